package locationcontrol;

/**
 * Interface for listeners that support bitmask-filtered event handling.
 * Implementers specify interest via {@link #getMask()} and handle events in
 * {@link #onEvent(int)}.
 */
public interface MaskedListener {

    /**
     * Processes a specific event.
     *
     */
    void onEvent(int event);

    /**
     * Returns the event mask used for filtering events.
     *
     */
    long getMask();
}
