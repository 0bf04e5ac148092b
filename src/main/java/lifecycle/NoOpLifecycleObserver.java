/*
 * Lifecycle observer whose start, stop and destroy callbacks all do nothing.
 */
package lifecycle;

public final class NoOpLifecycleObserver implements FullLifecycleObserver {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
