package lifecycle;

/**
 * A listener added to LifecycleDispatcher receives one of these callbacks immediately.
 */
public interface LifecycleListener {
    /**
     * Callback invoked when the component is destroyed.
     */
    void onDestroy();

    /**
     * Callback invoked when the component enters the started state.
     */
    void onStart();

    /**
     * Callback invoked when the component enters the stopped state.
     */
    void onStop();
}
