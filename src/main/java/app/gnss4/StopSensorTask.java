/*
 * Unregisters the rotation listener when collection is running and clears running, so a later
 * StartSensorTask registers it again. Buffered samples are left in place.
 */
package app.gnss4;

import log.Logger;
import app.context.AppContext;
import sensors.SensorProvider;
import sensor.bridge.SensorBridge;

public final class StopSensorTask implements Runnable {
    public final RotationSensor sensor;

    public StopSensorTask(RotationSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void run() {
        if (this.sensor.running) {
            SensorProvider provider = AppContext.sensorService.getSensorProvider();
            ((SensorBridge) provider).unregisterListener(this.sensor.sensorListener);
            Logger.info("gnssalgo", "GameRotationVector stop");
        }
        // Cleared unconditionally, so a stop that runs while not running is a no-op.
        this.sensor.running = false;
    }
}
