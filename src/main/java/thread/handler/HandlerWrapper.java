/*
 * Posts runnables and sends Messages to a Handler bound to the Looper of a CallbackContext,
 * falling back to the main looper. InnerHandler passes each message's what, arg1, arg2 and obj to
 * the EngineCallback. Each post, send and remove is skipped when the context is null or reports
 * quitting. Posts and sends then return false. hasMessage queries the handler without that check.
 */
package thread.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import engine.CallbackContext;
import engine.CollectEngine;
import engine.EngineCallback;

public final class HandlerWrapper implements CollectEngine {
    /**
     * Built once in the constructor and never reassigned.
     */
    public InnerHandler handler;
    public CallbackContext thread;

    public static final class InnerHandler extends Handler {
        public final EngineCallback listener;

        @Override
        public final void handleMessage(Message msg) {
            // With no listener, messages are delivered and dropped.
            if (listener != null) {
                listener.onMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }

        public InnerHandler(Looper looper, EngineCallback listener) {
            super(looper);
            this.listener = listener;
        }

    }

    public final boolean post(Runnable runnable) {
        // Once LooperHandler.quitUnsafely sets its flag, posting stops here and returns false
        // instead of reaching a quit looper.
        if (thread != null && thread.isQuitting() == false) {
            return handler.post(runnable);
        } else {
            return false;
        }
    }

    public final boolean postDelayed(Runnable runnable, long delay) {
        if (thread != null && thread.isQuitting() == false) {
            // The delay is in milliseconds and is counted by the Handler against uptime.
            return handler.postDelayed(runnable, delay);
        } else {
            return false;
        }
    }

    public final void removeCallback(Runnable runnable) {
        if (thread != null && thread.isQuitting() == false) {
            handler.removeCallbacks(runnable);
        }
    }

    public final void removeAllCallbacks() {
        if (thread != null && thread.isQuitting() == false) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void removeMessages(int what) {
        if (thread != null && thread.isQuitting() == false) {
            handler.removeMessages(what);
        }
    }

    public final boolean sendDelayedMessage(int what, long delay) {
        if (thread != null && thread.isQuitting() == false) {
            // Message.obtain reuses a pooled message; arg1 and arg2 are 0 and obj is null unless
            // set below.
            Message msg = Message.obtain();
            msg.what = what;
            return handler.sendMessageDelayed(msg, delay);
        } else {
            return false;
        }

    }

    public final boolean sendMessage(int what) {
        if (thread != null && thread.isQuitting() == false) {
            Message msg = Message.obtain();
            msg.what = what;
            return handler.sendMessage(msg);
        } else {
            return false;
        }
    }

    public final boolean sendMessageWithArgs(int what, int arg1, int arg2) {
        if (thread != null && thread.isQuitting() == false) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            return handler.sendMessage(msg);
        } else {
            return false;
        }

    }

    public final boolean sendMessageWithArgsAndObject(int what, int arg1, int arg2, Object obj) {
        if (thread != null && thread.isQuitting() == false) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            return handler.sendMessage(msg);
        } else {
            return false;
        }


    }

    public final boolean sendMessageWithObject(int what, Object obj) {
        if (thread != null && thread.isQuitting() == false) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            return handler.sendMessage(msg);
        } else {
            return false;
        }
    }

    public final boolean sendDelayedMessageWithObject(int what, int arg1, Object obj, long delay) {
        if (thread != null && thread.isQuitting() == false) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            // arg2 is set to 0 so the listener always sees a defined value.
            msg.arg2 = 0;
            msg.obj = obj;
            return handler.sendMessageDelayed(msg, delay);
        } else {
            return false;
        }

    }

    public final boolean hasMessage(int what) {
        // With no quitting check, this still answers after the looper has quit.
        return handler.hasMessages(what);
    }


    public HandlerWrapper(CallbackContext thread, EngineCallback listener) {
        this.thread = thread;
        Looper looper = null;

        // Only a LooperHandler supplies a looper. Any other context, or one whose looper is null,
        // uses the main looper, as happens for HandlerFactory on a thread without a looper.
        if (thread instanceof LooperHandler) {
            looper = ((LooperHandler) thread).looper;
        }
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        handler = new InnerHandler(looper, listener);
    }

}
