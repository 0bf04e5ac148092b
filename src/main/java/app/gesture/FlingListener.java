/*
 * Single-method callback for a fling, returning a boolean result.
 */
package app.gesture;

public interface FlingListener {
    boolean onFling();
}
