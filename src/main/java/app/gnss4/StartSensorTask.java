/*
 * Runs on the sensor handler to start or extend rotation collection. If collection is not running,
 * it registers the listener for type 15 with 200000 and clears old samples. In every case it
 * re-arms pollTask 2000 ms ahead, so repeated starts keep collection alive until 2 s after the
 * last one.
 */
package app.gnss4;

import log.Logger;
import app.context.AppContext;
import sensors.SensorProvider;
import sensor.bridge.SensorBridge;
import thread.handler.HandlerWrapper;

public final class StartSensorTask implements Runnable {
    public final RotationSensor sensor;

    public StartSensorTask(RotationSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void run() {
        if (!this.sensor.running) {
            SensorProvider provider = AppContext.sensorService.getSensorProvider();
            ((SensorBridge) provider).startSensor(this.sensor.sensorListener, 15, 200000, this.sensor.handler);
            // Cleared under the write lock so samples from an earlier run are discarded without
            // racing the listener.
            this.sensor.sampleLock.writeLock().lock();
            try {
                this.sensor.samples.clear();
            } finally {
                this.sensor.sampleLock.writeLock().unlock();
            }
            Logger.info("gnssalgo", "GameRotationVector start");
        }
        ((HandlerWrapper) this.sensor.handler).removeCallback(this.sensor.pollTask);
        ((HandlerWrapper) this.sensor.handler).postDelayed(this.sensor.pollTask, 2000);
        // Set even when already running, which lets the next call skip registering the listener
        // again.
        this.sensor.running = true;
    }
}
