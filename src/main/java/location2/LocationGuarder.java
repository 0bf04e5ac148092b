/*
 * Runs a check every five seconds while started that turns current location health into a
 * LocationStatus. Each tick grades the current satellites and reuses the last status if
 * lastFixTime is under five seconds old. It packs settings and radio states into two flag sums
 * and, when no recent good status exists, picks a negative reason code from a priority chain.
 * start() registers a link listener and posts the first tick after three seconds; stop() undoes
 * both. The shared instance comes from getInstance(), and lastFixTime, lastStatus and
 * lastErrorTime are the state each tick reads.
 */
package location2;

import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.type.gnss.Satellite;
import com.amap.location.type.location.Location;

import log.Logger;
import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import app.filter.SwitchableFilter;
import app.flags.FlagTracker;
import app.gnss.GnssLocationManager;
import app.util2.DeviceUtils;
import cell.CellInfoService;
import clock.ClockSource;
import locationcontrol.LocationDispatcher;
import locationcontrol.MaskedListener;
import ble.BleScanner;
import report.ReportSink;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;
import wifi.WifiInfoSource;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class LocationGuarder {
    public static volatile LocationGuarder instance;
    /**
     * Handler that runs checkTask; start() removes any pending copy before posting, and stop()
     * removes it.
     */
    public final HandlerWrapper scheduler;
    /**
     * Filter whose mode follows LocationDispatcher.locScene, set at start and on link event 2; its
     * isMoving() backs isReady() and reason -500.
     */
    public final SwitchableFilter policy;
    /**
     * Volatile because each tick reads it without the lock that start() and stop() hold while
     * writing it.
     */
    public volatile boolean started;
    public LocationFixCallback callback;
    /**
     * Latest snapshot, replaced on every tick.
     */
    public LocationStatus lastState;
    public static final Object lock = new Object();
    /**
     * A value under 5000 ms old makes the tick reuse lastStatus.
     */
    public long lastFixTime;
    /**
     * A positive value under 60000 ms old gives reason -401; reset to 0 whenever a status in
     * 100..399 is reused.
     */
    public long lastErrorTime;
    public int lastStatus;

    public LocationGuarder() {
        // Starts at -1, the same status a tick records when lastFixTime is not recent.
        this.lastStatus = -1;
        this.checkTask = new Runnable() {
            @Override
            public final void run() {
                // A tick that runs after stop() neither records nor reschedules.
                if (started) {
                    Objects.requireNonNull((ClockSource) AppContext.clock);
                    long currentTimeMillis = System.currentTimeMillis();
                    List<AmapSatellite> lists = ((GnssLocationManager) AppContext.providers.getTrackerProvider()).getSatellites();
                    int n = 0;
                    // n stays 0 when the satellite list is null or empty.
                    if (lists != null && lists.size() > 0) {
                        boolean northern = false;
                        boolean systemType5Used = false;
                        int north = 0;
                        int contributed = 0;
                        // north counts satellites with positive getCn0(), contributed those above
                        // 20; the loop stops at the first used-in-fix satellite of system type 5,
                        // since that alone decides n = 6.
                        for (Satellite satellite : lists) {
                            if (satellite == null) {
                                continue;
                            }
                            if (satellite.getCn0() > (float) (0)) {
                                north += 1;
                                if (satellite.getCn0() > 20.0f) {
                                    contributed += 1;
                                }
                            }
                            if (satellite.isUsedInFix()) {
                                if (satellite.getSystemType() == 5) {
                                    systemType5Used = true;
                                    northern = true;
                                    break;
                                } else {
                                    northern = true;
                                }
                            }
                        }
                        // Graded in priority order, e.g. no satellite used in fix and six with
                        // positive Cn0, three of them above 20, gives north 6, contributed 3, so n
                        // = 3.
                        if (systemType5Used) {
                            n = 6;
                        } else if (northern) {
                            n = 5;
                        } else if (north == 0) {
                            n = 1;
                        } else if (north < 4) {
                            n = 2;
                        } else if (contributed < 4) {
                            n = 3;
                        } else {
                            n = 4;
                        }
                    }
                    int status;
                    int typeCode;
                    // Example: lastFixTime 3000 ms ago, lastStatus 101 and n 6 give status 100,
                    // which lies in 100..399, so typeCode becomes 1 and lastErrorTime is cleared.
                    if ((currentTimeMillis - lastFixTime) < 5000L) {
                        status = lastStatus;
                        if (status == 101 && n == 6) {
                            status = 100;
                        }
                        if (status == 201 && n == 6) {
                            status = 200;
                        }
                        if (status >= 100 && status < 400) {
                            lastErrorTime = 0L;
                            typeCode = 1;
                        } else {
                            typeCode = 0;
                        }
                    } else {
                        typeCode = 0;
                        status = -1;
                    }

                    // state sums charging 1, location disabled 2, BLE scanning 8, debug 16 and USB
                    // 32, minus 1; e.g. charging with location on and nothing else gives 1 + 0 - 1
                    // = 0.
                    int charging = ((FlagTracker) AppContext.providers.getSettingsProvider()).isCharging() ? 1 : 0;
                    int locationFlag = ((FlagTracker) AppContext.providers.getSettingsProvider()).isLocationEnabled2() ? 0 : 2;
                    int scanningFlag = ((BleScanner) AppContext.providers.getSensorProvider()).isScanning() ? 8 : 0;
                    int debugFlag = ((FlagTracker) AppContext.providers.getSettingsProvider()).isDebugMode() ? 16 : 0;
                    int state = charging + locationFlag - 1 + scanningFlag + debugFlag
                            + (((FlagTracker) AppContext.providers.getSettingsProvider()).isUsbConnected() ? 32 : 0);

                    int bluetooth = ((FlagTracker) AppContext.providers.getSettingsProvider()).isBluetoothOn() ? 1 : 0;
                    int wifiFlag = ((WifiInfoSource) AppContext.providers.getWifiProvider()).isWifiEnabled() ? 2 : 0;
                    int bleFlag = ((BleScanner) AppContext.providers.getSensorProvider()).isBleReady() ? 4 : 0;
                    int screenFlag = ((FlagTracker) AppContext.providers.getSettingsProvider()).isScreenOn() ? 8 : 0;
                    int cellCount = ((CellInfoService) AppContext.providers.getNetworkProvider()).getCellCount();
                    // devFlags sums bluetooth 1, Wi-Fi 2, BLE ready 4, screen 8, exactly two cells
                    // 16, exactly one cell 32, airplane mode 128 and app foreground 256; e.g.
                    // bluetooth, Wi-Fi, screen and one cell give 43.
                    int devFlags = bluetooth + wifiFlag + bleFlag + screenFlag
                            + (cellCount == 2 ? 16 : 0) + (cellCount == 1 ? 32 : 0)
                            + (((FlagTracker) AppContext.providers.getSettingsProvider()).isAirplaneMode() ? 128 : 0)
                            + (LocationDispatcher.appForeground ? 256 : 0);

                    // without a recent good status, explain why the fix is missing
                    if (typeCode != 1) {
                        // First match wins: isCharging() false gives -100, then
                        // isLocationEnabled2() true gives -101, then isBluetoothOn() false gives
                        // -200.
                        if (charging == 0) {
                            typeCode = -100;
                        } else if (locationFlag == 0) {
                            typeCode = -101;
                        } else if (bluetooth == 0) {
                            typeCode = -200;
                        } else {
                            // An error time under 60000 ms old gives -401, and failing that
                            // z9_2.E() returning 2 or 3 gives -400.
                            long errorTime = lastErrorTime;
                            if (errorTime > 0L && currentTimeMillis - errorTime < 60000L) {
                                typeCode = -401;
                            } else if (z9_2.E() == 2 || z9_2.E() == 3) {
                                typeCode = -400;
                            } else {
                                if (LocationDispatcher.linkState == 0
                                        || LocationDispatcher.linkState == 1 && LocationDispatcher.linkLevel > 50) {
                                    CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                                }
                                Location parkLocation;
                                // Parked needs linkState 0, or 1 with linkLevel above 50, plus a
                                // last location carrying parkInfo whose UTC time is at most 3000
                                // ms old; it gives -303.
                                boolean parked = (LocationDispatcher.linkState == 0
                                        || LocationDispatcher.linkState == 1 && LocationDispatcher.linkLevel > 50)
                                        && (parkLocation = LocationDispatcher.lastLocation) != null
                                        && parkLocation.has("parkInfo")
                                        && currentTimeMillis - LocationDispatcher.lastLocation.getLocationUtcTime() <= 3000L;
                                if (parked) {
                                    typeCode = -303;
                                } else {
                                    CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
                                    // Otherwise linkState 1 with level above 50 gives -304, a
                                    // moving policy gives -500, and anything else leaves typeCode
                                    // 0.
                                    if (LocationDispatcher.linkState == 1 && LocationDispatcher.linkLevel > 50) {
                                        typeCode = -304;
                                    } else if (policy.isMoving()) {
                                        typeCode = -500;
                                    }
                                }
                            }
                        }
                    }

                    // Argument order maps status to type, the reason code to gnssError, the
                    // satellite grade to satellite, state to auth and devFlags to dev.
                    lastState = new LocationStatus(currentTimeMillis, status, typeCode, n, state, devFlags);
                    // Reporting needs both a callback from start() and a sink; JSON put failures
                    // are swallowed so the report and rescheduling still run.
                    if (callback != null && DeviceUtils.sink != null) {
                        JSONObject dataBox = new JSONObject();
                        try {
                            dataBox.put("time", lastState.timestamp);
                            dataBox.put("type", lastState.type);
                            dataBox.put("gnssError", lastState.gnssError);
                            dataBox.put("satellite", lastState.satellite);
                            dataBox.put("auth", lastState.auth);
                            dataBox.put("dev", lastState.dev);
                        } catch (Exception ignored) {
                        }
                        long type = lastState.type;
                        ((ReportSink) DeviceUtils.sink).report("location_guarder", type);
                    }
                    androidx.collection.d_2.f(102408);
                    // The task reposts itself, so ticks repeat every 5000 ms until started turns
                    // false.
                    scheduler.postDelayed(checkTask, 5000L);
                }
            }
        };
        // Listens only to mask 2 and re-reads locScene into the policy when event 2 arrives.
        this.linkListener = new MaskedListener() {
            @Override
            public final void onEvent(int i) {
                if (i == 2) {
                    policy.setMode(LocationDispatcher.locScene);
                }
            }

            @Override
            public final long getMask() {
                return 2L;
            }
        };
        this.scheduler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.mainThreadHelper, AppContext.callbackContext, null);
        this.policy = new SwitchableFilter();
        Logger.info("LocationGuarder", "con");
    }

    /**
     * Synchronized and idempotent: a repeat call before stop() keeps the first callback; it clears
     * any queued tick, posts the first after 3000 ms, syncs the policy mode and registers
     * linkListener.
     */
    public final synchronized void start(LocationFixCallback consumer) {
        if (!started) {
            started = true;
            callback = consumer;
            CloudBasicConfig.CloudHolder.INSTANCE.getInt("weak_linkscore", 20);
            scheduler.removeCallback(checkTask);
            scheduler.postDelayed(checkTask, 3000L);
            policy.setMode(LocationDispatcher.locScene);
            LocationDispatcher.addListener(linkListener);
            Logger.debug("LocationGuarder", "start");
        }
    }

    /**
     * Clears started first, so a tick that reposts after this exits at its started check; callback
     * is left as it was.
     */
    public final synchronized void stop() {
        if (started) {
            started = false;
            LocationDispatcher.removeListener(linkListener);
            scheduler.removeCallback(checkTask);
            Logger.debug("LocationGuarder", "stop");
        }
    }

    /**
     * Same isMoving() test that yields reason -500.
     */
    public final boolean isReady() {
        return policy.isMoving();
    }

    /**
     * Double-checked lazy singleton: the volatile field plus the static lock mean concurrent first
     * calls build one instance.
     */
    public static LocationGuarder getInstance() {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationGuarder();
                }
            }
        }
        return instance;
    }

    /**
     * Kept as fields so start() and stop() remove and unregister the same Runnable and listener
     * they posted and registered.
     */
    public Runnable checkTask;
    public MaskedListener linkListener;
}
