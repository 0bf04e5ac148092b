/*
 * When run, calls the static d_2.b0() and keeps no state of its own.
 */
package app.location.engine;

public final class IdleFlushTask implements Runnable {
    public IdleFlushTask() {
    }

    @Override
    public final void run() {
        androidx.collection.d_2.b0();
    }
}
