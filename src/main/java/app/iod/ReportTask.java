/*
 * A Runnable that builds one '#'-separated status line per run and sends it through d_2.T under
 * code 110133. It reposts itself every 60 s while the owner is running. When getStatus is
 * negative, only the header is sent. Otherwise the line adds device, satellite, guard and battery
 * fields, and in some scenes the task may reset GNSS when cloud flags allow it.
 */
package app.iod;

import android.content.Context;
import android.os.BatteryManager;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import app.context.AppContext;
import cloud.CloudConfig;
import cloud.CloudConfigs;
import command.CommandChannel;
import device.DeviceState;
import locationcontrol.LocationDispatcher;
import gnssimpl.SystemGnssManager;
import guard.IodStatus;
import location2.LocationGuarder;
import thread.handler.HandlerWrapper;
import log.Logger;
import platform.PlatformHelper;
import app.util2.DeviceUtils;

import org.json.JSONObject;

public final class ReportTask implements Runnable {
    /**
     * The reset-on-exit branch runs only when this is 2; every detailed report sets it to -1.
     */
    public byte state;
    /**
     * Wall-clock time of the last reset, which limits the periodic reset to once per 300000 ms. It
     * starts at 0, so the first eligible run can reset.
     */
    public long lastResetTime;

    public final GnssLossMonitor owner;

    public ReportTask(GnssLossMonitor owner) { this.owner = owner; }

    @Override
    public final void run() {
        Objects.requireNonNull((PlatformHelper) AppContext.platform);
        long currentTime = System.currentTimeMillis();
        int status = owner.getStatus();
        StringBuffer sb = new StringBuffer();
        // Header example on a first run with status -2 and lossStartTime 0: "v3#-2#0_0#".
        sb.append("v3");
        sb.append("#").append(status);
        sb.append("#").append(owner.lossStartTime);
        sb.append("_").append(owner.reportCount++);
        sb.append("#");
        if (status >= 0) {
            int [] rs = owner.satelliteStats.getStats();
            int stat = getSatelliteStatus(rs);
            int locScene = LocationDispatcher.locScene;
            // Comma-separated context: network type, locScene, foreground, airplane mode and
            // location-enabled flags, each flag written as 1 or 0.
            sb.append(((DeviceState) AppContext.services.getDeviceState()).getNetworkType()).append(",")
                    .append(locScene).append(",").append(LocationDispatcher.appForeground ? 1 : 0).append(",")
                    .append(((DeviceState) AppContext.services.getDeviceState()).isAirplaneMode() ? 1 : 0).append(",")
                    .append(((DeviceState) AppContext.services.getDeviceState()).isLocationEnabled() ? 1 : 0).append(",");
            IodStatus iodStatus = LocationGuarder.getInstance().iodStatus;
            // The five guard status values are joined by '-', or "0" when no status exists.
            sb.append(iodStatus != null
                            ? iodStatus.first + "-" + iodStatus.second + "-" + iodStatus.third + "-" + iodStatus.fourth
                                    + "-" + iodStatus.fifth
                            : "0").append(",").append(stat).append(",")
                    .append(LocationDispatcher.appIod).append(",").append(LocationDispatcher.appIodExtra).append("#");
            // The five counts from getStats are joined by commas, for example "1,8,7,5,4".
            int [] sValues = owner.satelliteStats.getStats();
            StringBuilder sattelliteValue = new StringBuilder();
            for (int i = 0; i < sValues.length; i++) {
                sattelliteValue.append(sValues[i]);
                if (i < sValues.length - 1) {
                    sattelliteValue.append(",");
                }
            }
            sb.append(sattelliteValue.toString()).append("#");
            CopyOnWriteArraySet listeners = LocationDispatcher.listeners;
            sb.append(-1).append("#");
            // Current wall-clock time in seconds.
            sb.append((currentTime - 0L) / 1000L).append("#");

            boolean aidState = LocationGuarder.getInstance().isReady();
            sb.append(aidState ? 1 : 0).append("#");

            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            // Battery percentage, or -1 if the service or the property lookup throws.
            int batteryCapacity = -1;
            try {
                BatteryManager bm = (BatteryManager) AppContext.androidContext.getSystemService(Context.BATTERY_SERVICE);
                batteryCapacity = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Throwable t) {
            }
            sb.append(batteryCapacity).append("#");
            CopyOnWriteArraySet stateListeners = LocationDispatcher.listeners;
            sb.append(-1).append("#");
            sb.append(-1).append("#");

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("matchTunnel", false);
                jsonObject.put("networktrace", aidState);
                jsonObject.put("satelliteinfo", stat);
                jsonObject.put("foreground", LocationDispatcher.appForeground);
                jsonObject.put("locationOn", ((DeviceState) AppContext.services.getDeviceState()).isLocationEnabled());
                jsonObject.put("permissionOn", ((DeviceState) AppContext.services.getDeviceState()).hasLocationPermission());
            }catch (Exception e) {
            }
            sb.append("-1");
            sb.append("#");

            // optional GNSS reset, controlled by cloud settings
            if (locScene == 5 || locScene == 6 || locScene == 7 || locScene == 11) {
                try {
                    if (state == 2) {
                        CloudConfig config = CloudConfigs.CloudHolder.INSTANCE;
                        if (config.getInt("engnssresetup", 0) == 1) {
                            // engnssresetall chooses between sending "gnssreset_all" and releasing
                            // the GNSS manager.
                            if (config.getInt("engnssresetall", 0) == 1) {
                                ((CommandChannel) DeviceUtils.commandSender).send("gnssreset_all", 0L);
                            } else {
                                ((SystemGnssManager) AppContext.services.getGnssManager()).release();
                            }
                            lastResetTime = currentTime;
                            Logger.record("gnssloss", "reset gps as come out from tunnel");
                        }
                    } else if (owner.reportCount > 1 && currentTime - lastResetTime > 300000L) {
                        CloudConfig config = CloudConfigs.CloudHolder.INSTANCE;
                        if (config.getInt("engnssresetcn", 0) == 1) {
                            if (config.getInt("engnssresetall", 0) == 1) {
                                ((CommandChannel) DeviceUtils.commandSender).send("gnssreset_all", 0L);
                            } else {
                                ((SystemGnssManager) AppContext.services.getGnssManager()).release();
                            }
                            lastResetTime = currentTime;
                            Logger.record("gnssloss", "reset gps as iod 2");
                        }
                    }
                } catch (Exception e) {
                }
            }
            state = -1;
        }
        androidx.collection.d_2.T(110133, sb.toString().getBytes());
        HandlerWrapper scheduler = owner.scheduler;
        // Reposting needs running set; stop clears it and removes any pending run.
        if (scheduler != null && owner.running) {
            scheduler.postDelayed(owner.reportTask, 60000);
        }
    }

    /**
     * Maps getStats output to a code: 0 stale or no data, 1 some satellite used in a fix, 2 none
     * listed, 3 none with signal, 4 fewer than three above 20 dB-Hz, otherwise 5. Example: {-1, 6,
     * 4, 2, 0} gives 4.
     */
    private int getSatelliteStatus(int[] rs) {
        if (rs[0] == 0) {
            return 0;
        } else if (rs[0] == 1) {
            return 1;
        } else if (rs[1] == 0) {
            return 2;
        } else if (rs[2] == 0) {
            return 3;
        } else if (rs[3] < 3) {
            return 4;
        }
        return 5;
    }
}
