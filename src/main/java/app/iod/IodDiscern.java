/*
 * Assigns a scene mode and confidence to each incoming location. onLocation is the entry point: a
 * fast, accurate GPS fix gives mode 2 directly. Otherwise it registers satellite and, optionally,
 * raw-measurement listeners. Their callbacks run the native engine at most once per interval and
 * store the result through updateIod, and onLocation reads it back while it is fresh. Network
 * locations, whether received by networkCallback or by onLocation, can refine modes 0 and 1 into
 * 3, 4 or 5. Three boolean flags record which registrations exist, so stopListening undoes only
 * those. Nothing happens until init sets modelReady.
 */
package app.iod;

import android.location.LocationManager;
import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.util.CloudSdkUtils;
import com.autonavi.jni.location.security.NativeCore;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import app.context.AppContext;
import callback.CallbackContext;
import config.AppConfig;
import device.DeviceState;
import locationcontrol.LocationDispatcher;
import gnss2.GnssMeasurementListener;
import gnss2.GnssStatusListener;
import gnssimpl.SystemGnssManager;
import location2.LocationGuarder;
import log.Logger;
import nativeiod.NativeIodEngine;
import app.location5.NetworkLocationTask;
import platform.PlatformHelper;
import app.util2.DeviceUtils;
import util.FileUtil;
import util.StringUtil;

public final class IodDiscern implements IodManager.Listener {

    public CallbackContext context;
    /**
     * Set only when the native initIod returns 1; cacheNetworkLocation and onLocation return at
     * once until then.
     */
    public boolean modelReady = false;
    /**
     * iod and iodConfidence hold the latest result stored by updateIod, with -1 for unknown. The
     * listener callbacks and onLocation share them.
     */
    public int iod = -1;
    public int iodConfidence = -1;
    public AmapLocationNetwork lastNetworkLocation;
    /**
     * elapsedRealtime milliseconds; a network location counts as recent for 3000 ms after this
     * time.
     */
    public long lastNetworkTime;
    public long lastSatelliteTime;
    /**
     * Callbacks are throttled to intervalMs - 200 ms, and results count as fresh for intervalMs +
     * 3000 ms.
     */
    public int intervalMs;
    public boolean useMeasurements;
    public boolean strictMode;
    public boolean networkListening = false;
    public boolean satelliteListening = false;
    public boolean measurementListening = false;
    /**
     * The last fix that passed isLocationCorrect; the measurement callback needs it as a reference
     * position.
     */
    public AmapLocation lastLocation;
    public long lastMeasurementTime;
    public String appKey;

    /**
     * Every network result is cached without removing the request; the d_2.f calls run only for
     * non-null results, with an extra one for loc type 1.
     */
    public NetworkLocationTask networkCallback = new NetworkLocationTask(32) {

        @Override
        public final void handleNetworkLocation(
                AmapLocationNetwork location) {
            if (location != null) {
                androidx.collection.d_2.f(100824);
                if (location.getLocType() == 1) {
                    androidx.collection.d_2.f(100825);
                }
            }
            IodDiscern.this.cacheNetworkLocation(location, false);
        }

    };

    public GnssStatusListener satelliteCallback = new GnssStatusListener() {

        @Override
        public final void onStarted() {
        }

        @Override
        public final void onStopped() {
        }

        @Override
        public final void onFirstFix(int ttffMillis) {
        }

        @Override
        public final void onSatelliteChanged(int svCount, float status,
                                             List<AmapSatellite> satellites) {
            if (satellites == null) {
                return;
            }

            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            long now = SystemClock.elapsedRealtime();
            // Throttle example with intervalMs 1000: a callback 850 ms after the last run proceeds
            // (850 >= 800), while one after 700 ms is skipped.
            if ((now - lastSatelliteTime) >= intervalMs - 200) {
                // The engine writes the mode into iods[0] and the confidence into iods[1]; both
                // stay -1 if it writes nothing.
                int[] iods = {-1, -1};
                ((NativeIodEngine) AppContext.iodEngine).getIod(satellites, now, iods);
                updateIod(now, iods[0], iods[1], false);
                lastSatelliteTime = now;
                // Only modes 0 and 1 use a network location, so any other mode releases the
                // network request.
                if (iod == 1 || iod == 0) {
                    ensureNetworkLocation(now);
                } else {
                    removeNetworkListener();
                }
                // Once a satellite estimate is taken, measurement listening stops until onLocation
                // registers the listener again.
                if (measurementListening) {
                    ((SystemGnssManager) AppContext.services.getGnssManager()).removeMeasurementListener(measurementCallback);
                    measurementListening = false;
                }
            }
        }

    };

