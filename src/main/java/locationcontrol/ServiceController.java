package locationcontrol;

/**
 * Interface defining the minimal contract for service management
 */
public interface ServiceController {

    /**
     * Stops the managed service.
     */
    void stop();

    /**
     * Checks service operational status.
     *
     */
    boolean isRunning();
}
