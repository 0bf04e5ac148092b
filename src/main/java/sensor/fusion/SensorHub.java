/*
 * Gathers device sensor readings and passes them to the ISensorListenerDelegate entries of
 * sensorSink. setMode posts applyMode to the handler, or parks the mode in pendingMode until
 * SensorInitCallback creates the handler and applies it; applyMode unregisters the shared
 * HubSensorListener and starts the sensor set of mode 1 or 2. HubSensorListener.d refreshes the
 * cached orientation when mode is non-zero and, in mode 2, feeds accelerometer, gyroscope and
 * magnetometer readings into the 40 ms resamplers whose callbacks forward the results. Temperature
 * and pressure readings are forwarded whatever the mode.
 */
package sensor.fusion;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.i_2;

import com.amap.api.col._3sl.t8_2;
import com.amap.api.location.ISensorListenerDelegate;
import com.autonavi.aps.amapapi.utils.Utils;

import app.context.AppContext;
import sensor.bridge.SensorBridge;
import app.cloud.CloudBasicConfig;
import engine.CollectEngine;
import log.Logger;
import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;

import java.util.Iterator;

public final class SensorHub {
    public static final SensorHub INSTANCE = new SensorHub();
    /**
     * Mode last applied by applyMode; 0 starts no sensors, 1 and 2 select the sets below, and
     * HubSensorListener.d branches on it.
     */
    public volatile int mode = 0;
    /**
     * Mode requested before the handler existed; setMode clears it once the handler is present and
     * SensorInitCallback applies it.
     */
    public volatile int pendingMode = 0;

    public t8_2 sensorSink;
    /**
     * Clock time of the last orientation refresh, for the 100 ms throttle in computeOrientation; 0
     * means none yet.
     */
    public long lastTime;

    /**
     * SensorInitCallback uses the handler of this thread wrapper to build handler.
     */
    public HandlerThreadWrapper gyroSource;
    /**
     * Null until SensorInitCallback sets it; setMode posts through it and every startSensor call
     * receives it.
     */
    public CollectEngine handler;
    public final HubSensorListener listener = new HubSensorListener();

    /**
     * Each resamples one sensor onto the 40 ms grid; the callbacks get nanosecond grid times and
     * pass milliseconds to delegates.
     */
    public final SensorBuffer accelBuffer;
    public final SensorBuffer gyroBuffer;
    public final SensorInterpolator magBuffer;

    /**
     * Evaluated once at construction with type 3, which is TYPE_ORIENTATION; when true, angles
     * come from that sensor instead of being computed.
     */
    public final boolean hasMagSensor = ((SensorBridge) AppContext.sensors.get()).getSensor(3) != null;

    public SensorHub() {
        accelBuffer = new SensorBuffer(new SensorBuffer.SampleListener() { // SensorBuffer构造函数里面只添加了监听
            public final void onSample(long timestamp, float[] values) {
                if (values != null && values.length == 6) {
                    t8_2 sink = sensorSink;
                    if (sink != null) {
                        // Nanosecond grid time becomes milliseconds, e.g. 120,000,000 → 120.
                        long time = timestamp / 1000000;
                        float x = values[0];
                        float y = values[1];
                        float z = values[2];
                        float lx = values[3];
                        float ly = values[4];
                        float lz = values[5];

                        // 高通滤波
                        final float alpha = 0.8f;
                        // feedFusion divided the readings by 9.80665, so this restores m/s² before
                        // filtering.
                        x *= 9.80665f;
                        y *= 9.80665f;
                        z *= 9.80665f;
                        // Each axis keeps 80% of its previous smoothed value: previous 0 and new
                        // 10 give 2, and subtracting leaves the fast part, 10 - 2 = 8.
                        sink.i[0] = alpha * sink.i[0] + (1 - alpha) * x;
                        sink.i[1] = alpha * sink.i[1] + (1 - alpha) * y;
                        sink.i[2] = alpha * sink.i[2] + (1 - alpha) * z;
                        sink.e = x - sink.i[0];
                        sink.f = y - sink.i[1];
                        sink.g = z - sink.i[2];

                        final long now = System.currentTimeMillis();
                        // At most one magnitude per 100 ms of wall time is summed; after 30 of
                        // them the mean is stored and sum and count restart.
                        if (now - sink.k >= 100) {
                            double am = Math.sqrt(sink.g * sink.g + (sink.f * sink.f + sink.e * sink.e));
                            sink.l++;
                            sink.k = now;
                            sink.j = sink.j + am;
                            if (sink.l >= 30) {
                                sink.h = sink.j / sink.l;
                                sink.j = 0;
                                sink.l = 0;
                            }
                        }

                        // Delegates receive the rescaled x, y, z rather than the filtered parts,
                        // together with slots 3-5 from the buffer.
                        if (!sink.a.isEmpty()) {
                            ISensorListenerDelegate al;
                            Iterator it = sink.a.iterator();
                            while (it.hasNext()) {
                                al = (ISensorListenerDelegate) it.next();
                                if (al != null) {
                                    al.onSetAccelerometer(time, 40, x, y, z, lx, ly, lz);
                                }
                            }
                        }
                    }
                }
            }
        });
        gyroBuffer = new SensorBuffer(new SensorBuffer.SampleListener() {
            public final void onSample(long timestamp, float[] values) {
                // Forwards the gyroscope window averages unchanged, with no filtering.
                if (values != null && values.length == 6) {
                    t8_2 sink = sensorSink;
                    if (sink != null) {
                        long time = timestamp / 1000000;
                        float x = values[0];
                        float y = values[1];
                        float z = values[2];
                        float lx = values[3];
                        float ly = values[4];
                        float lz = values[5];

                        Iterator it = sink.a.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ISensorListenerDelegate al = (ISensorListenerDelegate) it.next();
                            if (al != null) {
                                al.onSetGyroscope(time, 40, x, y, z, lx, ly, lz);
                            }
                        }
                    }
                }
            }
        });

