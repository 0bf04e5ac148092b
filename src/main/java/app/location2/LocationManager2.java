/*
 * Drives location collection for one LocationSource. The constructor gathers device and channel
 * parameters into a JSON object, builds a SpecificFenceManager fed by the inner receiver, starts
 * the shared sensor thread once, and schedules LocationConfigTask after one second. setState posts
 * a LocationStateTask onto the scheduler, which starts or stops providers and the five-second
 * reportTask. The receiver forwards callbacks to listener only while active is true, tracks the
 * best location level in each report window, runs jump detection and rearms a 20-second timeout.
 */
package app.location2;

import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.m_2;
import androidx.collection.d_2;

import app.context.AppContext;

import app.gnss.GnssStatus;

import app.iod.IodManager;
import app.iod.JumpDetector;

import app.util2.FileUtils;
import app.util2.GZipUtils;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.type.location.Location;

import config.AppConfig;

import core.CallbackContext;
import core.MainThreadHelper;

import fence.SpecificFenceManager;

import gnss2.LocationSource;

import locationcontrol.LocationDispatcher;

import log.Logger;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import sensor.fusion.SensorHub;
import sensor.fusion.SensorInitCallback;

import thread.handler.HandlerFactory;
import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;

public final class LocationManager2 {
    /**
     * interval, type and minDistance hold the last settings applied by LocationStateTask, which
     * compares against them to skip identical requests.
     */
    public long interval;
    public LocationSource listener;
    public SpecificFenceManager locator;
    public float minDistance;
    /**
     * When true, each gps, network or indoor fix pushes timeoutTask back by 20 seconds; the
     * constructor sets it true.
     */
    public boolean monitoring;
    public HandlerWrapper scheduler;
    /**
     * 0 means stopped; bits 1, 2 and 4 select which locators LocationStateTask starts.
     */
    public int type = 0;
    public boolean started = false;
    /**
     * Highest level seen in the current five-second window, with -1 meaning none yet; once it
     * reaches Integer.MAX_VALUE, onLocation stops raising it until it is reset to -1.
     */
    public int bestLevel = -1;
    /**
     * Callbacks are forwarded to listener only while this is true; stop clears it.
     */
    public boolean active = false;
    /**
     * Handed to SpecificFenceManager in the constructor, so every provider location and status
     * arrives here.
     */
    public LocationListener2 receiver = new LocationListener2() {

        @Override
        public final void onReport(String str) {
            if (LocationManager2.this.active) {
                LocationManager2.this.listener.onReport(str);
            }
            // The provider string goes to d_2.T as bytes whether or not the manager is active.
            d_2.T(110146, ("provider disable:" + str).getBytes());
        }

        @Override
        public final void onError(String str) {
            if (LocationManager2.this.active) {
                LocationManager2.this.listener.onError(str);
            }
            d_2.T(110145, ("provider enable:" + str).getBytes());
        }

        @Override
        public final void onStatus(String str, int i) {
            if (LocationManager2.this.active) {
                LocationManager2.this.listener.onStatus(str, i);
            }
        }

        @Override
        public final void onLocation(AmapLocation amapLocation) {
            // Invalid locations are dropped before any listener, level or jump handling.
            if (!AmapLocation.isLocationCorrect(amapLocation)) {
                Logger.warn("locprovider", "outdoor loc is null");
                return;
            }
            // The IodManager listener receives every valid location, regardless of active.
            IodManager.Listener listener = IodManager.getInstance().listener;
            if (listener != null) {
                listener.onLocation(amapLocation);
            }
            Objects.requireNonNull(LocationManager2.this);
            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
            if (LocationManager2.this.active) {
                LocationManager2.this.listener.onLocation(amapLocation);
            }
            // Counted only for gps fixes of type 0 while active; the code passed depends on
            // LocationDispatcher.inited, and a second code is sent while a location scene is
            // active.
            if (amapLocation != null && "gps".equals(amapLocation.getProvider()) && amapLocation.getType() == 0 && LocationManager2.this.active) {
                d_2.f(LocationDispatcher.inited ? 102214 : 102209);
                if (LocationDispatcher.isLocSceneActive()) {
                    d_2.f(LocationDispatcher.inited ? 102314 : 102309);
                }
            }
            // Only gps, network and indoor fixes update the level, the jump state and the timeout.
            if ("gps".equals(amapLocation.getProvider()) || "network".equals(amapLocation.getProvider()) || "indoor".equals(amapLocation.getProvider())) {
                LocationManager2 locationManager2 = LocationManager2.this;
                int i3 = locationManager2.bestLevel;
                int i4 = Integer.MAX_VALUE;
                // Ranking: indoor keeps Integer.MAX_VALUE, gps is 5, and network maps locType 1 to
                // 4, 4 to 3, 3 to 2, 2 to 1 and anything else to 0; other providers get 0. For
                // example, a network fix with locType 3 gives 2, which raises bestLevel only if it
                // was below 2. An indoor fix raises it to MAX_VALUE.
                if (i3 != Integer.MAX_VALUE) {
                    String provider = amapLocation.getProvider();
                    if (!"indoor".equals(provider)) {
                        if ("gps".equals(provider)) {
                            i4 = 5;
                        } else if (amapLocation instanceof AmapLocationNetwork) {
                            int locType = ((AmapLocationNetwork) amapLocation).getLocType();
                            if (locType == 1) {
                                i4 = 4;
                            } else if (locType == 2) {
                                i4 = 1;
                            } else if (locType == 3) {
                                i4 = 2;
                            } else if (locType != 4) {
                                i4 = 0;
                            } else {
                                i4 = 3;
                            }
                        } else {
                            Logger.warn("locprovider", "unknow provider ".concat(provider));
                            i4 = 0;
                        }
                    }
                    if (locationManager2.bestLevel < i4) {
                        locationManager2.bestLevel = i4;
                    }
                }
                // Double-checked creation of the shared JumpDetector under JumpDetector.lock.
                if (JumpDetector.instance == null) {
                    Object lock = JumpDetector.lock;
                    synchronized (lock) {
                        if (JumpDetector.instance == null) {
                            JumpDetector.instance = new JumpDetector();
                        }
                    }
                }
                JumpDetector instance = JumpDetector.instance;
                synchronized (instance) {
                    // Any failure inside jump detection is swallowed, so the timeout rearm below
                    // still runs.
                    try {
                        // Each location is stamped with its own UTC time as jumpTime before it is
                        // compared.
                        amapLocation.putOptAttr("jumpTime", amapLocation.getLocationUtcTime());
                        if (instance.lastLocation == null) {
                            instance.lastLocation = amapLocation;
                        } else {
                            // The reference is the pending suspect location if there is one,
                            // otherwise the last accepted one.
                            Location location = instance.previousLocation;
                            if (location == null) {
                                location = instance.lastLocation;
                            }
                            // Coordinates are compared at 1e-7 degree resolution by truncating to
                            // int; for example, 39.12345678 and 39.12345671 both give 391234567,
                            // so such a repeat only refreshes the reference's jumpTime.
                            if (((int) (location.getLatitude() * 1.0E7d)) == ((int) (amapLocation.getLatitude() * 1.0E7d)) && ((int) (location.getLongitude() * 1.0E7d)) == ((int) (1.0E7d * amapLocation.getLongitude()))) {
                                location.putOptAttr("jumpTime", amapLocation.getLocationUtcTime());
                            } else {
                                AmapLocation amapLocation2 = instance.previousLocation;
                                // With no suspect pending, a teleport from lastLocation makes this
                                // fix the suspect and records a jump; otherwise the fix becomes
                                // lastLocation.
                                if (amapLocation2 == null) {
                                    if (!instance.isTeleport(instance.lastLocation, amapLocation)) {
                                        instance.lastLocation = amapLocation;
                                    } else {
                                        instance.previousLocation = amapLocation;
                                        instance.recordJump(instance.lastLocation, amapLocation);
                                    }
                                } else if (instance.isStraightPath(instance.lastLocation, amapLocation2, amapLocation)) {
                                    // With a suspect pending, a straight path through the last
                                    // location, the suspect and this fix confirms the jump: a code
                                    // chosen by the suspect's provider type goes to d_2.f, the
                                    // jump is recorded from the suspect, and this fix becomes
                                    // lastLocation.
                                    switch (instance.getProviderType(instance.previousLocation)) {
                                        case 1:
                                            d_2.f(100200);
                                            break;
                                        case 2:
                                            d_2.f(100201);
                                            break;
                                        case 3:
                                            d_2.f(100202);
                                            break;
                                        case 4:
                                            d_2.f(100203);
                                            break;
                                        case 5:
                                            d_2.f(100204);
                                            break;
                                        case 6:
                                            d_2.f(100205);
                                            break;
                                        default:
                                            break;
                                    }
                                    instance.recordJump(instance.previousLocation, amapLocation);
                                    instance.lastLocation = amapLocation;
                                    instance.previousLocation = null;
                                } else {
                                    // Otherwise the suspect becomes the new base, and this fix is
                                    // tested against it as a fresh teleport.
                                    instance.lastLocation = instance.previousLocation;
                                    instance.previousLocation = null;
                                    if (instance.isTeleport(instance.lastLocation, amapLocation)) {
                                        instance.previousLocation = amapLocation;
                                        instance.recordJump(instance.lastLocation, amapLocation);
                                    } else {
                                        instance.lastLocation = amapLocation;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                LocationManager2 locationManager22 = LocationManager2.this;
                // Restarts the 20-second countdown, so timeoutTask fires only after 20 seconds
                // pass with no gps, network or indoor fix.
                if (locationManager22.monitoring) {
                    locationManager22.scheduler.removeCallback(locationManager22.timeoutTask);
                    LocationManager2 locationManager23 = LocationManager2.this;
                    locationManager23.scheduler.postDelayed(locationManager23.timeoutTask, 20000);
                }
            }
        }

        // Second-location callbacks are ignored by this receiver.
        @Override
        public final void onLocation2(AmapLocation amapLocation) {
        }

        @Override
        public final void onLocationUpdated(AmapLocation amapLocation) {
            if (LocationManager2.this.active) {
                LocationManager2.this.listener.onLocationUpdated(amapLocation);
            }
        }
    };
    /**
     * Reports "loc-timeout" through the receiver's onStatus, which reaches listener only while
     * active; any exception is swallowed.
     */
    public Runnable timeoutTask = new Runnable() {

        @Override
        public final void run() {
            try {
                LocationManager2.this.receiver.onStatus("loc-timeout", 0);
            } catch (Throwable th) {
            }
        }
    };
    /**
     * Every five seconds while started, passes a code for the window's bestLevel to d_2.f. Levels
     * other than -1 to 5 and MAX_VALUE emit nothing. It sends an extra code when GNSS is available
     * but no gps fix (level 5) arrived, then resets bestLevel to -1 for the next window.
     */
    public Runnable reportTask = new Runnable() {

        @Override
        public final void run() {
            if (LocationManager2.this.started) {
                int i = LocationManager2.this.bestLevel;
                if (i != Integer.MAX_VALUE) {
                    switch (i) {
                        case -1:
                            d_2.f(100109);
                            break;
                        case 0:
                            d_2.f(100112);
                            break;
                        case 1:
                            d_2.f(100106);
                            break;
                        case 2:
                            d_2.f(100107);
                            break;
                        case 3:
                            d_2.f(100108);
                            break;
                        case 4:
                            d_2.f(100105);
                            break;
                        case 5:
                            d_2.f(100104);
                            break;
                        default:
                            break;
                    }
                } else {
                    d_2.f(100111);
                }
                if (((GnssStatus) AppContext.gnssStatus.get()).isAvailable() && LocationManager2.this.bestLevel != 5) {
                    d_2.f(100214);
                }
                LocationManager2.this.bestLevel = -1;
                // The task reposts only inside the started check, so the loop ends once a type-0
                // state clears started; stop also removes it outright.
                LocationManager2.this.scheduler.postDelayed(this, 5000);
            }
        }
    };

    public LocationManager2(LocationSource locationSource, CallbackContext callbackContext) {
        Object obj;
        Object obj2;
        Object obj3;
        Object obj4;
        Object obj5;
        Object obj6;
        Object obj7;
        Object obj8;
        Object obj9;
        Object obj10;
        MainThreadHelper mainThreadHelper = AppContext.threadHelper;
        int i = 0;
        this.scheduler = c_2.c((HandlerFactory) mainThreadHelper, callbackContext, null);
        this.monitoring = true;
        this.listener = locationSource;
        // Identifiers missing from AppConfig are looked up reflectively on NetworkParam; a failed
        // or null lookup stores an empty string.
        if (GZipUtils.isBlank(AppConfig.getAdiu())) {
            try {
                obj10 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getAdiu");
            } catch (Exception e) {
                obj10 = null;
            }
            AppConfig.setAdiu(obj10 == null ? "" : String.valueOf(obj10));
        }
        if (GZipUtils.isBlank(AppConfig.getTid())) {
            try {
                obj9 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getTaobaoID");
            } catch (Exception e2) {
                obj9 = null;
            }
            AppConfig.setTid(obj9 == null ? "" : String.valueOf(obj9));
        }
        // The object is built fresh, so every has check below is false and each default is
        // written.
        JSONObject jSONObject = new JSONObject();
        // An exception while filling leaves the object partly built, and construction continues
        // with it.
        try {
            if (GZipUtils.isBlank(jSONObject.optString("adiu", ""))) {
                jSONObject.put("adiu", AppConfig.getAdiu());
            }
            if (GZipUtils.isBlank(jSONObject.optString("diu", ""))) {
                jSONObject.put("diu", AppConfig.getDiu());
            }
            if (GZipUtils.isBlank(jSONObject.optString("tid", ""))) {
                jSONObject.put("tid", AppConfig.getTid());
            }
            // The channel falls back to "amap7a" when the reflective lookup fails or returns null.
            if (GZipUtils.isBlank(jSONObject.optString("channel", ""))) {
                try {
                    obj8 = FileUtils.invokeStaticMethod("com.autonavi.server.aos.serverkey", "getAosChannel");
                } catch (Exception e3) {
                    obj8 = null;
                }
                if (obj8 == null) {
                    obj8 = "amap7a";
                }
                jSONObject.put("channel", String.valueOf(obj8));
            }
            if (GZipUtils.isBlank(jSONObject.optString("dip", ""))) {
                try {
                    obj7 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDip");
                } catch (Exception e4) {
                    obj7 = null;
                }
                if (obj7 == null) {
                    obj7 = "";
                }
                // dip, div, dibv, dic, diu2 and diu3 are URL-encoded as UTF-8 and default to empty
                // strings; cifa is stored unencoded.
                jSONObject.put("dip", URLEncoder.encode(String.valueOf(obj7), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("div", ""))) {
                try {
                    obj6 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDiv");
                } catch (Exception e5) {
                    obj6 = null;
                }
                if (obj6 == null) {
                    obj6 = "";
                }
                jSONObject.put("div", URLEncoder.encode(String.valueOf(obj6), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("dibv", ""))) {
                try {
                    obj5 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDibv");
                } catch (Exception e6) {
                    obj5 = null;
                }
                if (obj5 == null) {
                    obj5 = "";
                }
                jSONObject.put("dibv", URLEncoder.encode(String.valueOf(obj5), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("dic", ""))) {
                try {
                    obj4 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getDic");
                } catch (Exception e7) {
                    obj4 = null;
                }
                if (obj4 == null) {
                    obj4 = "";
                }
                jSONObject.put("dic", URLEncoder.encode(String.valueOf(obj4), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("diu2", ""))) {
                try {
                    obj3 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getMac");
                } catch (Exception e8) {
                    obj3 = null;
                }
                if (obj3 == null) {
                    obj3 = "";
                }
                jSONObject.put("diu2", URLEncoder.encode(String.valueOf(obj3), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("diu3", ""))) {
                try {
                    obj2 = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getIsn");
                } catch (Exception e9) {
                    obj2 = null;
                }
                if (obj2 == null) {
                    obj2 = "";
                }
                jSONObject.put("diu3", URLEncoder.encode(String.valueOf(obj2), "UTF-8"));
            }
            if (GZipUtils.isBlank(jSONObject.optString("cifa", ""))) {
                try {
                    obj = FileUtils.invokeStaticMethod("com.amap.bundle.network.request.param.NetworkParam", "getCifa");
                } catch (Exception e10) {
                    obj = null;
                }
                if (obj == null) {
                    obj = "";
                }
                jSONObject.put("cifa", String.valueOf(obj));
            }
            if (!jSONObject.has("die")) {
                jSONObject.put("die", "Unknown");
            }
            if (!jSONObject.has("did")) {
                jSONObject.put("did", "Unknown");
            }
            if (!jSONObject.has("from")) {
                jSONObject.put("from", "Unknown");
            }
            // netloc, gpsstatus and nbssid are set to "0", and upcolmobile and enablegetreq to 1,
            // with no has guard.
            jSONObject.put("netloc", "0");
            jSONObject.put("gpsstatus", "0");
            jSONObject.put("nbssid", "0");
            if (!jSONObject.has("reversegeo")) {
                jSONObject.put("reversegeo", "0");
            }
            if (!jSONObject.has("wait1stwifi")) {
                jSONObject.put("wait1stwifi", "0");
            }
            if (!jSONObject.has("autoup")) {
                jSONObject.put("autoup", "1");
            }
            if (!jSONObject.has("fetchoffdatamobile")) {
                jSONObject.put("fetchoffdatamobile", "1");
            }
            if (!jSONObject.has("enableofflineloc")) {
                jSONObject.put("enableofflineloc", "1");
            }
            jSONObject.put("upcolmobile", 1);
            jSONObject.put("enablegetreq", 1);
            if (!jSONObject.has("loc_scene")) {
                jSONObject.put("loc_scene", "0");
            }
        } catch (Exception e11) {
        }
        // receiver is ready here because field initializers run before the constructor body.
        this.locator = new SpecificFenceManager(this.receiver, jSONObject, callbackContext);
        SensorHub sensorHub = SensorHub.INSTANCE;
        // SensorHub is a shared singleton; locking it makes sure the sensor thread is created and
        // started only once across managers.
        synchronized (sensorHub) {
            if (sensorHub.gyroSource == null) {
                SensorInitCallback sensorInitCallback = new SensorInitCallback(sensorHub);
                Objects.requireNonNull((HandlerFactory) mainThreadHelper);
                sensorHub.gyroSource = new HandlerThreadWrapper("sensorpxy", i, sensorInitCallback);
                sensorHub.gyroSource.start();
            }
        }
        // The cloud config is applied one second after construction, on the scheduler thread.
        this.scheduler.postDelayed(new LocationConfigTask(callbackContext), 1000);
    }

    /**
     * Clears active first so late callbacks stop reaching listener, then removes every pending
     * task, including reportTask and timeoutTask. It posts a type-0 state afterwards, so that task
     * still runs.
     */
    public final synchronized void stop() {
        this.active = false;
        this.scheduler.removeAllCallbacks();
        setState(0, 0, 0.0f);
        IodManager.Listener listener2 = IodManager.getInstance().listener;
        if (listener2 != null) {
            listener2.reset();
        }
        SensorHub.INSTANCE.setMode(0);
        Logger.info("locprovider", "removeFromMain:" + this.active + ",false");
    }

    /**
     * Accepts types 0 to 7 except 4, which must be combined with another bit; any other value
     * throws IllegalArgumentException. For example, 5 (bits 1 and 4) passes and 4 alone is
     * rejected. The change is applied later by LocationStateTask on the scheduler.
     */
    public final void setState(int i, long j, float f) {
        if (i >= 0 && i <= 7) {
            if (i == 4) {
                throw new IllegalArgumentException("type indoor is not used alone");
            }
            this.scheduler.post(new LocationStateTask(this, i, j, f));
            return;
        }
        throw new IllegalArgumentException(m_2.b("wrong location type:", i));
    }
}
