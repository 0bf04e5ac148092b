/*
 * Lifecycle listener type carrying an empty nested Marker interface.
 */
package lifecycle;

public interface FullLifecycleObserver extends LifecycleListener {
    public interface Marker {
    }
}
