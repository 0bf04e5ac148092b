/*
 * Gathers phone status into a RoomClickAction, which is refreshed only when a report is made. The
 * constructor builds a StatusHandler on the given looper and queues a CpuInfoReader there. The
 * handler's messages route the listener through PhoneStateManager and call reportStatus. The
 * listener forwards five action codes to reportStatus. Each report refreshes every status field
 * from AppContext and NetworkChecker, then sends the status text and action as bytes to d_2.T.
 */
package app.status;

import android.os.Looper;

import java.util.Objects;

import org.json.JSONObject;

import app.context.AppContext;
import app.state.StatusListener;
import callback.CallbackContext;
import log.Logger;
import network.NetworkChecker;
import thread.handler.LooperHandler;

public final class PhoneStatusMonitor {
    /**
     * Shared, mutable snapshot that collectStatus overwrites in place on each report.
     */
    public RoomClickAction status = new RoomClickAction();
    public StatusHandler handler = null;
    /**
     * Listener identified by action id 409 that reacts only to the five actions listed below.
     */
    public StatusListener listener = new StatusListener() {
        @Override
        public final long getActionId() {
            return 409L;
        }

        @Override
        public final void onStatus(long action, JSONObject jsonObject) {
            // Actions 1, 8, 16, 128 and 256 trigger a report; every other action is ignored.
            if (action == 1L || action == 16L || action == 256L || action == 8L || action == 128L) {
                PhoneStatusMonitor.reportStatus(PhoneStatusMonitor.this, action);
            }
        }
    };

    /**
     * The CpuInfoReader is posted to the handler, so it runs on the given looper's thread, not the
     * caller's.
     */
    public PhoneStatusMonitor(Looper looper) {
        CallbackContext callbackContext = new LooperHandler(looper);
        this.handler = new StatusHandler(this, looper, callbackContext);
        this.handler.post(new CpuInfoReader());
    }

    /**
     * Refreshes the status first so the message reflects current state. A failure while collecting
     * or sending is logged, and no report goes out.
     */
    public static void reportStatus(PhoneStatusMonitor statusMonitor, long action) {
        Objects.requireNonNull(statusMonitor);

        try {
            statusMonitor.collectStatus();
            String message = "phone status:" + statusMonitor.status.toString() + ",action=" + action;
            androidx.collection.d_2.T(110131, message.getBytes());
        } catch (Exception exception) {
            Logger.error(exception);
        }
    }

    /**
     * Each boolean is stored as 1 or 0, and the network type is copied as a raw integer.
     */
    public final void collectStatus() {
        this.status.screenOn = AppContext.instance.getPhoneState().isScreenOn() ? 1 : 0;
        // Location is read from the settings source, while gpsEnabled below comes from the
        // phone-state source.
        int locationEnabled = AppContext.instance.getSettings().isLocationEnabled() ? 1 : 0;
        this.status.locationEnabled = locationEnabled;
        this.status.networkConnected = NetworkChecker.isNetworkConnected() ? 1 : 0;
        this.status.networkType = AppContext.instance.getNetworkInfo().getNetworkType();

        // 2 = wifi, 1 = mobile, 0 = none
        int connectionType = AppContext.instance.getPhoneState().isWifiConnected() ? 2
                : (AppContext.instance.getPhoneState().isMobileConnected() ? 1 : 0);

        this.status.connectionType = connectionType;
        int powerSaveOn = AppContext.instance.getPowerState().isPowerSaveOn() ? 1 : 0;

        this.status.powerSaveOn = powerSaveOn;
        this.status.gpsEnabled = AppContext.instance.getPhoneState().isLocationEnabled() ? 1 : 0;
    }
}
