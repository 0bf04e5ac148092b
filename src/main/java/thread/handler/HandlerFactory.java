/*
 * Gives each thread one CallbackContext wrapping that thread's Looper, cached in a ThreadLocal. It
 * also wraps a context in a HandlerWrapper with no message listener.
 */
package thread.handler;

import android.os.Looper;

import engine.CallbackContext;
import engine.CollectEngine;
import engine.MainThreadHelper;

public final class HandlerFactory implements MainThreadHelper {

    public static final ThreadLocal<CallbackContext> handlerHolder = new ThreadLocal<>();


    public final CallbackContext getHandler() {
        if (handlerHolder.get() == null) {
            // Looper.myLooper is null on a thread without a looper; HandlerWrapper then falls back
            // to the main looper.
            LooperHandler handler = new LooperHandler(Looper.myLooper());
            handlerHolder.set(handler);
            return handler;
        } else {
            return handlerHolder.get();
        }
    }



    public final CollectEngine createWrapper(CallbackContext thread) {
        return new HandlerWrapper(thread,null);
    }
}
