/*
 * Holds a Looper and a volatile quitting flag. quitUnsafely sets the flag before quitting the
 * looper, so HandlerWrapper stops posting; it does nothing when the looper is null.
 */
package thread.handler;

import android.os.Looper;

import engine.CallbackContext;

public final class LooperHandler implements CallbackContext{
    public Looper looper;
    public volatile boolean quitting;

    public LooperHandler(Looper looper) {
        this.looper = looper;
    }

    @Override
    public final Object getLooper() {
        return looper;
    }

    @Override
    public final boolean isQuitting() {
        return quitting;
    }

    @Override
    public final void quitUnsafely() {
        if(looper != null){
            quitting = true;
            // Looper.quit discards pending messages without running them.
            looper.quit();
        }
    }
}