        // Unlike the two buffers, SensorInterpolator emits point values at each grid time rather
        // than window means.
        magBuffer = new SensorInterpolator(new SensorInterpolator.Owner() {
            public final void onInterpolated(long timestamp, float[] values) {
                if (values != null && values.length == 6) {
                    t8_2 sink = sensorSink;
                    if (sink != null) {
                        long time = timestamp / 1000000;
                        float x = values[0];
                        float y = values[1];
                        float z = values[2];
                        float lx = values[3];
                        float ly = values[4];
                        float lz = values[5];

                        if (!sink.a.isEmpty()) {
                            ISensorListenerDelegate al;
                            Iterator it = sink.a.iterator();
                            while (it.hasNext()) {
                                al = (ISensorListenerDelegate) it.next();
                                if (al != null) {
                                    al.onSetMagnetic(time, 40, x, y, z, lx, ly, lz);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 切换定位传感器模式，未初始化时暂存待切换的模式
     */
    public final synchronized void setMode(final int mode) {
        Logger.log("sensorpxy",
                "updateLocationSensor,mode:" + mode + " init:" + (handler != null));
        // Clearing pendingMode keeps SensorInitCallback from applying an older request; the change
        // itself runs on the handler's thread.
        if (handler != null) {
            pendingMode = 0;
            ((HandlerWrapper) handler).post(new Runnable() {
                public void run() {
                    applyMode(SensorHub.this, mode);
                }
            });
        } else {
            // Before init only the latest request is kept; an earlier pending mode is overwritten.
            pendingMode = mode;
        }
    }

    public static void applyMode(SensorHub hub, int mode) {
        // Repeating the current mode registers nothing. A new mode first unregisters the listener
        // from the sensors of the old one.
        if (mode != hub.mode) {
            ((SensorBridge) AppContext.sensors.get()).unregisterListener(hub.listener);
            // Mode 1 uses the orientation sensor if present, otherwise accelerometer plus
            // magnetometer so computeOrientation can derive angles; pressure is started either
            // way.
            if (mode == 1) {
                if (!hub.registerOrientation()) {
                    ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_ACCELEROMETER, 2, hub.handler);
                    hub.registerSensors(2);
                }

                ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_PRESSURE, 3, hub.handler);
            } else if (mode == 2) {
                // A negative value, such as the -1 fallback passed here, becomes 1.
                int sensorFreq = CloudBasicConfig.CloudHolder.INSTANCE.getInt("sensorfreq", -1);
                if (sensorFreq < 0) {
                    sensorFreq = 1;
                }

                ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_ACCELEROMETER, sensorFreq, hub.handler);

                // The uncalibrated gyroscope is preferred when available; feedFusion subtracts its
                // bias.
                if (((SensorBridge) AppContext.sensors.get()).getSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) == null) {
                    ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_GYROSCOPE, sensorFreq, hub.handler);
                } else { // 存在未校准陀螺仪时
                    ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_GYROSCOPE_UNCALIBRATED, sensorFreq, hub.handler);
                }

                // registerOrientation's result is ignored because the accelerometer is already
                // started in this mode.
                hub.registerSensors(sensorFreq);
                hub.registerOrientation();

                // Temperature starts only if the bridge reports that sensor.
                if (((SensorBridge) AppContext.sensors.get()).getSensor(Sensor.TYPE_TEMPERATURE) != null) {
                    ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_TEMPERATURE, 2, hub.handler);
                }

                ((SensorBridge) AppContext.sensors.get()).startSensor(hub.listener, Sensor.TYPE_PRESSURE, 3, hub.handler);
            }
        }

        // Written even for a repeated mode or for values other than 1 and 2, which leave only the
        // unregistration.
        hub.mode = mode;
    }

    /**
     * Reports whether the orientation sensor was started, letting mode 1 fall back to
     * accelerometer and magnetometer.
     */
    public final boolean registerOrientation() {
        if (hasMagSensor) {
            ((SensorBridge) AppContext.sensors.get()).startSensor(listener, Sensor.TYPE_ORIENTATION, 2, handler);
            return true;
        }
        return false;
    }

    /**
     * Prefers the uncalibrated magnetometer; feedFusion and computeOrientation handle both types.
     */
    public final void registerSensors(int sensorFreq) {
        if (((SensorBridge) AppContext.sensors.get()).getSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) == null) {
            ((SensorBridge) AppContext.sensors.get()).startSensor(listener, Sensor.TYPE_MAGNETIC_FIELD, sensorFreq, handler);
        } else { // 存在未校准磁力计时
            ((SensorBridge) AppContext.sensors.get()).startSensor(listener, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, sensorFreq, handler);
        }
    }

