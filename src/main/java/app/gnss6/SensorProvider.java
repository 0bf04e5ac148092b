/*
 * Bridges Android's SensorManager to the SensorSource interface. Callers look up sensors as
 * AmapSensor descriptions, compute a compass azimuth, and register or unregister i_2 callbacks for
 * sensor types. Each callback is wrapped once in a SensorListener that is kept in the listeners
 * map, so register reuses the same wrapper and both unregister methods must find it there. Every
 * lookup goes through findSensor, which special-cases type 7 before falling back to the default
 * sensor. Platform exceptions are logged under one tag and turned into null, false or no-op
 * results.
 */
package app.gnss6;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.amap.location.support.bean.sensor.AmapSensor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.fragment.app.i_2;
import engine.CollectEngine;
import thread.handler.HandlerWrapper;
import log.Logger;
import platform.Intrinsics;
import sensor.SensorSource;
import app.util2.GZipUtils;

public final class SensorProvider implements SensorSource {

    /**
     * Adapts platform sensor callbacks to the wrapped i_2; events arrive on whichever Handler
     * register passed to registerListener.
     */
    public final class SensorListener implements SensorEventListener {

        public i_2 callback;

        public SensorListener(i_2 callback) {
            this.callback = callback;
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            i_2 currentCallback = this.callback;
            if (currentCallback != null && sensor != null) {
                sensor.getType();
                currentCallback.a();
            }

        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            i_2 currentCallback = this.callback;
            if (currentCallback != null && event != null) {
                // Events with a null sensor are dropped; otherwise the callback gets the sensor
                // type, the event timestamp in nanoseconds and the event's values array.
                Sensor sensor = event.sensor;
                if (sensor != null) {
                    currentCallback.d(sensor.getType(), event.timestamp, event.values);
                }
            }

        }
    }

    /**
     * Keyed by callback and holding that callback's SensorListener; register adds entries, and
     * unregister and unregisterSensor only read them.
     */
    public HashMap listeners = new HashMap();

    public SensorProvider() {
        new HashMap();
    }

    @Override
    public final AmapSensor getSensor(int type) {
        Sensor sensor = null;

        AmapSensor result;
        try {
            sensor = this.findSensor(type);
            if (sensor != null) {
                result = this.toAmapSensor(sensor);
                return result;
            }
        } catch (Throwable e) {
            Logger.logException("syssenorprd", e);
            return null;
        }

        result = null;
        return result;
    }

    @Override
    public final float computeAzimuth(float[] gravity, float[] geomagnetic) {
        float[] orientation = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // orientation[0] is the azimuth in radians in the range -π..π, so the result lies in
        // -180..180 degrees; for example orientation[0] = π/2 gives 90.0.
        return (float) Math.toDegrees(orientation[0]);
    }

    @Override
    public final void unregister(i_2 callback) {
        boolean registered = this.listeners.containsKey(callback);
        if (registered) {
            try {
                SensorManager sensorManager = Intrinsics.getSensorManager();
                Object listener = this.listeners.get(callback);
                sensorManager.unregisterListener((SensorEventListener) listener);
            } catch (Exception e) {
                Logger.logException("syssenorprd", e);
            }
        }
    }

    public final Sensor findSensor(int type) {
        // For type 7 (temperature), prefer a sensor whose string type mentions TEMP
        if (type == 7) {
            // -1 is Sensor.TYPE_ALL, so every sensor is scanned in list order and the first match
            // wins; for example the string type android.sensor.ambient_temperature upper-cases to
            // a string containing TEMP.
            List sensorList = Intrinsics.getSensorManager().getSensorList(-1);
            Iterator iterator = sensorList.iterator();

            while (iterator.hasNext()) {

                Sensor sensor = (Sensor) iterator.next();
                String stringType = sensor.getStringType();
                boolean blank = GZipUtils.isBlank(stringType);
                if (!blank) {
                    stringType = stringType.toUpperCase();
                    int index = stringType.indexOf("TEMP");
                    if (index >= 0) {
                        return sensor;
                    }
                }
            }
        }

        // Reached for every other type, and for type 7 when no string type matches;
        // getDefaultSensor can return null when the device has no such sensor.
        return Intrinsics.getSensorManager().getDefaultSensor(type);
    }

