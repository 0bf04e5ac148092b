/*
 * Gives each incoming location a scene code and a confidence, writes them into the location and
 * feeds them to the native model. init copies the model assets and calls initIod. Only when that
 * returns 1 does it create the satellite, network and optional measurement states and set
 * registered, and every callback checks registered before doing any work. onLocation takes the
 * scene from a reliable GPS fix, a throttled native satellite query, a native measurement query or
 * fixed fallbacks. It then refines the scene from the cached network location, dispatches it, and
 * starts or stops the network task. clearState undoes the registrations.
 */
package app.iod;

import android.os.SystemClock;

import app.callback.CallbackContext;
import app.clock.ClockSource;
import app.config.AppConfig;
import app.context.AppContext;
import app.coordinate.CoordinateConverter;
import app.flags.FlagTracker;
import app.gnss.GnssLocationManager;
import log.Logger;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.GZipUtils;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.type.location.Location;
import com.autonavi.jni.location.security.NativeCore;
import ephemeris.EphemerisManager;
import gnss.GnssNativeBridge;
import gnss2.GnssManager;
import location2.LocationGuarder;
import locationcontrol.LocationDispatcher;
import thread.handler.AmapHandlerFactory;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class IodDiscern2 implements IodManager.Listener {
    /**
     * Set in init and passed on to the ephemeris, satellite, measurement and network-task
     * registrations.
     */
    public CallbackContext callbackContext;
    /**
     * Null until initIod returns 1, so callers must check registered before touching it.
     */
    public SatelliteState satelliteState;
    /**
     * Stays null when enableGnss is false, so every use checks it for null first.
     */
    public MeasurementState measurementState;
    public NetworkState networkState;
    /**
     * Set only after initIod returns 1 and cleared by clearState; onLocation and
     * onFallbackLocation do nothing while it is false.
     */
    public boolean registered;
    /**
     * Read only by the slow-speed override that turns a weak scene 2 into scene 1.
     */
    public boolean enabled;
    /**
     * Last scene stored by updateIod, and -1 until the first one. Scenes 3, 4 and 5 from the
     * network refinement are never stored here.
     */
    public int iod = -1;
    public int iodConfidence = -1;
    public EphemerisCallback ephemerisCallback = new EphemerisCallback();
    /**
     * Milliseconds. It sets both the query throttle (a query runs once more than gnssTimeout - 200
     * has passed) and the maximum age of a cached GPS fix. With 1000, queries run at most every
     * 800 ms.
     */
    public int gnssTimeout;
    public boolean enableGnss;
    /**
     * When false, isReliableGps ignores the device and subtype check.
     */
    public boolean checkSubType;
    /**
     * Matched against LocationDispatcher.isMatchingTag to force scene 0 for scene-1 results.
     */
    public String tagType;

    public IodDiscern2(int gnssTimeout, boolean enableGnss, boolean checkSubType, String tagType) {
        this.gnssTimeout = gnssTimeout;
        this.enableGnss = enableGnss;
        this.checkSubType = checkSubType;
        this.tagType = tagType;
    }

    @Override // app.iod.IodManager.Listener
    public final void onEnabledChanged(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // app.iod.IodManager.Listener
    public final void clearState() {
        if (!this.registered) {
            return;
        }
        EphemerisManager.getInstance().removeListener(this.ephemerisCallback);
        this.networkState.unregister();
        this.satelliteState.stop();
        if (this.measurementState != null) {
            this.measurementState.stop();
        }
        this.registered = false;
    }

    @Override // app.iod.IodManager.Listener
    public final void init(CallbackContext ctx) {
        this.callbackContext = ctx;
        ((AmapHandlerFactory) AppContext.handlerFactory).createWrapper(ctx);
        if (AppConfig.buildType == 8) {
            // Only in build type 8, the archive resolved under user.dir is unzipped into the
            // working directory before the assets are copied.
            FileUtils.unzip(new File(System.getProperty("user.dir") + File.separator + CloudSdkUtils.b()).getAbsolutePath(), ".");
        }
        String targetDir = androidx.fragment.app.c_2.g(new StringBuilder(), FileUtils.baseDir, "/gnss/model/RF");
        // The copy result decides everything after it: if it is false, initIod is never called and
        // registered stays false.
        boolean copied = ((ClockSource) AppContext.clock).copyAssets("model/RF", targetDir);
        if (AppConfig.buildType == 8) {
            Logger.info("IodDiscern2", "init release model success: " + copied);
        }
        // The model task is loaded whether or not the copy succeeded.
        new ModelInitTask(ctx).load();
        if (copied) {
            CoordinateConverter converter = AppContext.coordinateConverter;
            // Default bins, used unless the settings string has at least four comma-separated
            // numbers. "30,9,27,8" gives {30,9,27,8}, while "30,x,27,8" stops at the parse error
            // and gives {30,8.56,28.41,7.75}. Tokens after the fourth are ignored.
            double[] bins = {26.87d, 8.56d, 28.41d, 7.75d};
            try {
                String clusters = androidx.collection.d_2.A("iod_model_settings", "");
                if (!GZipUtils.isBlank(clusters)) {
                    String[] tokens = clusters.split(",");
                    if (tokens.length >= 4) {
                        bins[0] = Double.parseDouble(tokens[0]);
                        bins[1] = Double.parseDouble(tokens[1]);
                        bins[2] = Double.parseDouble(tokens[2]);
                        bins[3] = Double.parseDouble(tokens[3]);
                    }
                }
            } catch (Exception e) {
            }
            int initResult = ((GnssNativeBridge) converter).initIod(targetDir, bins);
            // Only a result of 1 creates the states and registers the ephemeris listener. Any
            // other value is logged and leaves the object inert.
            if (initResult == 1) {
                this.satelliteState = new SatelliteState();
                this.networkState = new NetworkState();
                if (this.enableGnss) {
                    this.measurementState = new MeasurementState();
                }
                // Removed again in clearState; registering here keeps the two calls paired with
                // the registered flag.
                EphemerisManager.getInstance().addListener(this.ephemerisCallback, this.callbackContext);
                this.registered = true;
            } else {
                String warnMsg = "init : " + initResult;
                Logger.warn("IodDiscern2", warnMsg);
            }
            if (AppConfig.buildType == 8) {
                String logMsg = "init iod success: " + initResult;
                Logger.info("IodDiscern2", logMsg);
            }
        } else {
            String failMsg = "assets is: " + copied;
            Logger.warn("IodDiscern2", failMsg);
        }
    }

    @Override // app.iod.IodManager.Listener
    public final void onFallbackLocation(AmapLocation amapLocation) {
        // Only valid gps fixes are kept. The satellite state uses this fix for the reliable-GPS
        // shortcut within gnssTimeout, and the measurement state uses its position for
        // getIodByRgm.
        if (this.registered && AmapLocation.isLocationCorrect(amapLocation) && "gps".equals(amapLocation.getProvider())) {
            ListenerState satellite = this.satelliteState;
            satellite.lastLocation = amapLocation;
            Objects.requireNonNull((ClockSource) AppContext.clock);
            satellite.lastLocationTime = SystemClock.elapsedRealtime();
            ListenerState measurement = this.measurementState;
            if (measurement != null) {
                Objects.requireNonNull((ClockSource) AppContext.clock);
                measurement.lastLocationTime = SystemClock.elapsedRealtime();
                measurement.lastLocation = amapLocation;
            }
            CoordinateConverter converter = AppContext.coordinateConverter;
            long time = amapLocation.getLocationUtcTime();
            Objects.requireNonNull((ClockSource) AppContext.clock);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            double latitude = amapLocation.getLatitude();
            double longitude = amapLocation.getLongitude();
            double altitude = amapLocation.getAltitude();
            float speed = amapLocation.getSpeed();
            float bearing = amapLocation.getBearing();
            float accuracy = amapLocation.getAccuracy();
            ((GnssNativeBridge) converter).sendChipGps(time, elapsedRealtime, latitude, longitude, altitude, speed, bearing, accuracy);
        }
    }

    /**
     * Stores the scene and confidence and, if asked, hands them to the native model.
     */
    public final void updateIod(long time, int scene, int confidence, boolean notifyNative) {
        // The fields are updated before the native call, so they hold the new value even if that
        // call throws. Callers pass notifyNative false when the value has just come back from a
        // native query.
        this.iod = scene;
        this.iodConfidence = confidence;
        if (notifyNative) {
            Objects.requireNonNull((GnssNativeBridge) AppContext.coordinateConverter);
            // Native inserts are serialized on the shared bridge lock; a throwable is logged and
            // swallowed.
            synchronized (GnssNativeBridge.lock) {
                try {
                    NativeCore.inset_iod_2_hmm(time, scene, confidence);
                } catch (Throwable th) {
                    Logger.error("a", th);
                }
            }
        }
    }

    public final boolean isDispatcherReady() {
        // True when the dispatcher has started and its mode is not 7.
        return LocationDispatcher.started && LocationDispatcher.mode != 7;
    }

    @Override // app.iod.IodManager.Listener
    public final void onLocation(AmapLocation location) {
        // Invalid locations, or any call before registration, leave the location untouched.
        if (this.registered && AmapLocation.isLocationCorrect(location)) {
            Objects.requireNonNull((ClockSource) AppContext.clock);
            long current = SystemClock.elapsedRealtime();
            String locationProvider = location.getProvider();
            boolean reliableGps = isReliableGps(location);
            // Default confidence. It survives only when the network refinement picks scene 3 or 4,
            // which report 90.
            int confidence = 90;
            int scene;
            // A reliable GPS fix settles the scene as 2 with confidence 100 without a query, so
            // every listener and the network task are stopped.
            if (reliableGps) {
                updateIod(current, 2, 100, true);
                this.networkState.unregister();
                this.satelliteState.stop();
                MeasurementState measurement = this.measurementState;
                if (measurement != null) {
                    measurement.stop();
                }
                scene = 2;
                confidence = 100;
            } else {
                SatelliteState satellite = this.satelliteState;
                // The satellite listener is started lazily on the first location that is not
                // reliable GPS, and the active flag keeps start from repeating.
                if (!satellite.active) {
                    satellite.active = true;
                    satellite.start();
                }
                long sinceLastQuery = current - satellite.lastQueryTime;
                int timeout = this.gnssTimeout;
                boolean hasGnssSatellite;
                // Throttle: with gnssTimeout 1000, a new query runs only when more than 800 ms
                // have passed since the last one. Otherwise the stored iod is reused as if
                // satellites were available.
                if (sinceLastQuery > timeout - 200) {
                    AmapLocation lastGps = satellite.lastLocation;
                    // A reliable GPS fix from onFallbackLocation that is no older than gnssTimeout
                    // still counts as scene 2 with confidence 100.
                    if (lastGps != null && (current - satellite.lastLocationTime <= timeout && isReliableGps(lastGps))) {
                        updateIod(current, 2, 100, true);
                        satellite.lastQueryTime = current;
                        hasGnssSatellite = true;
                    } else if (((GnssLocationManager) AppContext.providers.getGnssManager()).getSatellites() == null) {
                        hasGnssSatellite = false;
                    } else {
                        // The native query is read as scene in slot 0 and confidence in slot 1.
                        // The -1 defaults remain if it writes nothing.
                        int[] iodResult = {-1, -1};
                        CoordinateConverter converter = AppContext.coordinateConverter;
                        List<AmapSatellite> satellites = ((GnssLocationManager) AppContext.providers.getGnssManager()).getSatellites();
                        ((GnssNativeBridge) converter).getIod(satellites, current, iodResult);
                        updateIod(current, iodResult[0], iodResult[1], false);
                        satellite.lastQueryTime = current;
                        hasGnssSatellite = true;
                    }
                } else {
                    hasGnssSatellite = true;
                }
                if (hasGnssSatellite) {
                    scene = this.iod;
                    int iodConf = this.iodConfidence;
                    MeasurementState measurement = this.measurementState;
                    if (measurement != null) {
                        // A satellite-based answer exists, so the measurement listener is not
                        // needed.
                        measurement.stop();
                    }
                    // Slow-speed override: in dispatcher mode 7 or 4, scene 2 with confidence 60
                    // at speed 0.5 becomes scene 1 with 104, and that is pushed to native.
                    if (this.enabled && (LocationDispatcher.mode == 7 || LocationDispatcher.mode == 4) && scene == 2 && iodConf < 80 && location.getSpeed() < 1.4d) {
                        updateIod(current, 1, 104, true);
                        iodConf = 104;
                        scene = 1;
                    }
                    AmapLocationNetwork networkLocation = AppContext.networkLocator.getNetworkLocation();
                    // For scenes 1 and 0, the cached network location refines the result. parkInfo
                    // gives 5 with 70, retype "3" with resubtype "2" gives 3, and resubtype "4"
                    // gives 4; both of those keep confidence 90. Anything else keeps the iod
                    // confidence.
                    if ((scene == 1 || scene == 0) && networkLocation != null) {
                        String cellRetype = networkLocation.getRetype();
                        String cellResubtype = networkLocation.getResubtype();
                        if (networkLocation.has("parkInfo")) {
                            scene = 5;
                            confidence = 70;
                        } else if ("3".equals(cellRetype) && "2".equals(cellResubtype)) {
                            scene = 3;
                        } else if ("3".equals(cellRetype) && "4".equals(cellResubtype)) {
                            scene = 4;
                        } else {
                            confidence = iodConf;
                        }
                    } else {
                        confidence = iodConf;
                    }
                } else if (!"gps".equals(locationProvider)) {
                    MeasurementState measurement = this.measurementState;
                    int iodConf;
                    resolved:
                    {
                        if (measurement != null) {
                            if (!measurement.active) {
                                measurement.active = true;
                                measurement.start();
                            }
                            boolean measured;
                            if (current - measurement.lastQueryTime > this.gnssTimeout - 200) {
                                Object[] nmeaCache = ((GnssLocationManager) AppContext.providers.getGnssManager()).getNmeaCache();
                                // Measurements need at least two cache entries (slot 0 is cast to
                                // the measurement list and slot 1 to the clock) and a position
                                // from an earlier gps fallback fix. Without either, the fixed
                                // fallbacks below are used.
                                if (nmeaCache == null || nmeaCache.length < 2 || measurement.lastLocation == null) {
                                    measured = false;
                                } else {
                                    int[] iodResult = {-1, -1};
                                    CoordinateConverter converter = AppContext.coordinateConverter;
                                    List measurements = (List) nmeaCache[0];
                                    AmapGnssClock clock = (AmapGnssClock) nmeaCache[1];
                                    double latitude = measurement.lastLocation.getLatitude();
                                    double longitude = measurement.lastLocation.getLongitude();
                                    double altitude = measurement.lastLocation.getAltitude();
                                    ((GnssNativeBridge) converter).getIodByRgm(measurements, clock, current, latitude, longitude, altitude, iodResult);
                                    updateIod(current, iodResult[0], iodResult[1], false);
                                    measurement.lastQueryTime = current;
                                    measured = true;
                                }
                            } else {
                                measured = true;
                            }
                            // A fresh or still-valid measurement result skips the fallbacks by
                            // leaving the labelled block.
                            if (measured) {
                                scene = this.iod;
                                iodConf = this.iodConfidence;
                                break resolved;
                            }
                        }
                        if (isDispatcherReady()) {
                            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                        }
                        if (isDispatcherReady()) {
                            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                        }
                        // Fallback when there is no satellite or measurement result: scene 2 with
                        // 103 if both the dispatcher and the guarder are ready, otherwise scene 1
                        // with 50.
                        if (isDispatcherReady() && LocationGuarder.getInstance().isReady()) {
                            updateIod(current, 2, 103, true);
                            iodConf = 103;
                            scene = 2;
                        } else {
                            updateIod(current, 1, 50, true);
                            iodConf = 50;
                            scene = 1;
                        }
                    }
                    AmapLocationNetwork networkLocation2 = AppContext.networkLocator.getNetworkLocation();
                    // Unlike the satellite branch, this refinement applies to every scene except
                    // 2.
                    if (scene != 2 && networkLocation2 != null) {
                        String cellRetype2 = networkLocation2.getRetype();
                        String cellResubtype2 = networkLocation2.getResubtype();
                        if (networkLocation2.has("parkInfo")) {
                            scene = 5;
                            confidence = 70;
                        } else if ("3".equals(cellRetype2) && "2".equals(cellResubtype2)) {
                            scene = 3;
                        } else if ("3".equals(cellRetype2) && "4".equals(cellResubtype2)) {
                            scene = 4;
                        } else {
                            confidence = iodConf;
                        }
                    } else {
                        confidence = iodConf;
                    }
                } else {
                    // -1 leaves the stored iod unchanged but hides it: the location gets -1 for
                    // both values and the "iod" parameter is not updated.
                    scene = -1;
                    confidence = -1;
                }
            }
            // Tag override: a scene-1 result becomes scene 0 with 105 when the tag matches and the
            // guarder is ready, and that value is pushed to native.
            if (scene == 1 && LocationDispatcher.isMatchingTag(this.tagType) && LocationGuarder.getInstance().isReady()) {
                if (isDispatcherReady()) {
                    CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                }
                if (isDispatcherReady()) {
                    CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                }
                updateIod(current, 0, 105, true);
                confidence = 105;
                scene = 0;
            }
            // Scene 0 is written to the attributes as -1. The attribute key is spelled "scence",
            // and readers must use that exact key.
            location.putOptAttr("scence", scene == 0 ? -1 : scene);
            location.putOptAttr("confidence", scene == 0 ? -1 : confidence);
            // These come from the stored iod rather than the refined scene. For example, a network
            // refinement to 3 shows 3 in the attributes while setIod keeps 1.
            location.setIod(scene == -1 ? -1 : this.iod);
            location.setIodConfidence(scene == -1 ? -1 : this.iodConfidence);
            // The command is sent on every accepted location, including -1 results, and carries
            // the stored values.
            LocationDispatcher.dispatchCommand("cmdappiod", this.iod, this.iodConfidence);
            NetworkState networkState = this.networkState;
            Objects.requireNonNull(networkState);
            // A network-provider location makes the separate network task unnecessary. Other
            // locations borrow the semantics and parkInfo bytes of the cached network location.
            if (location instanceof AmapLocationNetwork) {
                networkState.unregister();
            } else {
                Location networkLocation3 = AppContext.networkLocator.getNetworkLocation();
                if (networkLocation3 != null) {
                    location.setSemantics(networkLocation3.getSemantics());
                    byte[] parkingData = (byte[]) networkLocation3.getOptAttr("parkInfo");
                    if (parkingData != null) {
                        location.putOptAttr("parkInfo", parkingData);
                    }
                } else {
                    int currentIod = this.iod;
                    // The network task starts only for stored scene 1 or 0 when it is not already
                    // running. canStart needs isAvailable(), isAirplaneMode() and isForeground to
                    // all be true, and the first check that fails chooses the code passed to
                    // d_2.f.
                    if ((currentIod == 1 || currentIod == 0) && !networkState.registered) {
                        boolean canStart;
                        if (!((GnssLocationManager) AppContext.providers.getGnssManager()).isAvailable()) {
                            androidx.collection.d_2.f(100832);
                            canStart = false;
                        } else if (!((FlagTracker) AppContext.providers.getFlagTracker()).isAirplaneMode()) {
                            androidx.collection.d_2.f(100830);
                            canStart = false;
                        } else if (LocationDispatcher.isForeground) {
                            canStart = true;
                        } else {
                            androidx.collection.d_2.f(100830);
                            canStart = false;
                        }
                        if (canStart) {
                            AppContext.networkLocator.startTask(networkState.callback, false, this.callbackContext);
                            networkState.registered = true;
                        }
                    }
                }
                // Checked after the start logic, so a stored outdoor scene always leaves the
                // network task stopped.
                if (this.iod == 2) {
                    networkState.unregister();
                }
            }
            if (scene != -1) {
                // Stored as "iod,confidence", for example "1,50". A -1 result leaves the previous
                // string in place.
                String iodInfo = this.iod + "," + this.iodConfidence;
                NetworkLocatorParam.getInstance().put("iod", iodInfo);
            }
        }
    }

    @Override // app.iod.IodManager.Listener
    public final void reset() {
    }

    @Override // app.iod.IodManager.Listener
    public final void cacheNetworkLocation(AmapLocation amapLocation, boolean isCached) {
    }

    public final boolean isReliableGps(AmapLocation location) {
        // A gps fix counts as reliable at accuracy up to 10 and speed of at least 2.8. For
        // example, accuracy 8 and speed 3.0 pass, unless the device is limited, the subtype is 770
        // and checkSubType is set.
        return location != null && "gps".equals(location.getProvider()) && location.getAccuracy() <= 10.0f && location.getSpeed() >= 2.8d && (!DeviceUtils.isLimitedDevice() || location.getSubType() != 770 || !this.checkSubType);
    }

    /**
     * Attaches the shared SatelliteListener to the GNSS manager with the callback context. The
     * satellite list itself is read in onLocation through getSatellites.
     */
    public final class SatelliteState extends ListenerState {
        public SatelliteListener listener = new SatelliteListener();

        @Override // app.iod.IodDiscern2.ListenerState
        public final void removeListener() {
            GnssManager manager = AppContext.providers.getGnssManager();
            ((GnssLocationManager) manager).removeSatelliteListener(this.listener);
        }

        public final void start() {
            GnssManager manager = AppContext.providers.getGnssManager();
            ((GnssLocationManager) manager).addSatelliteListener(this.listener, IodDiscern2.this.callbackContext);
        }
    }

    public final class NetworkState {
        /**
         * True between startTask in onLocation and removeTask here, which lets unregister run
         * safely more than once.
         */
        public boolean registered;
        public NetworkCallback callback;

        public NetworkState() {
            NetworkCallback networkCallback = new NetworkCallback();
            this.callback = networkCallback;
            // Configured once, before the callback is first passed to startTask.
            networkCallback.intervalMillis = 3000;
            networkCallback.isRunning = false;
        }

        public final void unregister() {
            if (!this.registered) {
                return;
            }
            AppContext.networkLocator.removeTask(this.callback);
            this.registered = false;
        }
    }

    /**
     * Attaches the MeasurementListener while measurement queries are needed; the data itself comes
     * from getNmeaCache.
     */
    public final class MeasurementState extends ListenerState {
        public MeasurementListener listener = new MeasurementListener();

        @Override // app.iod.IodDiscern2.ListenerState
        public final void removeListener() {
            GnssManager manager = AppContext.providers.getGnssManager();
            ((GnssLocationManager) manager).removeMeasurementListener(this.listener);
        }

        public final void start() {
            GnssManager manager = AppContext.providers.getGnssManager();
            ((GnssLocationManager) manager).addMeasurementListener(this.listener, IodDiscern2.this.callbackContext);
        }
    }

    /**
     * Shared lifecycle for the two GNSS listener states. start is not guarded here, so callers set
     * active before calling it, and stop only removes the listener when active is true.
     * lastQueryTime drives the throttle, and lastLocation and lastLocationTime come from
     * onFallbackLocation.
     */
    public abstract class ListenerState {
        public boolean active;
        public long lastQueryTime;
        public AmapLocation lastLocation;
        public long lastLocationTime;

        public final void stop() {
            if (!this.active) {
                return;
            }
            this.active = false;
            removeListener();
        }

        public abstract void removeListener();
    }
}
