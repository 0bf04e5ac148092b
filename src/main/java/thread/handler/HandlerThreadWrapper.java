/*
 * A HandlerThread that lazily builds one LooperHandler around its own looper and passes it to the
 * ready callback once the looper is prepared.
 */
package thread.handler;

import android.os.HandlerThread;

import engine.CallbackContext;
import engine.EngineReadyCallback;

public final class HandlerThreadWrapper  extends HandlerThread {
    /**
     * volatile makes the double-checked null test in getHandler see a fully built handler.
     */
    public volatile CallbackContext handler;
    public EngineReadyCallback listener;
    public Object lock = new Object();

    public final CallbackContext getHandler(){
        if(handler == null){
            synchronized (lock){
                if(handler == null){
                    // HandlerThread.getLooper blocks until the looper exists, and returns null if
                    // the thread is not alive.
                    handler = new LooperHandler(getLooper());
                }
            }
        }
        return handler;
    }

    @Override
    public final void onLooperPrepared() {
        // Runs on the new thread itself, so the listener is called from that thread.
        handler = getHandler();
        if (listener != null) {
            listener.onReady(handler);
        }
    }
    @Override
    public final void start() {
        super.start();
    }
    public HandlerThreadWrapper(String name, int priority, EngineReadyCallback listener) {
        super(name, priority);
        this.listener = listener;
    }
}
