/*
 * Wraps the platform LocationManager as a GnssManager. The registering methods check location
 * permission, store the caller's listener in a field, and register one of the adapter listeners
 * built in the constructor; the matching remove methods unregister that adapter. Platform
 * callbacks land on those adapters, which turn Location, GnssMeasurement, GnssClock,
 * GnssNavigationMessage and GnssStatus objects into Amap beans through the static to* and handle*
 * helpers and pass them to the stored listener, some of them also to SignalDispatcher. The
 * constructor creates callbackHandler and the adapters and reads the cloud settings used during
 * conversion, so registration depends on it having run. One of four dim-locator runnables is
 * posted on callbackHandler at construction, and a counterpart is posted again by reset().
 */
package app.gnss6;

import static app.sys.LocationManagerHolder.getLocationManager;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.collection.d_2;

import app.callback.CallbackContext;
import app.cloud.CloudBasicConfig;
import app.cloud.CloudConfigStore;
import app.context.AppContext;
import app.dim.FakeHuaweiDimLocator;
import app.dim.HuaweiDimLocator;
import app.dim.VivoDimLocator;
import app.dim.XiaomiDimLocator;
import log.Logger;
import app.monitor.SignalDispatcher;
import app.sys.ExecutorHolder;
import app.sys.MockLocationCache;
import app.sys.PermissionChecker;
import app.util2.DeviceUtils;
import app.util2.ReflectUtils;
import app.util2.StringUtils;
import gnss2.GnssManager;
import gnss2.GnssMeasurementListener;
import gnss2.GnssNavigationListener;
import gnss2.GnssStatusListener;
import gnss2.LocationSource;
import gnss2.NmeaListener;
import locationcontrol.LocationDispatcher;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class SystemGnssProvider implements GnssManager {
    /**
     * Last legacy GpsStatus snapshot. gpsStatusListener refreshes it by passing it back to
     * getGpsStatus, and the old snapshot is kept when that call throws SecurityException.
     */
    public GpsStatus gpsStatus;

    /**
     * In seconds, read from cloud key timeAlign. In toAmapLocation, -1 always replaces the tick
     * time. A positive value replaces it once the fix lags the elapsed-realtime clock by at least
     * that many whole seconds. 0 and other negative values leave it alone.
     */
    public long timeAlignThreshold;
    /**
     * From cloud key sysrecscene, default empty. Blank turns per-fix recording off and "#" records
     * every gps fix. Any other value is a '#'-delimited list matched against "#" +
     * LocationDispatcher.locScene + "#".
     */
    public String recordingScene;
    /**
     * Set from cloud key locExtras, true only when it equals 1 (default 1). Decides whether
     * toAmapLocation stores the list of extras keys.
     */
    public boolean extrasEnabled;
    /**
     * Handler on the looper of AppContext.callbackContext, created in the constructor.
     * Measurement, navigation and NMEA registration use it, and so does posting of the dim-locator
     * runnables.
     */
    public Handler callbackHandler;

    /**
     * True while measurements count as registered. release() reads it to decide whether to
     * register measurements again.
     */
    public boolean measurementsActive;
    /**
     * Changed only by addLocationListener and removeLocationListener, and returned by isStarted().
     * Passive updates and the other listeners leave it alone.
     */
    public boolean updatesActive = false;

    // public interface

    @Override
    public final boolean addMeasurementListener(GnssMeasurementListener gnssMeasurementListener) {
        // Clears measurementsActive and unregisters measurementsCallbackImpl from the platform.
        // Always returns true, and an unregister failure is only logged.
        measurementsActive = false;
        // Unregistering uses the same gate as registration: API level above N, that is 25 or
        // later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && measurementsCallbackImpl != null) {
            try {
                getLocationManager().unregisterGnssMeasurementsCallback(measurementsCallbackImpl);
                Logger.info("sysgnssprd", "remove rgm");
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean removeLocationListener(LocationSource locationSource) {
        // Removes gpsLocationListener's updates, then clears updatesActive. locationSource is read
        // after removeUpdates, so a null source leaves updates removed yet returns false with
        // updatesActive unchanged.
        try {
            getLocationManager().removeUpdates(gpsLocationListener);
            d_2.T(110143, ("system gps remove:" + locationSource.lastTime + "," + locationSource.lastValue).getBytes());
            updatesActive = false;
            return true;
        } catch (Exception e) {
            Logger.error("sysgnssprd", "system gps remove error", e);
            return false;
        }
    }

    @Override
    public final void release() {
        // Restarts the system registrations. Location updates are removed, measurements are
        // unregistered, and both are then requested again from the stored callbacks.
        removeLocationListener(locationCallback);
        // Captured before addMeasurementListener clears measurementsActive. Without this copy the
        // measurement branch below could never run.
        boolean z = measurementsActive;
        addMeasurementListener(measurementCallback);
        // Location updates come back only when a source was registered before. They reuse its
        // lastTime and lastValue and the app-wide callbackContext.
        if (locationCallback != null) {
            addLocationListener(locationCallback, AppContext.callbackContext);
        }
        // Measurements are re-registered only if they were active and a listener is stored. The
        // permission check is repeated inside.
        if (z && measurementCallback != null) {
            addMeasurementListenerWithHandler(measurementCallback, AppContext.callbackContext);
        }
    }

    @Override
    public final boolean addMeasurementListenerWithHandler(GnssMeasurementListener measurementCallback, CallbackContext callbackContext) {
        // Measurements need fine location. With coarse only, the method returns false without
        // storing the listener.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.warn("sysgnssprd", "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }
        // Stored before registering, so an adapter that is already registered forwards to this
        // listener at once.
        this.measurementCallback = measurementCallback;
        boolean z = false;
        // Registration runs only above API level N. On level 24 the adapter exists, but the method
        // returns false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && this.measurementsCallbackImpl != null) {
            try {
                // On API level 31 or later, cloud flag gnss_full_tracking requests full tracking
                // through a GnssMeasurementRequest delivered on ExecutorHolder.executor() instead
                // of callbackHandler.
                if (Build.VERSION.SDK_INT >= 31 && CloudConfigStore.Holder.INSTANCE.getBoolean("gnss_full_tracking", false)) {
                    GnssMeasurementRequest.Builder builder = new GnssMeasurementRequest.Builder().setFullTracking(true);
                    z = getLocationManager().registerGnssMeasurementsCallback(builder.build(), ExecutorHolder.executor(), this.measurementsCallbackImpl);
                    // Here the flag is set after the call, so a thrown exception leaves it false.
                    // In the other branch it is set before the call and stays true if registration
                    // throws.
                    measurementsActive = true;
                    Logger.info("sysgnssprd", "request rgm full");
                } else {
                    measurementsActive = true;
                    z = getLocationManager().registerGnssMeasurementsCallback(this.measurementsCallbackImpl, callbackHandler);
                    Logger.info("sysgnssprd", "request rgm");
                }
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return z;

    }

    @Override
    public final boolean addGnssStatusListener(GnssStatusListener satelliteCallback, CallbackContext callbackContext) {
        boolean z = false;
        // Satellite status needs fine location.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.warn("sysgnssprd", "registerSatelliteStatusCallback: no loc permission");
            return false;
        }
        this.satelliteCallback = satelliteCallback;
        try {
            // From API level N, GnssStatus.Callback is registered on a new Handler over
            // AppContext.callbackContext's looper. Earlier levels use the legacy
            // GpsStatus.Listener, which the constructor creates only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    z = getLocationManager().registerGnssStatusCallback(this.gnssStatusCallback, new Handler(ExecutorHolder.looperOf(ExecutorHolder.sourceOf(AppContext.callbackContext))));
                }
            } else if (this.gpsStatusListener != null) {
                z = getLocationManager().addGpsStatusListener(this.gpsStatusListener);
            }
        } catch (Exception e) {
            Logger.error("sysgnssprd", "", e);
        }
        return z;
    }

    @Override
    public final boolean addLocationListener(LocationSource locationSource, CallbackContext callbackContext) {
        // Either fine or coarse permission is enough for GPS-provider updates.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger.warn("sysgnssprd", "requestGnssUpdates: no loc permission");
            return false;
        }
        // Kept so gpsLocationListener can forward fixes and release() can request again with the
        // same settings.
        this.locationCallback = locationSource;
        try {
            // lastTime is the minimum time between updates, and lastValue, narrowed to float, the
            // minimum distance. Callbacks run on the looper of the given callbackContext.
            getLocationManager().requestLocationUpdates("gps", locationSource.lastTime, (float) locationSource.lastValue, this.gpsLocationListener, ExecutorHolder.looperOf(ExecutorHolder.sourceOf(callbackContext)));
            d_2.T(110143, ("system gps request:" + locationSource.lastTime + "," + locationSource.lastValue).getBytes());
            // Set only after the request succeeds, so isStarted() stays false when
            // requestLocationUpdates throws.
            updatesActive = true;
            return true;
        } catch (Exception e) {
            Logger.error("sysgnssprd", "system gps request error", e);
            return false;
        }
    }

    @Override
    public final boolean addNmeaListener2(NmeaListener nmeaListener, CallbackContext callbackContext) {
        boolean z = false;
        // NMEA output needs fine location.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.warn("sysgnssprd", "addNmeaListener: no loc permission");
            return false;
        }
        this.nmeaCallback = nmeaListener;
        // Below API level N, the legacy GpsStatus.NmeaListener is added by calling addNmeaListener
        // reflectively by name. N and later use OnNmeaMessageListener on callbackHandler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (this.nmeaListener != null) {
                try {
                    ReflectUtils.invokeMethod(getLocationManager(), "addNmeaListener", this.nmeaListener);
                    // On the reflective path, success only means the call did not throw; its
                    // return value is not checked.
                    z = true;
                } catch (Exception e) {
                    Logger.error("sysgnssprd", "", e);
                }
            }
        } else if (this.nmeaMessageListener != null) {
            try {
                z = getLocationManager().addNmeaListener(this.nmeaMessageListener, callbackHandler);
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return z;
    }

    @Override
    public final boolean removeNmeaListener2(NmeaListener nmeaListener) {
        // Uses the same API-level split as addNmeaListener2. Always returns true and only logs
        // failures.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (this.nmeaListener != null) {
                try {
                    ReflectUtils.invokeMethod(getLocationManager(), "removeNmeaListener", this.nmeaListener);
                } catch (Exception e) {
                    Logger.error("sysgnssprd", "", e);
                }
            }
        } else if (this.nmeaMessageListener != null) {
            try {
                getLocationManager().removeNmeaListener(this.nmeaMessageListener);
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean removeNavigationListener(GnssNavigationListener navigationCallback1) {
        // Unregisters only above API level N. Always returns true and only logs failures.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && navigationCallbackImpl != null) {
            try {
                getLocationManager().unregisterGnssNavigationMessageCallback(navigationCallbackImpl);
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public final boolean removeGnssStatusListener(GnssStatusListener satelliteCallback) {
        try {
            // Uses the same API-level split as addGnssStatusListener. Always returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    getLocationManager().unregisterGnssStatusCallback(gnssStatusCallback);
                }
            } else if (this.gpsStatusListener != null) {
                getLocationManager().removeGpsStatusListener(gpsStatusListener);
            }
        } catch (Exception e) {
            Logger.error("sysgnssprd", "", e);
        }
        return true;
    }

    @Override
    public final boolean isAvailable() {
        try {
            // Reports whether the gps provider is enabled. Any exception gives false.
            return getLocationManager().isProviderEnabled("gps");
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    @Override
    public final boolean registerLocationListener(LocationSource locationSource, CallbackContext callbackContext) {
        // Passive updates accept fine or coarse permission, as GPS updates do.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            Logger.warn("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }
        this.passiveCallback = locationSource;
        try {
            // Subscribes passiveLocationListener to the passive provider, using the source's
            // lastTime and lastValue as minimum time and distance.
            getLocationManager().requestLocationUpdates("passive", locationSource.lastTime, (float) locationSource.lastValue, this.passiveLocationListener, ExecutorHolder.looperOf(ExecutorHolder.sourceOf(callbackContext)));
            d_2.T(110144, "1".getBytes());
            return true;
        } catch (Exception e) {
            Logger.error("sysgnssprd", "", e);
            return false;
        }
    }

    @Override
    public final void reset() {
        // Same condition chain as the constructor, so the Stop variant of the runnable posted at
        // construction is posted, unless the device or locator checks now answer differently. Only
        // the first matching branch runs. Each Stop runnable calls the same locator method as its
        // counterpart.
        if (DeviceUtils.isXiaomi() && XiaomiDimLocator.isDimEnabled()) {
            callbackHandler.post(new AlphaFeatureStopRunnable());
        } else if (DeviceUtils.isVivo() && VivoDimLocator.isSupported()) {
            callbackHandler.post(new EpsilonFeatureStopRunnable());
        } else if (DeviceUtils.isHuawei() && HuaweiDimLocator.isSupported()) {
            callbackHandler.post(new DeltaFeatureStopRunnable());
        } else if (FakeHuaweiDimLocator.isFakeHuawei() && FakeHuaweiDimLocator.isSupported()) {
            callbackHandler.post(new GammaFeatureStopRunnable());
        }
    }

    @Override
    public final boolean removePassiveLocationListener(LocationSource locationSource) {
        try {
            // Removes passive updates only; GPS updates and updatesActive are not affected.
            getLocationManager().removeUpdates(passiveLocationListener);
            d_2.T(110144, "2".getBytes());
            return true;
        } catch (Exception e) {
            Logger.error("sysgnssprd", "", e);
            return false;
        }
    }

    @Override
    public final boolean addNavigationListener(GnssNavigationListener navigationCallback1, CallbackContext callbackContext) {
        boolean z = false;
        // Navigation messages need fine location.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.warn("sysgnssprd", "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }
        this.navigationCallback1 = navigationCallback1;
        // Registration runs only above API level N; otherwise the method returns false after
        // storing the listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && this.navigationCallbackImpl != null) {
            try {
                z = getLocationManager().registerGnssNavigationMessageCallback(this.navigationCallbackImpl, callbackHandler);
            } catch (Exception e) {
                Logger.error("sysgnssprd", "", e);
            }
        }
        return z;
    }

    // implementation

    public final void notifySatellites(int usedInFixCount, float averageSignal, List<AmapSatellite> list) {
        // Passes the data to satelliteCallback, then to SignalDispatcher. With no listener stored,
        // the signal is not dispatched either.
        GnssStatusListener callback = satelliteCallback;
        if (callback != null) {
            callback.onSatelliteChanged(usedInFixCount, averageSignal, list);
            SignalDispatcher.dispatchSignal(16L, usedInFixCount, averageSignal, list);
        }
    }

    @Override
    public final boolean isStarted() {
        return updatesActive;
    }

    // location listener

    public LocationListener gpsLocationListener;

    /**
     * Adapter for passive-provider updates. It passes gps fixes to passiveCallback, without
     * recording, logging or signal dispatch.
     */
    public LocationListener passiveLocationListener;

    // callbacks

    public GnssStatus.Callback gnssStatusCallback;
    /**
     * The constructor builds each platform callback field in this group for one API-level range
     * only, and it stays null outside it. This legacy listener exists only below level N.
     */
    public GpsStatus.Listener gpsStatusListener;
    /**
     * Caller's satellite listener. It is read each time a callback arrives, so replacing it takes
     * effect without registering again.
     */
    public GnssStatusListener satelliteCallback;
    /**
     * Exactly one of these two NMEA adapters exists, chosen by API level N. Both pass messages to
     * nmeaCallback.
     */
    public GpsStatus.NmeaListener nmeaListener;
    public OnNmeaMessageListener nmeaMessageListener;
    public NmeaListener nmeaCallback;

    /**
     * Platform-facing adapter. Converted measurements and the clock go from it to
     * measurementCallback.
     */
    public GnssMeasurementsEvent.Callback measurementsCallbackImpl;
    public GnssMeasurementListener measurementCallback;

    /**
     * Platform-facing adapter. Converted navigation messages go from it to navigationCallback1.
     */
    public GnssNavigationMessage.Callback navigationCallbackImpl;
    public GnssNavigationListener navigationCallback1;

    /**
     * GPS-provider source set by addLocationListener. While it is null, gpsLocationListener skips
     * conversion and forwarding.
     */
    public LocationSource locationCallback;
    /**
     * Passive-provider source set by registerLocationListener.
     */
    public LocationSource passiveCallback;

    /**
     * Converts a platform Location into an AmapLocation: tick-time alignment, dim-locator accuracy
     * overrides, selected extras and the mock flag. The whole body sits in a try, so a Throwable
     * part-way returns the bean with only the fields set so far.
     */
    public static AmapLocation toAmapLocation(SystemGnssProvider provider, Location location) {
        AmapLocation amapLocation = new AmapLocation("gps", 0, -999);
        try {
            amapLocation.setLatitude(location.getLatitude());
            amapLocation.setLongitude(location.getLongitude());
            amapLocation.setLocationUtcTime(location.getTime());
            // Starts as the fix's elapsed-realtime nanoseconds and may be replaced just below.
            amapLocation.setLocationTickTime(location.getElapsedRealtimeNanos());
            long smartClock = SystemClock.elapsedRealtime();
            if (provider.timeAlignThreshold > 0 || provider.timeAlignThreshold == -1) {
                // Whole seconds between now and the fix on the elapsed-realtime clock. Example:
                // with threshold 5, now 100000 ms and fix 92000000000 ns give |100000 - 92000| /
                // 1000 = 8, so the tick time becomes 100000000000 ns. With -1, any difference,
                // even 0, qualifies.
                long abs = Math.abs(smartClock - location.getElapsedRealtimeNanos() / 1000000) / 1000;
                if (abs >= provider.timeAlignThreshold) {
                    amapLocation.setLocationTickTime(smartClock * 1000000);
                }
            }
            // Receive time in milliseconds on the elapsed-realtime clock, stored whatever the
            // alignment outcome.
            amapLocation.putOptAttr("gnss_first_rec_time", smartClock);

            amapLocation.setAltitude(location.getAltitude());
            amapLocation.setAccuracy(location.getAccuracy());
            if (DeviceUtils.isXiaomi()) {
                // When DeviceUtils.isXiaomi() holds and the dim locator is enabled and reports
                // dimmed, XiaomiDimLocator.accuracy replaces the fix accuracy.
                if (XiaomiDimLocator.isDimEnabled() ? XiaomiDimLocator.dimmed : false) {
                    amapLocation.setAccuracy(XiaomiDimLocator.isDimEnabled() ? (float) XiaomiDimLocator.accuracy : 10000.0F);
                }
            }
            if (DeviceUtils.isVivo()) {
                // When VivoDimLocator is supported and fuzzyLocation is set, accuracy comes from
                // the string extra flAcc. Missing extras, a missing key (parseFloat(null) throws)
                // or unparsable text keep 2000.
                if (VivoDimLocator.isSupported() ? VivoDimLocator.fuzzyLocation : false) {
                    Bundle extra = location.getExtras();
                    float pseudoExp = 2000;
                    if (extra != null) {
                        try {
                            pseudoExp = Float.parseFloat(extra.getString("flAcc"));
                        } catch (Exception ignored) {
                        }
                    }
                    amapLocation.setAccuracy(pseudoExp);
                }
            }
            amapLocation.setBearing(location.getBearing());
            amapLocation.setSpeed(location.getSpeed());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                amapLocation.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
                amapLocation.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
                amapLocation.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            }
            Bundle extras = location.getExtras();
            if (extras != null) {
                try {
                    // The satellites extra, 0 when absent, is narrowed to byte. Counts above 127
                    // wrap, so 130 is stored as -126.
                    amapLocation.putOptAttr("satelliteCount", (byte) extras.getInt("satellites", 0));
                    if (DeviceUtils.isHuawei() || DeviceUtils.isHonor()) {
                        // SourceType defaults to -1. A value of 128 sets sub type 768; otherwise
                        // bit 1 set with bit 0 clear sets 770, as with 2 or 6. Values like 3 or
                        // the default -1 leave the sub type unchanged.
                        int val = extras.getInt("SourceType", -1);
                        if (val == 128) {
                            amapLocation.setSubType(768);
                        } else if ((val & 2) == 2 && (val & 1) != 1) {
                            amapLocation.setSubType(770);
                        }
                    }
                    // Joins the extras key names as "oe_<key>#" in keySet order, cut to 1000
                    // characters. Keys satellites and flAcc give "oe_satellites#oe_flAcc#". An
                    // empty bundle stores nothing.
                    if (provider.extrasEnabled) {
                        Set<String> extrasKeys = extras.keySet();
                        StringBuilder extrasBuilder = new StringBuilder();
                        for (String key : extrasKeys) {
                            extrasBuilder.append("oe_").append(key).append("#");
                        }
                        String keysStr = extrasBuilder.toString();
                        if (!StringUtils.isBlank(keysStr)) {
                            if (keysStr.length() > 1000) {
                                keysStr = keysStr.substring(0, 1000);
                            }
                            amapLocation.putOptAttr("extrasKeys", keysStr);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("sysgnssprd", "", e);
                }
            }
            int mockType = 0;
            try {
                // The reflective Method is cached in MockLocationCache. If the lookup throws, the
                // field stays null, mockType stays 0, and the lookup is tried again on the next
                // fix.
                if (MockLocationCache.isFromMockProviderMethod == null) {
                    MockLocationCache.isFromMockProviderMethod = Location.class.getMethod("isFromMockProvider");
                }
                Method method = MockLocationCache.isFromMockProviderMethod;
                if (method != null) {
                    // 1 when isFromMockProvider returns true; 0 when it returns false or the call
                    // fails.
                    mockType = ((Boolean) method.invoke(location)) ? 1 : 0;
                }
            } catch (Exception e2) {
                Logger.logException(e2);
            }
            amapLocation.setDiagnosisType(mockType);

        } catch (Throwable th2) {
            Logger.error("sysgnssprd", "", th2);
        }
        return amapLocation;
    }

    /**
     * Converts each GnssMeasurement into an AmapGnssMeasurement. Below API level N, or with a null
     * collection, the list is empty. A Throwable returns the items converted so far.
     */
    public static List<AmapGnssMeasurement> toMeasurements(SystemGnssProvider provider, Collection<GnssMeasurement> collection) {
        List<AmapGnssMeasurement> list = new ArrayList<>();
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && collection != null) {
                for (GnssMeasurement next : collection) {
                    AmapGnssMeasurement amapGnssMeasurement = new AmapGnssMeasurement();
                    amapGnssMeasurement.describeContents = next.describeContents();
                    // Several double fields are copied only when they differ from
                    // Double.MIN_VALUE, otherwise the bean keeps its default. Optional fields
                    // further down need their has* check plus a NaN or MIN_VALUE check, and each
                    // records its own setFlag bit beside the value.
                    if (next.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                        amapGnssMeasurement.accumulatedDeltaRangeMeters = next.getAccumulatedDeltaRangeMeters();
                    }
                    amapGnssMeasurement.accumulatedDeltaRangeState = next.getAccumulatedDeltaRangeState();
                    if (next.getAccumulatedDeltaRangeUncertaintyMeters() != Double.MIN_VALUE) {
                        amapGnssMeasurement.accumulatedDeltaRangeUncertaintyMeters = next.getAccumulatedDeltaRangeUncertaintyMeters();
                    }
                    // Automatic gain control is read only on API level 26 or later.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        if (next.hasAutomaticGainControlLevelDb() && !Double.isNaN(next.getAutomaticGainControlLevelDb())) {
                            amapGnssMeasurement.setFlag(8192);
                            amapGnssMeasurement.automaticGainControlLevelDb = next.getAutomaticGainControlLevelDb();
                        }
                    }
                    if (next.hasCarrierFrequencyHz() && !Float.isNaN(next.getCarrierFrequencyHz())) {
                        amapGnssMeasurement.setFlag(512);
                        amapGnssMeasurement.carrierFrequencyHz = next.getCarrierFrequencyHz();
                    }
                    if (next.hasCarrierCycles() && next.getCarrierCycles() != Long.MIN_VALUE) {
                        amapGnssMeasurement.setFlag(1024);
                        amapGnssMeasurement.carrierCycles = next.getCarrierCycles();
                    }
                    if (next.hasCarrierPhase() && !Double.isNaN(next.getCarrierPhase())) {
                        amapGnssMeasurement.setFlag(2048);
                        amapGnssMeasurement.carrierPhase = next.getCarrierPhase();
                    }
                    if (next.hasCarrierPhaseUncertainty() && !Double.isNaN(next.getCarrierPhaseUncertainty())) {
                        amapGnssMeasurement.setFlag(4096);
                        amapGnssMeasurement.carrierPhaseUncertainty = next.getCarrierPhaseUncertainty();
                    }
                    if (next.getCn0DbHz() != Double.MIN_VALUE) {
                        amapGnssMeasurement.cn0DbHz = next.getCn0DbHz();
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        if (next.hasCodeType()) {
                            amapGnssMeasurement.setFlag(16384);
                            // Code type needs API level Q. The text UNKNOWN is stored as "0"; any
                            // other code type is stored as given.
                            amapGnssMeasurement.codeType = "UNKNOWN".equals(next.getCodeType()) ? "0" : next.getCodeType();
                        }
                    }
                    amapGnssMeasurement.constellationType = next.getConstellationType();
                    amapGnssMeasurement.multipathIndicator = next.getMultipathIndicator();
                    if (next.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                        amapGnssMeasurement.pseudorangeRateMetersPerSecond = next.getPseudorangeRateMetersPerSecond();
                    }
                    if (next.getPseudorangeRateUncertaintyMetersPerSecond() != Double.MIN_VALUE) {
                        amapGnssMeasurement.pseudorangeRateUncertaintyMetersPerSecond = next.getPseudorangeRateUncertaintyMetersPerSecond();
                    }
                    amapGnssMeasurement.receivedSvTimeNanos = next.getReceivedSvTimeNanos();
                    amapGnssMeasurement.receivedSvTimeUncertaintyNanos = next.getReceivedSvTimeUncertaintyNanos();
                    if (next.hasSnrInDb() && !Double.isNaN(next.getSnrInDb())) {
                        amapGnssMeasurement.setFlag(1);
                        amapGnssMeasurement.snrInDb = next.getSnrInDb();
                    }
                    amapGnssMeasurement.state = next.getState();
                    amapGnssMeasurement.svid = next.getSvid();
                    amapGnssMeasurement.timeOffsetNanos = next.getTimeOffsetNanos();
                    list.add(amapGnssMeasurement);
                }
            }
        } catch (Throwable th) {
            Logger.error("sysgnssprd", "", th);
        }
        return list;
    }

    /**
     * Builds an AmapGnssClock. Optional values are copied only when their has* method is true and
     * the value is not NaN or MIN_VALUE, each with its own setFlag bit; the discontinuity count
     * and timeNanos are copied unconditionally. Null or pre-N input gives an empty clock.
     */
    public static AmapGnssClock toGnssClock(SystemGnssProvider provider, GnssClock gnssClock) {
        AmapGnssClock amapGnssClock = new AmapGnssClock();
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && gnssClock != null) {
                amapGnssClock.describeContents = gnssClock.describeContents();
                if (gnssClock.hasBiasNanos() && !Double.isNaN(gnssClock.getBiasNanos())) {
                    amapGnssClock.setFlag(8);
                    amapGnssClock.biasNanos = gnssClock.getBiasNanos();
                }
                if (gnssClock.hasBiasUncertaintyNanos() && !Double.isNaN(gnssClock.getBiasUncertaintyNanos())) {
                    amapGnssClock.setFlag(16);
                    amapGnssClock.biasUncertaintyNanos = gnssClock.getBiasUncertaintyNanos();
                }
                if (gnssClock.hasDriftNanosPerSecond() && !Double.isNaN(gnssClock.getDriftNanosPerSecond())) {
                    amapGnssClock.setFlag(32);
                    amapGnssClock.driftNanosPerSecond = gnssClock.getDriftNanosPerSecond();
                }
                if (gnssClock.hasDriftUncertaintyNanosPerSecond() && !Double.isNaN(gnssClock.getDriftUncertaintyNanosPerSecond())) {
                    amapGnssClock.setFlag(64);
                    amapGnssClock.driftUncertaintyNanosPerSecond = gnssClock.getDriftUncertaintyNanosPerSecond();
                }
                // Both elapsed-realtime fields need API level Q. elapsedRealtimeNanos needs only
                // its has check, with no sentinel test.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && gnssClock.hasElapsedRealtimeUncertaintyNanos() && !Double.isNaN(gnssClock.getElapsedRealtimeUncertaintyNanos())) {
                    amapGnssClock.setFlag(256);
                    amapGnssClock.elapsedRealtimeUncertaintyNanos = gnssClock.getElapsedRealtimeUncertaintyNanos();
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && gnssClock.hasElapsedRealtimeNanos()) {
                    amapGnssClock.setFlag(128);
                    amapGnssClock.elapsedRealtimeNanos = gnssClock.getElapsedRealtimeNanos();
                }
                if (gnssClock.hasFullBiasNanos() && gnssClock.getFullBiasNanos() != Long.MIN_VALUE) {
                    amapGnssClock.setFlag(4);
                    amapGnssClock.fullBiasNanos = gnssClock.getFullBiasNanos();
                }
                amapGnssClock.hardwareClockDiscontinuityCount = gnssClock.getHardwareClockDiscontinuityCount();
                if (gnssClock.hasLeapSecond() && gnssClock.getLeapSecond() != Integer.MIN_VALUE) {
                    amapGnssClock.setFlag(1);
                    amapGnssClock.leapSecond = gnssClock.getLeapSecond();
                }
                amapGnssClock.timeNanos = gnssClock.getTimeNanos();
                if (gnssClock.hasTimeUncertaintyNanos() && !Double.isNaN(gnssClock.getTimeUncertaintyNanos())) {
                    amapGnssClock.setFlag(2);
                    amapGnssClock.timeUncertaintyNanos = gnssClock.getTimeUncertaintyNanos();
                }
            }
        } catch (Throwable th) {
            Logger.error("sysgnssprd", "", th);
        }
        return amapGnssClock;
    }

    /**
     * Copies the navigation message's data, ids, status, svid and type. Null input or an API level
     * below N returns an empty bean.
     */
    public static AmapGnssNavigation toNavigationMessage(SystemGnssProvider provider, GnssNavigationMessage gnssNavigationMessage) {
        AmapGnssNavigation amapGnssNavigation = new AmapGnssNavigation();
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && gnssNavigationMessage != null) {
                amapGnssNavigation.data = gnssNavigationMessage.getData();
                amapGnssNavigation.messageId = gnssNavigationMessage.getMessageId();
                amapGnssNavigation.status = gnssNavigationMessage.getStatus();
                amapGnssNavigation.submessageId = gnssNavigationMessage.getSubmessageId();
                amapGnssNavigation.svid = gnssNavigationMessage.getSvid();
                amapGnssNavigation.type = gnssNavigationMessage.getType();
            }
        } catch (Throwable th) {
            Logger.error("sysgnssprd", "", th);
        }
        return amapGnssNavigation;
    }

    /**
     * Builds one AmapSatellite per satellite index. notifySatellites receives the used-in-fix
     * count and the mean C/N0 of satellites whose C/N0 is positive. A status with zero satellites
     * notifies nothing.
     */
    public static void handleGnssStatus(SystemGnssProvider provider, GnssStatus gnssStatus) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && gnssStatus != null) {
                int satelliteCount = gnssStatus.getSatelliteCount();
                if (satelliteCount != 0) {
                    List<AmapSatellite> list = new ArrayList<>();
                    float f = 0.0f;
                    int signalCount = 0;
                    int i2 = 0;
                    for (int i = 0; i < satelliteCount; i++) {
                        boolean z2 = false;
                        float f2 = 0.0f;
                        // Carrier frequency needs API level O; on earlier levels it is reported as
                        // false and 0.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            z2 = gnssStatus.hasCarrierFrequencyHz(i);
                            f2 = gnssStatus.getCarrierFrequencyHz(i);
                        }
                        list.add(new AmapSatellite(gnssStatus.getConstellationType(i), gnssStatus.getSvid(i), gnssStatus.getCn0DbHz(i), gnssStatus.usedInFix(i), gnssStatus.getElevationDegrees(i), gnssStatus.getAzimuthDegrees(i), gnssStatus.hasEphemerisData(i), gnssStatus.hasAlmanacData(i), z2, f2));
                        if (gnssStatus.usedInFix(i)) {
                            i2++;
                        }
                        if (gnssStatus.getCn0DbHz(i) > 0.0f) {
                            signalCount++;
                            f += gnssStatus.getCn0DbHz(i);
                        }
                    }
                    // Example: C/N0 values 30, 0 and 40 give signalCount 2 and an average of 35.
                    // When none is positive, the sum 0 is passed instead of dividing by zero.
                    provider.notifySatellites(i2, signalCount != 0 ? f / signalCount : f, list);
                }
            }
        } catch (Exception e) {
            Logger.error("sysgnssprd", "", e);
        }
    }

    /**
     * Legacy path for API levels below N. GpsSatellite carries no constellation or carrier data,
     * so constellation is 0, the PRN stands in as svid, SNR takes C/N0's place, and the carrier
     * fields are false and 0. Null entries are skipped.
     */
    private void handleSatelliteStatus(GpsStatus gpsStatus) {
        if (gpsStatus != null) {
            Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
            if (satellites != null) {
                try {
                    List<AmapSatellite> list = new ArrayList<>();
                    float f = 0.0f;
                    int signalCount = 0;
                    int i = 0;
                    for (GpsSatellite gpsSatellite : satellites) {
                        if (gpsSatellite != null) {
                            list.add(new AmapSatellite(0, gpsSatellite.getPrn(), gpsSatellite.getSnr(), gpsSatellite.usedInFix(), gpsSatellite.getElevation(), gpsSatellite.getAzimuth(), gpsSatellite.hasEphemeris(), gpsSatellite.hasAlmanac(), false, 0.0f));
                            if (gpsSatellite.usedInFix()) {
                                i++;
                            }
                            if (gpsSatellite.getSnr() > 0.0f) {
                                signalCount++;
                                f += gpsSatellite.getSnr();
                            }
                        }
                    }
                    // An empty satellite list still calls notifySatellites, with count 0 and
                    // average 0.0.
                    notifySatellites(i, signalCount != 0 ? f / signalCount : f, list);
                } catch (Exception e) {
                    Logger.error("sysgnssprd", "", e);
                }
            }
        }
    }

    // ctor

    public SystemGnssProvider() {
        // extrasEnabled starts true and is replaced by the cloud value at the end of the
        // constructor.
        updatesActive = false;
        extrasEnabled = true;

        // Adapter for GPS-provider updates. Its own lastReportTime throttles logging, and one
        // reportBuilder is reused across fixes.
        gpsLocationListener = new LocationListener() {
            long lastReportTime = 0;
            StringBuilder reportBuilder = new StringBuilder();

            public final void onLocationChanged(Location location) {
                AmapLocation amapLocation = null;
                // Handles only fixes whose provider is exactly gps; null and other providers are
                // ignored.
                if (location != null && "gps".equals(location.getProvider())) {
                    // The d_2.f code depends on LocationDispatcher.initialized. A second d_2.f
                    // call is made only while a location scene is active.
                    d_2.f(LocationDispatcher.initialized ? 102211 : 102206);
                    if (LocationDispatcher.isLocSceneActive()) {
                        d_2.f(LocationDispatcher.initialized ? 102311 : 102306);
                    }
                    // Conversion happens only with a registered source. Otherwise amapLocation
                    // stays null and the record below leaves out its type, sub type and satellite
                    // fields.
                    if (SystemGnssProvider.this.locationCallback != null) {
                        amapLocation = SystemGnssProvider.toAmapLocation(SystemGnssProvider.this, location);
                        SystemGnssProvider.this.locationCallback.onLocation(amapLocation);
                        SignalDispatcher.dispatchSignal(1L, amapLocation);
                    }

                    // With a non-blank scene, the periodic log below is skipped entirely, even
                    // when the scene does not match.
                    if (!StringUtils.isBlank(recordingScene)) {
                        if (recordingScene.equals("#") || recordingScene.contains("#" + LocationDispatcher.locScene + "#")) {
                            reportBuilder.setLength(0);
                            reportBuilder.append(SystemClock.elapsedRealtime()).append("#");
                            reportBuilder.append(System.currentTimeMillis()).append("#");
                            reportBuilder.append(location.getTime()).append("#");
                            // Coordinates are scaled by 1e6 and truncated, so longitude 116.397128
                            // becomes 116397128.
                            reportBuilder.append((int) (location.getLongitude() * 1e6)).append("#");
                            reportBuilder.append((int) (location.getLatitude() * 1e6)).append("#");
                            reportBuilder.append(location.getAccuracy()).append("#");
                            reportBuilder.append(location.getSpeed()).append("#");
                            reportBuilder.append(location.getBearing()).append("#");
                            if (amapLocation != null) {
                                reportBuilder.append(amapLocation.getType()).append("#");
                                reportBuilder.append(amapLocation.getSubType()).append("#");
                                reportBuilder.append(amapLocation.getOptAttr("satelliteCount")).append("#");
                            }
                            d_2.T(110169, reportBuilder.toString().getBytes());
                        }
                    } else if (SystemClock.elapsedRealtime() - lastReportTime >= 10000) {
                        Logger.info("sysgnssprd", "rec gps:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
                        lastReportTime = SystemClock.elapsedRealtime();
                    }
                    // Runs for every gps fix while d_2.w is non-null, whatever the source or
                    // scene.
                    if (d_2.w != null) {
                        d_2.w.b(110122, null, 20000);
                    }
                }
            }

            // Provider-disabled is passed on as onReport and provider-enabled as onError. Status
            // changes drop the extras bundle.
            public final void onProviderDisabled(String provider) {
                if (SystemGnssProvider.this.locationCallback != null) {
                    SystemGnssProvider.this.locationCallback.onReport(provider);
                }
            }

            public final void onProviderEnabled(String provider) {
                if (SystemGnssProvider.this.locationCallback != null) {
                    SystemGnssProvider.this.locationCallback.onError(provider);
                }
            }

            public final void onStatusChanged(String provider, int i, Bundle bundle) {
                if (SystemGnssProvider.this.locationCallback != null) {
                    SystemGnssProvider.this.locationCallback.onStatus(provider, i);
                }
            }
        };
        passiveLocationListener = new LocationListener() {
            public final void onLocationChanged(Location location) {
                // The passive provider delivers fixes from any provider, so only gps ones are
                // converted.
                if (location != null && "gps".equals(location.getProvider()) && SystemGnssProvider.this.passiveCallback != null) {
                    AmapLocation amapLocation = SystemGnssProvider.toAmapLocation(SystemGnssProvider.this, location);
                    SystemGnssProvider.this.passiveCallback.onLocation(amapLocation);
                }
            }

            public final void onProviderDisabled(String provider) {
                if (SystemGnssProvider.this.passiveCallback != null) {
                    SystemGnssProvider.this.passiveCallback.onReport(provider);
                }
            }

            public final void onProviderEnabled(String provider) {
                if (SystemGnssProvider.this.passiveCallback != null) {
                    SystemGnssProvider.this.passiveCallback.onError(provider);
                }
            }

            public final void onStatusChanged(String provider, int i, Bundle bundle) {
                if (SystemGnssProvider.this.passiveCallback != null) {
                    SystemGnssProvider.this.passiveCallback.onStatus(provider, i);
                }
            }
        };

        // Created before any runnable is posted and before the register methods can use it. Its
        // looper comes from AppContext.callbackContext, not from the contexts passed to the
        // register methods.
        callbackHandler = new Handler(ExecutorHolder.looperOf(ExecutorHolder.sourceOf(AppContext.callbackContext)));
        // Only the first matching device check posts a runnable, and none is posted when no check
        // passes.
        if (DeviceUtils.isXiaomi() && XiaomiDimLocator.isDimEnabled()) {
            callbackHandler.post(new AlphaFeatureRunnable());
        } else if (DeviceUtils.isVivo() && VivoDimLocator.isSupported()) {
            callbackHandler.post(new EpsilonFeatureRunnable());
        } else if (DeviceUtils.isHuawei() && HuaweiDimLocator.isSupported()) {
            callbackHandler.post(new DeltaFeatureRunnable());
        } else if (FakeHuaweiDimLocator.isFakeHuawei() && FakeHuaweiDimLocator.isSupported()) {
            callbackHandler.post(new GammaFeatureRunnable());
        }

        // From API level N, GnssStatus.Callback is used; the legacy GpsStatus listener is built
        // only below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssStatusCallback = new GnssStatus.Callback() {

                // Runs on the handler given at registration, and conversion and notification both
                // happen there.
                public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
                    handleGnssStatus(SystemGnssProvider.this, gnssStatus);
                }

                public void onFirstFix(int i) {
                    if (SystemGnssProvider.this.satelliteCallback != null) {
                        SystemGnssProvider.this.satelliteCallback.onFirstFix(i);
                    }
                }

                public void onStarted() {
                    if (SystemGnssProvider.this.satelliteCallback != null) {
                        SystemGnssProvider.this.satelliteCallback.onStarted();
                    }
                }

                public void onStopped() {
                    if (SystemGnssProvider.this.satelliteCallback != null) {
                        SystemGnssProvider.this.satelliteCallback.onStopped();
                    }
                }
            };
        } else {
            gpsStatusListener = new GpsStatus.Listener() {
                public final void onGpsStatusChanged(int i) {
                    // Started, stopped and first-fix events map to the matching GnssStatusListener
                    // methods; satellite-status events are converted.
                    if (i == GpsStatus.GPS_EVENT_STARTED) {
                        if (SystemGnssProvider.this.satelliteCallback != null) {
                            SystemGnssProvider.this.satelliteCallback.onStarted();
                        }
                    } else if (i == GpsStatus.GPS_EVENT_STOPPED) {
                        if (SystemGnssProvider.this.satelliteCallback != null) {
                            SystemGnssProvider.this.satelliteCallback.onStopped();
                        }
                    } else if (i == GpsStatus.GPS_EVENT_FIRST_FIX) {
                        try {
                            // Passes the previous snapshot back to be refilled. A
                            // SecurityException keeps the old one, which is then still reported.
                            gpsStatus = getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            Logger.error("sysgnssprd", "", e);
                        }

                        if (gpsStatus != null) {
                            // Time to first fix is read from the refreshed status, not from the
                            // event.
                            int timeToFirstFix = gpsStatus.getTimeToFirstFix();
                            if (SystemGnssProvider.this.satelliteCallback != null) {
                                SystemGnssProvider.this.satelliteCallback.onFirstFix(timeToFirstFix);
                            }
                        }
                    } else if (i == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                        try {
                            gpsStatus = getLocationManager().getGpsStatus(gpsStatus);
                        } catch (SecurityException e) {
                            Logger.error("sysgnssprd", "", e);
                        }

                        if (gpsStatus != null) {
                            handleSatelliteStatus(gpsStatus);
                        }
                    }
                }
            };
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            nmeaListener = new GpsStatus.NmeaListener() {
                // The legacy adapter receives (timestamp, sentence) and passes them on in that
                // order.
                public final void onNmeaReceived(long j, String str) {
                    if (SystemGnssProvider.this.nmeaCallback != null) {
                        SystemGnssProvider.this.nmeaCallback.onNmeaReceived(j, str);
                    }
                }
            };
        } else {
            nmeaMessageListener = new OnNmeaMessageListener() {
                // OnNmeaMessageListener supplies (message, timestamp), so the arguments are
                // swapped to fit NmeaListener's (timestamp, sentence).
                public final void onNmeaMessage(String s, long l) {
                    if (nmeaCallback != null) {
                        nmeaCallback.onNmeaReceived(l, s);
                    }
                }
            };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            measurementsCallbackImpl = new GnssMeasurementsEvent.Callback() {
                public void onGnssMeasurementsReceived(GnssMeasurementsEvent gnssMeasurementsEvent) {
                    // Measurements and the clock are converted on each event and go to the
                    // listener first, then to SignalDispatcher. With no listener stored, nothing
                    // is converted.
                    if (gnssMeasurementsEvent != null && SystemGnssProvider.this.measurementCallback != null) {
                        List<AmapGnssMeasurement> measurements = SystemGnssProvider.toMeasurements(SystemGnssProvider.this, gnssMeasurementsEvent.getMeasurements());
                        AmapGnssClock gnssClock = SystemGnssProvider.toGnssClock(SystemGnssProvider.this, gnssMeasurementsEvent.getClock());
                        SystemGnssProvider.this.measurementCallback.onMeasurements(measurements, gnssClock);
                        SignalDispatcher.dispatchSignal(8L, gnssClock, measurements);
                    }
                }

                public void onStatusChanged(int i) {
                    if (SystemGnssProvider.this.measurementCallback != null) {
                        SystemGnssProvider.this.measurementCallback.onStatusChanged(i);
                    }
                }
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            navigationCallbackImpl = new GnssNavigationMessage.Callback() {
                public void onGnssNavigationMessageReceived(GnssNavigationMessage gnssNavigationMessage) {
                    // Converts and passes on only when both the message and a listener are
                    // present.
                    if (gnssNavigationMessage != null && SystemGnssProvider.this.navigationCallback1 != null) {
                        SystemGnssProvider.this.navigationCallback1.onNavigation(SystemGnssProvider.toNavigationMessage(SystemGnssProvider.this, gnssNavigationMessage));
                    }
                }

                public void onStatusChanged(int i) {
                    if (SystemGnssProvider.this.navigationCallback1 != null) {
                        SystemGnssProvider.this.navigationCallback1.onStatusChanged(i);
                    }
                }
            };
        }
        // Cloud settings are read here, after the listeners exist. timeAlign falls back to the
        // field's current value, 0, which turns alignment off.
        CloudBasicConfig config = CloudConfigStore.Holder.INSTANCE;
        timeAlignThreshold = config.getLong("timeAlign", timeAlignThreshold);
        recordingScene = config.getString("sysrecscene", "");
        extrasEnabled = config.getInt("locExtras", 1) == 1;
    }
}
