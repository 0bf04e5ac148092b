/*
 * Combines several location sources behind one locator: a NetLocationStrategy, a
 * GnssLocationManager and, when cloud config enables it, a fence2 manager, each reporting back
 * through a CallbackWrapper tagged 100, 300 or 500. Successes and failures reach the listener
 * first, then go through the handler as events 1 and 2. The handler callback passes successes to
 * the sources and, while the LocationGuarder is started, turns each fix into a status code and
 * feeds its policy. Flavor 12 skips all cloud setup, and stop shuts down every source and the
 * guarder.
 */
package fence;

import android.os.SystemClock;

import com.amap.api.col._3sl.u_2;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.location.LocatorFactory;
import com.amap.location.type.location.Location;

import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import app.heartbeat.GnssLocationManager;
import app.netloc.NetLocationStrategy;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;
import log.Logger;
import gnss2.LocationSource;
import indoor.BluetoothIndoorLocator;
import indoor.FusionIndoorLocator;
import indoor.WifiIndoorLocator;
import clock.ClockSource;
import location2.LocationGuarder;
import locating.CallbackWrapper;
import locating.Locator;
import locating.LocatorBase;
import engine.CallbackContext;
import engine.EngineCallback;
import engine.MainThreadHelper;
import config.AppConfig;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;

import org.json.JSONObject;

import java.util.Objects;

public final class SpecificFenceManager extends LocatorBase {

    /**
     * May be null; both fix callbacks check it before forwarding.
     */
    public final LocationSource listener;
    public final HandlerWrapper dispatcher;

    public final NetLocationStrategy indoorLocator;
    public final GnssLocationManager networkLocator;
    public SpecificFenceManagerCallback stateHolder;
    public final boolean enabled;
    /**
     * Stays null on flavor 12, when cloud config is disabled, or when setup throws before the
     * manager is built.
     */
    public fence2.SpecificFenceManager fenceManager;
    public long timeoutMillis;
    public EngineCallback stateListener;

