/*
 * Shared state for rotation-vector collection. StartSensorTask registers sensorListener and arms
 * pollTask; the listener buffers type-15 samples under the write lock; and pollTask, once ready is
 * set, posts a StopSensorTask to the handler. ClientSetupCallback supplies the handler and the
 * ready flag.
 */
package app.gnss4;

import androidx.fragment.app.i_2;
import engine.CollectEngine;
import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RotationSensor {
    public boolean ready = false;
    public CollectEngine handler;
    public HandlerThreadWrapper executor;
    public boolean running = false;
    /**
     * Capped at 100 entries; once full, new samples are dropped until StartSensorTask clears the
     * list on a fresh start.
     */
    public ArrayList<TimedSample> samples = new ArrayList<TimedSample>();
    public ReentrantReadWriteLock sampleLock = new ReentrantReadWriteLock();
    // Buffers samples of sensor type 15 (game rotation vector), at most 100 of them
    public i_2 sensorListener = new i_2() {
        @Override
        public final void d(int sensorType, long timestamp, float[] values) {
            if (sensorType != 15) {
                return;
            }
            // HeadingTracker reads values[0] through values[3], so shorter arrays are skipped.
            if (values.length < 4) {
                return;
            }
            RotationSensor.this.sampleLock.writeLock().lock();
            try {
                TimedSample sample = new TimedSample(timestamp, values);
                if (RotationSensor.this.samples.size() < 100) {
                    RotationSensor.this.samples.add(sample);
                }
            } finally {
                RotationSensor.this.sampleLock.writeLock().unlock();
            }
        }

        @Override
        public final void a() {}
    };
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Before ready, no handler has been assigned, so nothing is posted.
            if (RotationSensor.this.ready) {
                ((HandlerWrapper) RotationSensor.this.handler).post(new StopSensorTask(RotationSensor.this));
            }
        }
    };
}