    /**
     * Copies the descriptive properties of a platform Sensor into a new AmapSensor.
     */
    public final AmapSensor toAmapSensor(Sensor sensor) {
        AmapSensor amapSensor = new AmapSensor();
        String name = sensor.getName();
        amapSensor.name = name;
        String vendor = sensor.getVendor();
        amapSensor.vendor = vendor;
        int intValue = sensor.getType();
        amapSensor.type = intValue;
        String stringType = sensor.getStringType();
        amapSensor.stringType = stringType;
        intValue = sensor.getFifoMaxEventCount();
        amapSensor.fifoMaxEventCount = intValue;
        intValue = sensor.getFifoReservedEventCount();
        amapSensor.fifoReservedEventCount = intValue;
        // Sensor.getId exists only from API 24, so on older devices id keeps the AmapSensor
        // default.
        boolean hasId = Build.VERSION.SDK_INT >= 24;
        if (hasId) {
            intValue = sensor.getId();
            amapSensor.id = intValue;
        }

        intValue = sensor.getMaxDelay();
        amapSensor.maxDelay = intValue;
        intValue = sensor.getMinDelay();
        amapSensor.minDelay = intValue;
        float floatValue = sensor.getPower();
        amapSensor.power = floatValue;
        intValue = sensor.getVersion();
        amapSensor.version = intValue;
        floatValue = sensor.getMaximumRange();
        amapSensor.maxRange = floatValue;
        floatValue = sensor.getResolution();
        amapSensor.resolution = floatValue;
        return amapSensor;
    }

    @Override
    public final boolean register(i_2 callback, int type, int samplingPeriod, CollectEngine collectEngine) {
        boolean result = false;

        boolean registered;
        done:
        {
            if (collectEngine != null) {
                // collectEngine is cast to HandlerWrapper with no check, outside the try, so any
                // other CollectEngine implementation throws ClassCastException here.
                Object target = ((HandlerWrapper) collectEngine).handler;
                if (target instanceof android.os.Handler) {
                    try {
                        SensorManager sensorManager = Intrinsics.getSensorManager();
                        Object listener;
                        // One SensorListener per callback means a callback registered for several
                        // types shares one listener, which is what lets unregister detach all of
                        // them at once. The entry is stored before registerListener runs, so it
                        // stays in the map even if registration returns false or throws.
                        if (this.listeners.containsKey(callback)) {
                            listener = this.listeners.get(callback);
                        } else {
                            SensorListener newListener = new SensorListener(callback);
                            this.listeners.put(callback, newListener);
                            listener = newListener;
                        }

                        Sensor sensor = this.findSensor(type);
                        Object handlerObject = ((HandlerWrapper) collectEngine).handler;
                        // samplingPeriod is passed to registerListener unchanged.
                        registered = sensorManager.registerListener((SensorEventListener) listener, sensor, samplingPeriod, 0, (Handler) handlerObject);
                        break done;
                    } catch (Exception e) {
                        Logger.logException("syssenorprd", e);
                        return result;
                    }
                }
            }

            registered = false;
        }

        result = registered;
        return result;
    }

    @Override
    public final void unregisterSensor(i_2 callback, int type) {
        boolean registered = this.listeners.containsKey(callback);
        if (registered) {
            try {
                SensorManager sensorManager = Intrinsics.getSensorManager();
                Object listener = this.listeners.get(callback);
                Sensor sensor = this.findSensor(type);
                sensorManager.unregisterListener((SensorEventListener) listener, sensor);
            } catch (Exception e) {
                Logger.logException("syssenorprd", e);
            }
        }
    }
}