    // 内部类

    private final class HubSensorListener implements i_2 {
        // 方向和倾角向量旧参变量
        private final float[] orientation = new float[]{0f, 0f, 0f};
        /**
         * Clock time of the last onSetOrientation dispatch; 0 forces the first one.
         */
        private long lastOrientTime = 0;

        /**
         * Latest vectors used to compute angles when there is no orientation sensor; assignment
         * keeps the caller's array, not a copy.
         */
        private float[] accelValues = new float[3];
        private float[] magValues = new float[3];

        // 方向和倾角向量新参变量
        private final float[] outputAngles = new float[3];
        private final float[] radians = new float[3];
        private final float[] rotationMatrix = new float[9];

        // 复用数组,减少在传感器回调里面重复分配内存
        private final float[] accelScaled = new float[6]; // 插值前的acc,gyro,mag
        private final float[] gyroScaled = new float[6];
        private final float[] magScaled = new float[6];

        /**
         * Wall-clock time of the last orientation dispatch; the elapsed difference goes to
         * delegates.
         */
        private long lastFlushMillis;

        HubSensorListener() {
            lastFlushMillis = System.currentTimeMillis();
        }

        @Override
        public final void a() {
        }

        /**
         * Entry point for every reading: computeOrientation runs before feedFusion so the cached
         * angles are fresh when dispatched, and any exception is swallowed so none reaches the
         * caller.
         */
        @Override
        public final void d(int sensorType, long time, float[] values) {
            try {
                // Clock milliseconds drive the throttles and the temperature, pressure and
                // orientation stamps, while time, the sensor's own stamp, feeds the buffers.
                long ts = AppContext.clock.elapsedRealtime();
                if (mode != 0) {
                    computeOrientation(sensorType, values, ts);
                }

                if (mode == 2) {
                    feedFusion(sensorType, time, values, ts);
                }

                // Types 7 and 13 are Android's TYPE_TEMPERATURE and TYPE_AMBIENT_TEMPERATURE; only
                // values[0] is forwarded.
                if (sensorType == 7 || sensorType == 13) {
                    t8_2 delegate = sensorSink;
                    if (delegate != null) {
                        float temp = values[0];
                        if (!delegate.a.isEmpty()) {
                            ISensorListenerDelegate al;
                            Iterator it = delegate.a.iterator();
                            while (it.hasNext()) {
                                al = (ISensorListenerDelegate) it.next();
                                if (al != null) {
                                    al.onSetTemperature(ts, -1, temp);
                                }
                            }
                        }
                    }
                }
                dispatchPressure(sensorType, values, ts);
            } catch (Exception e) {
            }
        }