    public SpecificFenceManager(LocationSource listener, JSONObject config, CallbackContext callbackContext) {
        super(5000L, callbackContext);
        timeoutMillis = 1000L;
        // Event 1 carries a successful fix and event 2 a failure; other events and null data are
        // ignored.
        stateListener = new EngineCallback() {
            @Override
            public final void onEvent(int event, int arg1, int arg2, Object data) {
                if (event == 1 && data != null) {
                    AmapLocation location = (AmapLocation) data;

                    if (SpecificFenceManager.this.fenceManager != null) {
                        SpecificFenceManager.this.fenceManager.onLocationUpdate(location);
                    }

                    SpecificFenceManager.this.networkLocator.handleNetworkLocation(location);
                    SpecificFenceManager.this.indoorLocator.stopOnOtherLocation(location);

                    LocationGuarder guarder = LocationGuarder.getInstance();
                    if (guarder.started) {
                        Objects.requireNonNull((ClockSource) AppContext.clock);
                        long now = System.currentTimeMillis();
                        // Status 101 from a failure is held for 2500 ms, and the policy still gets
                        // the fix. Example: a failure at t=10000 and a gps fix at t=11000 keep
                        // 101; a fix at t=12600 replaces it.
                        if (guarder.lastStatus != 101 || now - guarder.lastFixTime > 2500L) {
                            // GPS bands: under 10 gives 201, under 50 gives 202, under 500 gives
                            // 203, otherwise 204; accuracy 30 gives 202.
                            if ("gps".equals(location.getProvider())) {
                                if (location.getAccuracy() < 10.0F) {
                                    guarder.lastStatus = 201;
                                } else if (location.getAccuracy() < 50.0F) {
                                    guarder.lastStatus = 202;
                                } else if (location.getAccuracy() < 500.0F) {
                                    guarder.lastStatus = 203;
                                } else {
                                    guarder.lastStatus = 204;
                                }
                            } else if ("indoor".equals(location.getProvider())) {
                                guarder.lastStatus = 300;
                            } else if ("network".equals(location.getProvider())) {
                                if (location.getAccuracy() < 50.0F) {
                                    guarder.lastStatus = 400;
                                } else if (location.getAccuracy() < 500.0F) {
                                    guarder.lastStatus = 401;
                                } else {
                                    guarder.lastStatus = 402;
                                }
                            } else {
                                guarder.lastStatus = 0;
                            }
                            guarder.lastFixTime = now;
                        }
                        guarder.policy.update(location);
                    }
                } else if (event == 2 && data != null) {
                    Location errorLocation = (Location) ((AmapLocation) data);
                    LocationGuarder guarder = LocationGuarder.getInstance();
                    // Only failure types 14 and 15 set 101 and restart the hold; other failures
                    // change nothing.
                    if (guarder.started && (errorLocation.getType() == 14 || errorLocation.getType() == 15)) {
                        guarder.lastStatus = 101;
                        Objects.requireNonNull((ClockSource) AppContext.clock);
                        guarder.lastFixTime = System.currentTimeMillis();
                    }
                }
            }
        };
        stateHolder = new SpecificFenceManagerCallback();
        enabled = true;
        this.listener = listener;
        MainThreadHelper mainThreadHelper = AppContext.mainThreadHelper;
        EngineCallback engineCallback = stateListener;
        Objects.requireNonNull((HandlerFactory) mainThreadHelper);
        dispatcher = new HandlerWrapper(callbackContext, engineCallback);
        // Builds just the two base sources and returns, leaving fenceManager null and skipping the
        // cloud setup and the init log.
        if (AppConfig.flavor == 12) {
            networkLocator = new GnssLocationManager(callbackContext);
            networkLocator.callback = new CallbackWrapper(300, this);
            indoorLocator = new NetLocationStrategy(config, callbackContext);
            indoorLocator.callback = new CallbackWrapper(100, this);
            return;
        }

        fence2.SpecificFenceManager fenceManager = null;
        // Stays -1 in the log unless a plugin locator loads and starts.
        long pluginLoadTime = -1L;
        JSONObject cloudConfig = null;

        try {
            // An exception anywhere in this block ends it silently, and construction goes on with
            // whatever was set so far.
            cloudConfig = CloudBasicConfig.CloudHolder.INSTANCE
                    .getJsonObject("specific", new JSONObject());
            boolean enable = cloudConfig.optBoolean("enable", false);
            String url = cloudConfig.optString("url", "");
            // Only a non-blank url ending in '/' gets one of three vendor-chosen path segments;
            // any other url is used unchanged.
            if (!GZipUtils.isBlank(url) && url.endsWith("/")) {
                if (DeviceUtils.isHonor()) {
                    url = url + "honor";
                } else if (DeviceUtils.isHuawei()) {
                    url = url + "hw";
                } else {
                    url = url + "other";
                }
            }

            boolean useEncrypt = cloudConfig.optBoolean("city", false);

            if (enable) {
                // Markers in the locator string control the factory: without _2_ entry 2 is
                // removed, and _3_, _5_ and _6_ register the Bluetooth, Wi-Fi and fusion locators.
                // For example "_2_5_" keeps 2 and adds only 5.
                String locator = cloudConfig.optString("locator", "");

                if (!locator.contains("_2_")) {
                    LocatorFactory.getInstance().remove("2");
                }
                if (locator.contains("_3_")) {
                    LocatorFactory.getInstance().put("3", BluetoothIndoorLocator.class);
                }
                if (locator.contains("_5_")) {
                    LocatorFactory.getInstance().put("5", WifiIndoorLocator.class);
                }
                if (locator.contains("_6_")) {
                    LocatorFactory.getInstance().put("6", FusionIndoorLocator.class);
                }

                // A failed plugin load is only logged, and the fence2 manager is still built
                // below.
                try {
                    Objects.requireNonNull((ClockSource) AppContext.clock);
                    long loadStart = SystemClock.elapsedRealtime();

                    // The client is created once in a static field, so later instances reuse it.
                    if (fence2.SpecificFenceManager.sharedClient == null) {
                        fence2.SpecificFenceManager.sharedClient = new u_2("locator");
                    }

                    Locator loadedLocator = (Locator) fence2.SpecificFenceManager.sharedClient.r("indoor");
                    if (loadedLocator != null) {
                        loadedLocator.start();
                        Objects.requireNonNull((ClockSource) AppContext.clock);
                        pluginLoadTime = SystemClock.elapsedRealtime() - loadStart;
                    }
                } catch (Throwable e) {
                    Logger.error("SpecificFenceManager", e);
                }

                fenceManager = new fence2.SpecificFenceManager(url, useEncrypt, callbackContext);
            }
        } catch (Exception ignored) {
        }

        long loadTime = pluginLoadTime;
        JSONObject loadedConfig = cloudConfig;

        StringBuilder logMsg = new StringBuilder();
        logMsg.append("init, plugin cost:")
                .append(loadTime)
                .append(",cloud:")
                .append(loadedConfig == null ? "null" : loadedConfig.toString())
                .append(", dic:");

        if (AppConfig.channelDic.isEmpty()) {
            AppConfig.channelDic = androidx.collection.d_2.A("channel_dic", "");
        }

        Logger.info("SpecificFenceManager", logMsg.append(AppConfig.channelDic).toString());

        // The field is assigned only here, after the log, and gets callback tag 500.
        this.fenceManager = fenceManager;
        if (this.fenceManager != null) {
            this.fenceManager.callback = new CallbackWrapper(500, this);
        }

        // Built on both paths, so unlike fenceManager these are never null after construction.
        networkLocator = new GnssLocationManager(callbackContext);
        networkLocator.callback = new CallbackWrapper(300, this);

        indoorLocator = new NetLocationStrategy(config, callbackContext);
        indoorLocator.callback = new CallbackWrapper(100, this);
    }

    /**
     * synchronized, so stops from different threads don't interleave; stopped is set only after
     * every source and the guarder have been told to stop.
     */
    public final synchronized void stop() {
        Logger.info("oriloc", "stop");
        indoorLocator.stop();
        networkLocator.stop();

        if (fenceManager != null) {
            fenceManager.stop();
        }

        LocationGuarder.getInstance().stop();
        stopped = true;
    }

    @Override
    public final void onLocationUpdate(AmapLocation location) {
        if (listener != null) {
            listener.onLocation(location);
        }
        // The listener hears the fix synchronously, before the handler runs event 1.
        dispatcher.sendMessageWithObject(1, location);
    }

    @Override
    public final void onLocationFailed(AmapLocation location) {
        if (listener != null) {
            // Failures reach the listener through onLocationUpdated rather than onLocation, then
            // go out as event 2.
            listener.onLocationUpdated(location);
        }
        dispatcher.sendMessageWithObject(2, location);
    }

    @Override
    public final void onTimeout() {
        Logger.warn("oriloc", "no loc timeout");
        NetLocationStrategy indoorLocator = this.indoorLocator;
        // The timeout goes only to an active NetLocationStrategy; otherwise it is just logged.
        if (indoorLocator.active) {
            indoorLocator.onTimeout();
        }
    }
}
