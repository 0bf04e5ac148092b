/*
 * Gives the info object to the GNSS locator as its satelliteCallbacks; because instanceof is false
 * for null, a missing locator makes the task a no-op.
 */
package app.location.engine;

import com.amap.api.col._3sl.d8;

import gnss.GnssLocationManager;

public final class SetCallbackTask implements Runnable {
    public final LocationEngine client;
    public final d8 info;

    public SetCallbackTask(LocationEngine client, d8 info) {
        this.client = client;
        this.info = info;
    }

    @Override
    public final void run() {
        GnssLocationManager locator = this.client.locationManager.sources.gnssLocator;
        if (locator instanceof GnssLocationManager) {
            locator.satelliteCallbacks = this.info;
        }
    }
}