        /**
         * Rescales one reading into a reused six-slot array and adds it to the matching buffer,
         * then dispatches the cached orientation at most once per 37 ms of clock time. Reusing the
         * arrays works because both buffers copy values into their own storage.
         */
        private void feedFusion(int sensorType, long time, float[] values, long ts_tmp) {
            // 丢弃无效数据：未校准陀螺仪不足6维，或非陀螺仪数据三轴全为0
            if (sensorType == Sensor.TYPE_GYROSCOPE_UNCALIBRATED && values.length < 6
                    || sensorType != Sensor.TYPE_GYROSCOPE && sensorType != Sensor.TYPE_GYROSCOPE_UNCALIBRATED
                    && values[0] == 0.0 && values[1] == 0.0 && values[2] == 0.0) {
                // && binds tighter than ||: an uncalibrated gyroscope with fewer than six values
                // is dropped, as is any non-gyroscope reading whose three axes are exactly zero;
                // gyroscope zeros pass.
                return;
            }
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Stored in units of g, so 9.80665 m/s² becomes 1.0; the buffer callback
                    // multiplies back.
                    accelScaled[0] = values[0] / 9.80665f;
                    accelScaled[1] = values[1] / 9.80665f;
                    accelScaled[2] = values[2] / 9.80665f;
                    accelScaled[3] = 1000f;
                    accelScaled[4] = 1000f;
                    accelScaled[5] = 1000f;
                    accelBuffer.addSample(time, accelScaled);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magScaled[0] = values[0];
                    magScaled[1] = values[1];
                    magScaled[2] = values[2];
                    magScaled[3] = 1000f;
                    magScaled[4] = 1000f;
                    magScaled[5] = 1000f;
                    magBuffer.addSample(time, magScaled);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    gyroScaled[0] = values[0];
                    gyroScaled[1] = values[1];
                    gyroScaled[2] = values[2];
                    gyroScaled[3] = 1000f;
                    gyroScaled[4] = 1000f;
                    gyroScaled[5] = 1000f;
                    gyroBuffer.addSample(time, gyroScaled);
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    // Slots 0-2 hold the reading minus the drift estimate in values 3-5, slots 3-5
                    // keep the raw reading: 0.5 with drift 0.1 stores 0.4 and 0.5.
                    gyroScaled[0] = values[0] - values[3];
                    gyroScaled[1] = values[1] - values[4];
                    gyroScaled[2] = values[2] - values[5];
                    gyroScaled[3] = values[0];
                    gyroScaled[4] = values[1];
                    gyroScaled[5] = values[2];
                    gyroBuffer.addSample(time, gyroScaled);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED: // 减去硬铁偏差
                    magScaled[0] = values[0] - values[3];
                    magScaled[1] = values[1] - values[4];
                    magScaled[2] = values[2] - values[5];
                    magScaled[3] = values[0];
                    magScaled[4] = values[1];
                    magScaled[5] = values[2];
                    magBuffer.addSample(time, magScaled);
                    break;
                // Other types add nothing to a buffer but still reach the orientation dispatch
                // below.
                default:
            }

            // Fires on the first call or after 37 ms; the second argument is the wall-clock
            // milliseconds since the previous dispatch.
            if (lastOrientTime == 0 || (ts_tmp - lastOrientTime >= 37)) {
                lastOrientTime = ts_tmp;

                int ntpOffset = (int) (System.currentTimeMillis() - lastFlushMillis);
                lastFlushMillis = System.currentTimeMillis();

                t8_2 sink = sensorSink;
                if (sink != null) {
                    // Values are degrees as written by computeOrientation.
                    float pitch = orientation[0];
                    float roll = orientation[1];
                    float azimuth = orientation[2];
                    if (!sink.a.isEmpty()) {
                        ISensorListenerDelegate al;
                        Iterator it = sink.a.iterator();
                        while (it.hasNext()) {
                            al = (ISensorListenerDelegate) it.next();
                            if (al != null) {
                                al.onSetOrientation(ts_tmp, ntpOffset, pitch, roll, azimuth);
                            }
                        }
                    }
                }

            }
        }

