package listener;

/** Told when the chat session has to end (handed to ChatHelper.init2); onStart runs the sign-out. */
public interface LifecycleListener {
    void onStart();
}
