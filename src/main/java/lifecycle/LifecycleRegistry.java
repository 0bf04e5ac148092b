package lifecycle;

/**
 * Registry of lifecycle listeners. LifecycleDispatcher replays the current state when a listener
 * is added.
 */
public interface LifecycleRegistry {
    /**
     * Adds a lifecycle listener.
     *
     * @param loc the lifecycle listener
     */
    void addListener(LifecycleListener loc);

    /**
     * Removes a previously added lifecycle listener.
     *
     * @param loc the lifecycle listener to remove
     */
    void removeListener(LifecycleListener loc);
}
