/*
 * Sets the given settings object as SensorHub's sensor listener; the getClass() call only throws
 * when the engine's location manager has not been created yet.
 */
package app.location.engine;

import com.amap.api.col._3sl.t8_2;

import app.location2.LocationManager2;
import sensor.fusion.SensorHub;

public final class SetListenerTask implements Runnable {
    public final LocationEngine client;
    public final t8_2 settings;

    public SetListenerTask(LocationEngine client, t8_2 settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public final void run() {
        LocationManager2 locationManager2 = this.client.locationManager;
        locationManager2.getClass();
        SensorHub.INSTANCE.sensorListener = this.settings;
    }
}