    public GnssMeasurementListener measurementCallback = new GnssMeasurementListener() {

        @Override
        public final void onMeasurements(
                List<AmapGnssMeasurement> measurements,
                AmapGnssClock clock) {
            if (measurements == null) {
                return;
            }
            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            long now = SystemClock.elapsedRealtime();
            if ((now - lastMeasurementTime) >= intervalMs - 200) {
                // With no reference position yet, it returns before updating lastMeasurementTime,
                // so the next callback tries again without waiting an interval.
                if (lastLocation == null) {
                    return;
                }
                int[] iods = {-1, -1};
                ((NativeIodEngine) AppContext.iodEngine).getIodByRgm(measurements, clock,
                        now,
                        lastLocation.getLatitude(),
                        lastLocation.getLongitude(),
                        lastLocation.getAltitude(),
                        iods);
                updateIod(now, iods[0], iods[1], false);
                lastMeasurementTime = now;
                if (iod == 1 || iod == 0) {
                    ensureNetworkLocation(now);
                } else {
                    removeNetworkListener();
                }
            }
        }

        @Override
        public final void onStatusChanged(int status) {
        }

    };

    public IodDiscern(int interval, boolean rgmEnable, boolean strictMode, String tag) {
        intervalMs = interval;
        useMeasurements = rgmEnable;
        this.strictMode = strictMode;
        appKey = tag;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onFallbackLocation(AmapLocation location) {
    }

    @Override
    public final void init(CallbackContext context) {
        this.context = context;

        // For buildType 8 only, a directory under the working directory is copied into the current
        // directory before the asset is released.
        if (AppConfig.buildType == 8) {
            FileUtil.copyDirectory(
                    new File(System.getProperty("user.dir") + File.separator + CloudSdkUtils.b()).getAbsolutePath(),
                    ".");
        }

        // The model asset is released to rootPath + "/gnss/model/RF"; native init is tried only if
        // the release succeeds.
        String modelPath = androidx.fragment.app.c_2.g(new StringBuilder(), FileUtil.rootPath, "/gnss/model/RF");
        boolean isReleased = ((PlatformHelper) AppContext.platform).releaseAsset("model/RF", modelPath);
        if (AppConfig.buildType == 8) {
            Logger.debug("IodDiscern", "init release model success: " + isReleased);
        }
        // The model loader runs whether or not the release succeeded.
        new ModelInitTask(context).load();

        if (isReleased) {
            // These defaults are replaced by "iod_model_settings", a comma list of at least four
            // doubles; shorter lists are ignored. Parsing stops at the first bad value, so
            // "1,2,x,4" replaces only the first two defaults.
            double[] iodPara = new double[]{27.69, 7.93, 27.48, 7.97};
            try {
                String s = androidx.collection.d_2.A("iod_model_settings", "");
                if (!StringUtil.isBlank(s)) {
                    String[] ss = s.split(",");
                    if (ss.length >= 4) {
                        iodPara[0] = Double.parseDouble(ss[0]);
                        iodPara[1] = Double.parseDouble(ss[1]);
                        iodPara[2] = Double.parseDouble(ss[2]);
                        iodPara[3] = Double.parseDouble(ss[3]);
                    }
                }
            } catch (final Exception e) {
            }

            int res = ((NativeIodEngine) AppContext.iodEngine).initIod(
                    modelPath,
                    iodPara
            );
            if (res == 1) {
                modelReady = true;
            } else {
                Logger.warn("IodDiscern", "init : " + res);
            }
            if (AppConfig.buildType == 8) {
                Logger.debug("IodDiscern", "init iod success: " + res);
            }
        } else {
            Logger.warn("IodDiscern", "assets is: " + isReleased);
        }
    }

    @Override
    public final void reset() {
        // Same steps as clearState: all listeners are removed, the result is cleared, and the
        // satellite throttle restarts.
        stopListening();
        iod = -1;
        iodConfidence = -1;
        lastSatelliteTime = 0L;
    }

    @Override
    public final void clearState() {
        stopListening();
        iod = -1;
        iodConfidence = -1;
        lastSatelliteTime = 0L;
    }

    @Override
    public final void cacheNetworkLocation(AmapLocation location, boolean updateImmediately) {
        // Only network-typed locations are cached; updateImmediately releases the pending network
        // request because a result has arrived.
        if (!modelReady) {
            return;
        }
        if (location == null) {
            return;
        }
        if (location instanceof AmapLocationNetwork) {
            lastNetworkLocation = (AmapLocationNetwork) location;
            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            lastNetworkTime = SystemClock.elapsedRealtime();
            if (updateImmediately) {
                removeNetworkListener();
            }
        }
    }

    @Override
    public final void onLocation(AmapLocation location) {
        if (!modelReady) {
            return;
        }
        // Incorrect locations get no attributes and leave all state unchanged.
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }

        lastLocation = location;

        // Passing true means a network-typed location arriving here cancels any active network
        // request.
        cacheNetworkLocation(location, true);

        Objects.requireNonNull((PlatformHelper) AppContext.platform);
        final long exactTime = SystemClock.elapsedRealtime();

        final String provider = location.getProvider();

        // Every GPS fix is forwarded to the native engine with its UTC time and the current
        // elapsed time.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            ((NativeIodEngine) AppContext.iodEngine).sendChipGps(location.getLocationUtcTime(), SystemClock.elapsedRealtime(),
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAltitude(),
                    location.getSpeed(),
                    location.getBearing(),
                    location.getAccuracy());
        }
        int mode = -1;
        int confidence = -1;
        // Direct path: a GPS fix with accuracy of at most 10 m and speed of at least 2.8 m/s gives
        // mode 2 at confidence 100. The exception is a restricted device with subType 770 while
        // strictMode is set. No estimate is needed here, so every listener is removed.
        if (LocationManager.GPS_PROVIDER.equals(provider)
                && location.getAccuracy() <= 10.0F
                && location.getSpeed() >= 2.8
                && !(DeviceUtils.isRestrictedDevice()
                && location.getSubType() == 770
                && strictMode)) {
            mode = 2;
            confidence = 100;

            updateIod(exactTime, mode, confidence, true);
            stopListening();
        } else {
            // The satellite listener is registered once, and only when a context exists.
            if (!satelliteListening && context != null) {
                ((SystemGnssManager) AppContext.services.getGnssManager()).addGnssStatusListener(satelliteCallback, context);
                satelliteListening = true;
            }
            // the satellite result is only trusted while it is recent
            boolean noiseValid = false;
            // The satellite estimate counts only within intervalMs + 3000 ms; a 1000 ms interval
            // allows 4 s. Older estimates are cleared, unless a fresh measurement estimate stands
            // for a non-GPS fix.
            if ((exactTime - lastSatelliteTime) <= intervalMs + 3000) {
                noiseValid = true;
            } else if (LocationManager.GPS_PROVIDER.equals(provider) || !useMeasurements
                    || (exactTime - lastMeasurementTime) > intervalMs + 3000) {
                iod = -1;
                iodConfidence = -1;
            }
            if (noiseValid) {
                mode = iod;
                confidence = iodConfidence;
                // Modes 0 and 1 are refined only with a network location cached within 3000 ms.
                // The order of checks is: a parkInfo attribute gives 5 at confidence 70; otherwise
                // retype "3" with resubtype "2" gives 3, and with "4" gives 4, both at confidence
                // 90.
                if ((mode == 1 || mode == 0)
                        && ensureNetworkLocation(exactTime)) {
                    // refine the scene with the cached network location
                    String renetType = lastNetworkLocation.getRetype();
                    String resubType = lastNetworkLocation.getResubtype();
                    if (location.has("parkInfo")) {
                        mode = 5;
                        confidence = 70;
                    } else if ("3".equals(renetType) && "2".equals(resubType)) {
                        mode = 3;
                        confidence = 90;
                    } else if ("3".equals(renetType) && "4".equals(resubType)) {
                        mode = 4;
                        confidence = 90;
                    }
                }
            } else {
                // Non-GPS fix with no fresh satellite estimate: try the measurement estimate
                // first, then a fixed fallback.
                if (!LocationManager.GPS_PROVIDER.equals(provider)) {
                    boolean rgmValid = false;
                    if (useMeasurements) {
                        if (!measurementListening && context != null) {
                            ((SystemGnssManager) AppContext.services.getGnssManager())
                                    .addMeasurementListenerWithHandler(measurementCallback, context);
                            measurementListening = true;
                        }
                        // Freshness is judged by lastMeasurementTime here.
                        if ((exactTime - lastMeasurementTime) <= intervalMs + 3000) {
                            rgmValid = true;
                        } else {
                            iod = -1;
                            iodConfidence = -1;
                        }
                    }
                    // Fallback when there is no fresh measurement estimate: mode 2 at confidence
                    // 103 if isSatelliteUsable and LocationGuarder is ready, otherwise mode 1 at
                    // confidence 50. Both are synced to the native side.
                    if (rgmValid) {
                        mode = iod;
                        confidence = iodConfidence;
                    } else {
                        if (isSatelliteUsable()) {
                            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                        }
                        if (isSatelliteUsable()) {
                            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                        }
                        if (isSatelliteUsable() && LocationGuarder.getInstance().isReady()) {
                            updateIod(exactTime, 2, 103, true);
                            confidence = 103;
                            mode = 2;
                        } else {
                            updateIod(exactTime, 1, 50, true);
                            confidence = 50;
                            mode = 1;
                        }
                    }

                    // Same network refinement as above, applied to every mode except 2.
                    if (mode != 2 && ensureNetworkLocation(exactTime)) {
                        String renetType = lastNetworkLocation.getRetype();
                        String resubType = lastNetworkLocation.getResubtype();
                        if (location.has("parkInfo")) {
                            mode = 5;
                            confidence = 70;
                        } else if ("3".equals(renetType) && "2".equals(resubType)) {
                            mode = 3;
                            confidence = 90;
                        } else if ("3".equals(renetType) && "4".equals(resubType)) {
                            mode = 4;
                            confidence = 90;
                        }
                    }
                } else {
                    // A GPS fix that is neither fast nor accurate and has no fresh satellite
                    // estimate gets no scene.
                    confidence = -1;
                    mode = -1;
                }
            }
        }

        // Mode 1 becomes mode 0 at confidence 105 when the tag matches and LocationGuarder is
        // ready.
        if (mode == 1 && LocationDispatcher.isMatchingTag(appKey)
                && LocationGuarder.getInstance().isReady()) {
            if (isSatelliteUsable()) {
                CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
            }
            if (isSatelliteUsable()) {
                CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
            }
            mode = 0;
            updateIod(exactTime, 0, 105, true);
            confidence = 105;
        }

        // The local mode can differ from the stored iod, because network refinement never calls
        // updateIod. With iod 1 refined to mode 3, "scence" is 3 but setIod gets 1. Mode 0 is
        // written as -1 in both attributes.
        location.putOptAttr("scence", mode == 0 ? -1 : mode);
        location.putOptAttr("confidence", mode == 0 ? -1 : confidence);

        location.setIod(mode == -1 ? -1 : iod);
        location.setIodConfidence(mode == -1 ? -1 : iodConfidence);

        // Dispatched on every accepted location, including when the value is -1.
        LocationDispatcher.dispatchCommand("cmdappiod", iod, iodConfidence);

        // Semantics and parkInfo from a network location cached within 3000 ms are copied onto
        // non-network locations.
        if (!(location instanceof AmapLocationNetwork)
                && lastNetworkLocation != null
                && (exactTime - lastNetworkTime) <= 3000L) {
            location.setSemantics(lastNetworkLocation.getSemantics());

            byte[] parkData = (byte[]) lastNetworkLocation.getOptAttr("parkInfo");
            if (parkData != null) {
                location.putOptAttr("parkInfo", parkData);
            }
        }

        // Stored as "iod,confidence", for example "1,50", and only when a scene was chosen.
        if (mode != -1) {
            String iodForHmm = this.iod + "," + iodConfidence;
            NetworkLocatorParam.getInstance().put("iod", iodForHmm);
        }
    }

    /**
     * Stores the result in the shared fields. With needSync2Hmm it also pushes the result to the
     * native side under NativeIodEngine.lock, and any Throwable is logged. The listener callbacks
     * pass false, while onLocation's own decisions pass true.
     */
    public final void updateIod(final long exactTime, int mode, final int confidence, final boolean needSync2Hmm) {
        this.iod = mode;
        iodConfidence = confidence;
        if (needSync2Hmm) {
            Objects.requireNonNull((NativeIodEngine) AppContext.iodEngine);
            synchronized (NativeIodEngine.lock) {
                try {
                    NativeCore.inset_iod_2_hmm(exactTime, mode, confidence);
                } catch (Throwable e) {
                    Logger.error("a", e);
                }
            }
        }
    }

    /**
     * Returns true only when a recent network location is cached; otherwise starts a network request
     * when possible and returns false.
     */
    public final boolean ensureNetworkLocation(long exactTime) {
        if ((exactTime - lastNetworkTime) <= 3000L && lastNetworkLocation != null) {
            return true;
        }
        boolean available;
        if (!((SystemGnssManager) AppContext.services.getGnssManager()).isAvailable()) {
            androidx.collection.d_2.f(100832);
            available = false;
        } else if (!((DeviceState) AppContext.services.getDeviceState()).isAirplaneMode()) {
            androidx.collection.d_2.f(100830);
            available = false;
        } else if (LocationDispatcher.appForeground) {
            available = true;
        } else {
            androidx.collection.d_2.f(100830);
            available = false;
        }
        // A request starts only after the availability checks pass, none is active and a context
        // exists. The callback's interval is set to 3000 and isRunning is cleared before each
        // request. This path returns false, so callers refine only on a later call once a result
        // is cached.
        if (available && !networkListening && context != null) {
            networkCallback.intervalMillis = 3000;
            networkCallback.isRunning = false;
            AppContext.networkLocator.requestLocation(networkCallback, false, context);
            networkListening = true;
        }
        return false;
    }

    /**
     * Each removal is guarded by its flag, so calling this repeatedly is harmless.
     */
    public final void stopListening() {
        removeNetworkListener();
        if (satelliteListening) {
            ((SystemGnssManager) AppContext.services.getGnssManager()).removeGnssStatusListener(satelliteCallback);
            satelliteListening = false;
        }
        if (measurementListening) {
            ((SystemGnssManager) AppContext.services.getGnssManager()).removeMeasurementListener(measurementCallback);
            measurementListening = false;
        }
    }

    public final void removeNetworkListener() {
        if (networkListening) {
            AppContext.networkLocator.removeRequest(networkCallback);
            networkListening = false;
        }
    }

    /**
     * True only while navigation is active and locScene is not 7.
     */
    public final boolean isSatelliteUsable() {
        return LocationDispatcher.naviActive
                && LocationDispatcher.locScene != 7;
    }

}