        // 用于给出方向和倾角数据，并暴露
        private void computeOrientation(int sensorType, float[] values, long ts_tmp) {
            if (!hasMagSensor) { // 没有方向传感器时由加速度计和磁力计计算
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    accelValues = values;
                } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                    magValues = values;
                } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED
                        && magValues != null && magValues.length >= 3 && values != null) {
                    // Writes the reading minus the bias in values 3-5 into the existing magValues
                    // array.
                    magValues[0] = values[0] - values[3];
                    magValues[1] = values[1] - values[4];
                    magValues[2] = values[2] - values[5];
                }
                if (lastTime == 0 || (ts_tmp - lastTime) >= 100L) { // 100ms 刷新一次
                    try {
                        // The result is treated as radians and wrapped into 0..360: -90° becomes
                        // 270°, and anything above 360 is clamped.
                        float angleY = ((SensorBridge) AppContext.sensors.get()).getAzimuth(
                                accelValues, magValues); // 加速度计和磁力计的拟合
                        outputAngles[0] = (float) Math.toDegrees(angleY); // 方向
                        if (outputAngles[0] < 0) {
                            outputAngles[0] += 360;
                        } else if (outputAngles[0] > 360) {
                            outputAngles[0] = 360;
                        }
                        // When getRotationMatrix returns false, radians keeps the angles from the
                        // previous refresh.
                        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues)) {
                            SensorManager.getOrientation(rotationMatrix, radians);
                        }
                        // Pitch is folded by the sign of accelerometer z and then mapped again
                        // below: with z > 0, 0.3 → π - 0.3 → 0.3, about 17.2°; with z ≤ 0, 0.3
                        // gives π - 0.3, about 162.8°.
                        if (radians[1] > 0) { //传进来的单位是弧度，输出直接转为角度，调用了toDregree
                            if (accelValues[2] > 0) {
                                radians[1] = (float) (Math.PI - radians[1]);
                            }
                        } else {
                            if (accelValues[2] > 0) {
                                radians[1] = (float) (-Math.PI - radians[1]);
                            }
                        }
                        outputAngles[1] = (float) Math.toDegrees(radians[1] > 0
                                ? Math.PI - radians[1] : -Math.PI - radians[1]);
                        if (outputAngles[1] < -180) { // 俯仰
                            outputAngles[1] = -180;
                        } else if (outputAngles[1] > 180) {
                            outputAngles[1] = 180;
                        }
                        // Roll is negated, mirrored into -90..90 (120 → 60, -120 → -60) and then
                        // clamped.
                        outputAngles[2] = -(float) Math.toDegrees(radians[2]);
                        if (outputAngles[2] > 90) { // 旋转
                            outputAngles[2] = 180 - outputAngles[2];
                        } else if (outputAngles[2] < -90) {
                            outputAngles[2] = -180 - outputAngles[2];
                        }
                        if (outputAngles[2] < -90) {
                            outputAngles[2] = -90;
                        } else if (outputAngles[2] > 90) {
                            outputAngles[2] = 90;
                        }
                    } catch (Exception ex) {
                    }
                    // Runs even after an exception, storing whatever outputAngles held, and passes
                    // the azimuth to the sink.
                    orientation[0] = outputAngles[1];
                    orientation[1] = outputAngles[2];
                    float azimuth = outputAngles[0];
                    orientation[2] = azimuth;
                    t8_2 sink = sensorSink;
                    if (sink != null) {
                        sink.b(ts_tmp, azimuth);
                    }
                    lastTime = ts_tmp;
                }
            } else if (sensorType == Sensor.TYPE_ORIENTATION) {
                // The orientation sensor delivers azimuth, pitch, roll in degrees; they are stored
                // as pitch, roll, azimuth to match the computed case.
                if (lastTime == 0 || (ts_tmp - lastTime) >= 100L) { // 100ms 刷新一次
                    float azimuth = values[0];
                    t8_2 sink = sensorSink;
                    if (sink != null) {
                        sink.b(ts_tmp, azimuth);
                    }

                    lastTime = ts_tmp;
                    orientation[0] = values[1];
                    orientation[1] = values[2];
                    orientation[2] = azimuth;

                }
            }
        }

        /**
         * The altitude SensorManager.getAltitude computes from this pressure is formatted by Utils
         * and stored on the sink before delegates receive the raw pressure.
         */
        private void dispatchPressure(int sensorType, float[] values, long ts_tmp) {
            if (sensorType == Sensor.TYPE_PRESSURE) {
                t8_2 sink = sensorSink;
                if (sink != null) {
                    float baro = values[0];

                    sink.b = Utils.formatFloatKeep2Point(SensorManager.getAltitude(sink.c, baro));

                    if (!sink.a.isEmpty()) {
                        ISensorListenerDelegate al;
                        Iterator it = sink.a.iterator();
                        while (it.hasNext()) {
                            al = (ISensorListenerDelegate) it.next();
                            if (al != null) {
                                al.onSetPressure(ts_tmp, -1, baro);
                            }
                        }
                    }
                }
            }
        }
    }

}
