/*
 * Applies a location request to the engine's location manager. The request priority is turned into
 * a locating mode, which is applied with the interval and distance while the manager is marked
 * active. A one-shot request also changes the sensor mode.
 */
package app.location.engine;

import app.location2.LocationManager2;
import log.Logger;
import sensor.fusion.SensorHub;

import java.util.Objects;

public final class LocationRequestTask implements Runnable {
    public final LocationEngine client;
    public final int priority;
    public final long interval;
    public final float distance;
    public final boolean once;

    public LocationRequestTask(LocationEngine client, int priority, long interval, float distance, boolean once) {
        this.client = client;
        this.priority = priority;
        this.interval = interval;
        this.distance = distance;
        this.once = once;
    }

    @Override
    public final void run() {
        LocationEngine locationEngine = this.client;
        LocationManager2 locationManager2 = locationEngine.locationManager;
        // maps the request priority to the locating mode
        int locatingModeFromRequestMode = this.priority == 1 ? 2 : this.priority == 2 ? 1 : (this.priority == 3 || this.priority == 4) ? 7 : 0;
        long interval2 = this.interval;
        float distance2 = this.distance;
        boolean once2 = this.once;
        boolean mainLocated = locationEngine.mainLocated;
        // The mode maps priority 1 to 2, priority 2 to 1, priorities 3 and 4 to 7, and any other
        // value, such as 0, to 0. It is applied under the manager's lock, so the active flag and
        // the new state change together for other code that locks the manager.
        synchronized (locationManager2) {
            locationManager2.active = true;
            // Throws NullPointerException if the wifi locator has no scanner, before any state is
            // set.
            Objects.requireNonNull(locationManager2.sources.networkLocator.wifiLocator.scanner);
            locationManager2.setState(locatingModeFromRequestMode, interval2, distance2);
            // A repeating request leaves the SensorHub mode unchanged.
            if (once2) {
                SensorHub.INSTANCE.setMode(2);
            }
            Logger.info("locprovider", "requestFromMain:" + locationManager2.active + ",false");
        }
    }
}
