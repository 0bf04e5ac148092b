/*
 * Stops the engine's location manager when run, so init must have created that manager first.
 */
package app.location.engine;

public final class LocationStopTask implements Runnable {
    public final LocationEngine client;

    public LocationStopTask(LocationEngine client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.locationManager.stop();
    }
}
