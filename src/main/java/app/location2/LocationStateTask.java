/*
 * Applies a requested location type, interval and distance to a LocationManager2 on its scheduler
 * thread, and does nothing when all three equal the manager's current values. Type 0 stops the
 * locator. Any other type marks the manager started, restarts the five-second reportTask and turns
 * each of the locator's three providers on or off by bit. The new values are stored on the manager
 * afterwards, so the next identical request is skipped.
 */
package app.location2;

import app.heartbeat.GnssLocationManager;

import app.netloc.NetLocationStrategy;

import app.cloud.CloudBasicConfig;

import fence.SpecificFenceManager;

import fence2.IndoorLocator;

import location2.LocationGuarder;

import log.Logger;

public final class LocationStateTask implements Runnable {
    public final float distance;
    public final long interval;
    public final LocationManager2 manager;
    public final int type;

    public LocationStateTask(LocationManager2 locationManager2, int i, long j, float f) {
        this.manager = locationManager2;
        this.type = i;
        this.interval = j;
        this.distance = f;
    }

    @Override
    public final void run() {
        int i = this.type;
        LocationManager2 locationManager2 = this.manager;
        // A change in distance alone still runs the whole branch, including the reportTask
        // restart.
        if (i != locationManager2.type || this.interval != locationManager2.interval || this.distance != locationManager2.minDistance) {
            if (this.type == 0) {
                locationManager2.started = false;
                SpecificFenceManager specificFenceManager = locationManager2.locator;
                if (specificFenceManager != null) {
                    specificFenceManager.stop();
                }
            } else {
                locationManager2.started = true;
                // bestLevel is reset so the first report covers only the new configuration.
                locationManager2.bestLevel = -1;
                locationManager2.scheduler.removeCallback(locationManager2.reportTask);
                locationManager2.scheduler.postDelayed(locationManager2.reportTask, 5000);
                SpecificFenceManager specificFenceManager2 = locationManager2.locator;
                if (specificFenceManager2 != null) {
                    int i2 = this.type;
                    long j = this.interval;
                    synchronized (specificFenceManager2) {
                        // The interval is clamped to at least 1000 ms; for example, 200 becomes
                        // 1000 and 3000 stays 3000.
                        long max = Math.max(1000, j);
                        StringBuilder sb = new StringBuilder("start:");
                        sb.append(i2);
                        sb.append(",s:");
                        IndoorLocator specificFenceManager3 = specificFenceManager2.fenceManager;
                        sb.append(specificFenceManager3 != null && specificFenceManager3.running);
                        sb.append(",g:");
                        sb.append(specificFenceManager2.networkLocator.running);
                        sb.append(",n:");
                        sb.append(specificFenceManager2.indoorLocator.started);
                        sb.append(",i:");
                        sb.append(max);
                        Logger.trace("oriloc", sb.toString());
                        // A changed interval stops every provider first, so each one restarts with
                        // the new value below.
                        if (specificFenceManager2.timeoutMillis != max) {
                            Logger.trace("oriloc", "stop as interval changed:" + max + " last:" + specificFenceManager2.timeoutMillis);
                            specificFenceManager2.stop();
                        }
                        specificFenceManager2.timeoutMillis = max;
                        IndoorLocator specificFenceManager4 = specificFenceManager2.fenceManager;
                        if (specificFenceManager4 != null) {
                            // Bit 4 drives fenceManager, which may be null; a clear bit stops it.
                            // For example, type 3 stops it and starts the other two providers.
                            if ((i2 & 4) == 4) {
                                specificFenceManager4.interval = specificFenceManager2.timeoutMillis;
                                specificFenceManager4.start();
                            } else {
                                specificFenceManager4.stop();
                            }
                        }
                        // Bit 1 starts networkLocator, plus LocationGuarder when enabled is set
                        // and the cloud flag enablelocguarder (default true) allows it.
                        if ((i2 & 1) == 1) {
                            GnssLocationManager gnssLocationManager = specificFenceManager2.networkLocator;
                            gnssLocationManager.interval = specificFenceManager2.timeoutMillis;
                            gnssLocationManager.start();
                            if (specificFenceManager2.enabled && CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("enablelocguarder", true)) {
                                LocationGuarder.getInstance().start(specificFenceManager2.stateHolder);
                            }
                        } else {
                            specificFenceManager2.networkLocator.stop();
                            // LocationGuarder is stopped whenever bit 1 is clear.
                            LocationGuarder.getInstance().stop();
                        }
                        // Bit 2 drives indoorLocator with the clamped interval.
                        if ((i2 & 2) == 2) {
                            NetLocationStrategy netLocationStrategy = specificFenceManager2.indoorLocator;
                            netLocationStrategy.interval = specificFenceManager2.timeoutMillis;
                            netLocationStrategy.start();
                        } else {
                            specificFenceManager2.indoorLocator.stop();
                        }
                    }
                }
            }
            // The new values are stored after either branch, including type 0, so a repeated stop
            // request does nothing.
            LocationManager2 locationManager22 = this.manager;
            locationManager22.type = this.type;
            locationManager22.interval = this.interval;
            locationManager22.minDistance = this.distance;
        }
    }
}
