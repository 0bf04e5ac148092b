/*
 * Watches the system state changes chosen by the bits of a StatusListener's actionId and reports
 * each one to that listener as the same bit. isAllowedFor registers a broadcast receiver for the
 * chosen actions and, for bit 128, a settings observer; isSupported removes both. Receiver and
 * observer events pass through dispatchState, which debounces each kind for one second on a lazily
 * created HandlerWrapper whose MonitorEventHandler calls onStatus. Shutdown is the only event
 * reported at once. The remaining methods are one-shot queries of location, permission, airplane,
 * interactive and metered state.
 */
package app.gnss6;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.dim.XiaomiDimLocator;
import app.dim.VivoDimLocator;
import app.dim.HuaweiDimLocator;
import app.dim.FakeHuaweiDimLocator;
import log.Logger;
import app.state.StatusListener;
import app.context.AmapContext;
import app.util2.DeviceUtils;
import thread.handler.HandlerWrapper;
import m4.CallbackContext;
import z3.PermissionChecker;
import z3.SystemServerHelper;

public final class SystemPhoneMonitor implements app.state.PhoneStateSource {
    /**
     * Created on the first dispatchState and kept; its messages go to MonitorEventHandler, which
     * maps event codes back to status bits.
     */
    public HandlerWrapper handler;
    /**
     * Set by isAllowedFor; the receiver ignores broadcasts while it is null.
     */
    public StatusListener callback = null;
    /**
     * These flags let isAllowedFor and isSupported unregister only what was registered.
     */
    public boolean receiverRegistered = false;
    public boolean observerRegistered = false;
    /**
     * Its handler uses the callback context's looper, or the main looper when none is set, as read
     * when the monitor is built; each change of the watched setting becomes event 7.
     */
    public ContentObserver settingsObserver = new ContentObserver(new Handler(AmapContext.callbackContext != null ? (Looper) AmapContext.callbackContext.getLooper() : Looper.getMainLooper())) {
        @Override
        public void onChange(boolean z) {
            SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 7);
        }
    };
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matched action becomes an event code for dispatchState: location 1, airplane 2,
            // connectivity 3, Wi-Fi state and scan-always 4, Wi-Fi network state 5, screen on or
            // off 6, Bluetooth 8.
            if (intent != null && SystemPhoneMonitor.this.callback != null) {
                if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 1);
                    return;
                }
                if ("android.location.MODE_CHANGED".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 1);
                    return;
                }
                if ("android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 2);
                    return;
                }
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 3);
                    return;
                }
                if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 4);
                    return;
                }
                if ("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 4);
                    return;
                }
                if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 5);
                    return;
                }
                if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 6);
                    return;
                }
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 6);
                    return;
                }
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    // A missing extra reads as 0 and, like any state other than on or off, is
                    // dropped.
                    int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                    // 12: turned on, 10: turned off
                    if (intExtra == 12 || intExtra == 10) {
                        SystemPhoneMonitor.dispatchState(SystemPhoneMonitor.this, 8);
                        return;
                    }
                    return;
                }
                if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
                    // Shutdown skips the one-second debounce and goes straight to the listener as
                    // 64 with no extra data.
                    SystemPhoneMonitor.this.callback.onStatus(64L, null);
                }
            }
        }
    };

    /**
     * Builds the handler lazily under a class lock with a second null check, so concurrent first
     * events create only one. The code i is the value MonitorEventHandler.onEvent switches on, so
     * each event kind is debounced separately.
     */
    public static void dispatchState(SystemPhoneMonitor systemPhoneMonitor, int i) {
        if (systemPhoneMonitor.handler == null) {
            synchronized (SystemPhoneMonitor.class) {
                if (systemPhoneMonitor.handler == null) {
                    systemPhoneMonitor.handler = new HandlerWrapper(AmapContext.callbackContext, new MonitorEventHandler(systemPhoneMonitor));
                }
            }
        }
        // repeated changes within one second are merged into one event
        systemPhoneMonitor.handler.removeMessages(i);
        systemPhoneMonitor.handler.sendDelayedMessageWithObject(i, 0, null, 1000L);
    }

    /**
     * Reports whether location is on: API 28 and above asks LocationManager.isLocationEnabled;
     * earlier, a location_mode of 0 means off, otherwise the gps or the network provider must be
     * enabled. Any exception gives false.
     */
    @Override
    public boolean isBluetoothOn() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return SystemServerHelper.locationManager().isLocationEnabled();
            }
            if (Settings.Secure.getInt(((Context) AmapContext.context).getContentResolver(), "location_mode", 0) == 0) {
                return false;
            }
            if (!SystemServerHelper.locationManager().isProviderEnabled("gps")) {
                return SystemServerHelper.locationManager().isProviderEnabled("network");
            }
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    /**
     * True when either fine or coarse location permission is granted.
     */
    @Override
    public boolean isCharging() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") || PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Reads the global airplane_mode_on setting; a nonzero value gives true, while a missing value
     * or any failure gives false.
     */
    @Override
    public boolean isScreenOn() {
        ContentResolver contentResolver = ((Context) AmapContext.context).getContentResolver();
        try {
            return Settings.Global.getInt(contentResolver, "airplane_mode_on", 0) != 0;
        } catch (SecurityException e) {
            Logger.logError("systemphnprd", "", e);
            return false;
        } catch (Throwable th) {
            Logger.logError("systemphnprd", "", th);
            return false;
        }
    }

    @Override
    public int getNetworkType() {
        return -1;
    }

    /**
     * Returns whether PowerManager reports the device as interactive.
     */
    @Override
    public boolean isAirplaneMode() {
        return SystemServerHelper.powerManager().isInteractive();
    }

    /**
     * Checks the fine location permission alone; isMobileConnected checks coarse alone.
     */
    @Override
    public boolean isWifiConnected() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    public boolean isMobileConnected() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Asks ConnectivityManager whether the active network is metered; exceptions are not caught
     * here.
     */
    @Override
    public boolean isMeteredNetwork() {
        return SystemServerHelper.connectivityManager().isActiveNetworkMetered();
    }

    /**
     * The first matching DeviceUtils check picks one locator class, and that class's dimmed flag
     * is the base result; a device that matches none gives false.
     */
    @Override
    public boolean isLocationEnabled2() {
        boolean zIsDim;
        if (DeviceUtils.isXiaomi()) {
            zIsDim = XiaomiDimLocator.isDimEnabled() && XiaomiDimLocator.dimmed;
        } else if (DeviceUtils.isVivo()) {
            zIsDim = VivoDimLocator.isSupported() && VivoDimLocator.dimmed;
        } else if (DeviceUtils.isHuawei()) {
            if (HuaweiDimLocator.isSupported()) {
                // Where needsRefresh is set, refresh() runs first so that dimmed is current when
                // read.
                if (HuaweiDimLocator.needsRefresh) {
                    HuaweiDimLocator.refresh();
                }
                zIsDim = HuaweiDimLocator.dimmed;
            } else {
                zIsDim = false;
            }
        } else if (FakeHuaweiDimLocator.isFakeHuawei() && FakeHuaweiDimLocator.isSupported()) {
            if (FakeHuaweiDimLocator.needsRefresh) {
                FakeHuaweiDimLocator.refresh();
            }
            zIsDim = FakeHuaweiDimLocator.dimmed;
        } else {
            zIsDim = false;
        }
        // from Android 12 on, only coarse location granted also counts
        if (!zIsDim && Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            // On API 33 with coarse granted, fine not granted and no dimmed flag, this returns
            // true; with fine granted the dimmed result, here false, is returned.
            return true;
        }
        return zIsDim;
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is granted.
     */
    @Override
    public boolean isUsbConnected() {
        return PermissionChecker.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public boolean hasPhoneStatePermission() {
        return PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE");
    }

    /**
     * Stores the listener and builds one IntentFilter from its actionId bits: 1 location, 2
     * airplane, 4 connectivity, 8 Wi-Fi state and scan-always, 16 Wi-Fi network state, 32 screen,
     * 64 shutdown, 256 Bluetooth; bit 128 selects the settings observer instead. Returns true when
     * the receiver or the observer registers: actionId 128 alone leaves the filter empty and
     * returns true through the observer, while actionId 0 registers nothing and returns false.
     */
    @Override
    public boolean isAllowedFor(StatusListener statusListener, CallbackContext callbackContext) {
        this.callback = statusListener;
        long actionId = this.callback.getActionId();
        boolean z = false;
        IntentFilter intentFilter = new IntentFilter();
        if ((actionId & 1) == 1) {
            intentFilter.addAction("android.location.PROVIDERS_CHANGED");
            intentFilter.addAction("android.location.MODE_CHANGED");
        }
        if ((actionId & 2) == 2) {
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        }
        if ((actionId & 4) == 4) {
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        if ((8 & actionId) == 8) {
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
        }
        if ((actionId & 16) == 16) {
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        }
        if ((actionId & 32) == 32) {
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
        }
        if ((actionId & 64) == 64) {
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        }
        if ((actionId & 256) == 256) {
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        }
        // An earlier registration is removed before registering again, so a second call replaces
        // the first set of actions rather than adding to it.
        if (this.receiverRegistered) {
            try {
                ((Context) AmapContext.context).unregisterReceiver(this.stateReceiver);
            } catch (Exception e) {
                Logger.logError("systemphnprd", "", e);
            }
        }
        if (this.observerRegistered) {
            try {
                ((Context) AmapContext.context).getContentResolver().unregisterContentObserver(this.settingsObserver);
            } catch (Exception e2) {
                Logger.logError("systemphnprd", "", e2);
            }
        }
        if ((128 & actionId) == 128) {
            try {
                ((Context) AmapContext.context).getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, this.settingsObserver);
                this.observerRegistered = true;
                z = true;
            } catch (Exception e3) {
                Logger.logError("systemphnprd", "", e3);
            }
        }
        // An empty filter is not registered; z then reflects only the observer, while a registered
        // receiver returns true at once.
        if (intentFilter.countActions() > 0) {
            try {
                // From API 34 the export flag has to be given; 2 is Context.RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT >= 34) {
                    ((Context) AmapContext.context).registerReceiver(this.stateReceiver, intentFilter, 2);
                } else {
                    ((Context) AmapContext.context).registerReceiver(this.stateReceiver, intentFilter);
                }
                this.receiverRegistered = true;
                return true;
            } catch (Exception e4) {
                Logger.logError("systemphnprd", "", e4);
            }
        }
        return z;
    }

    /**
     * Removes the broadcast receiver and the settings observer. Always returns
     * true.
     */
    @Override
    public boolean isSupported(StatusListener statusListener) {
        if (this.receiverRegistered) {
            try {
                ((Context) AmapContext.context).unregisterReceiver(this.stateReceiver);
            } catch (Exception e) {
                Logger.logError("systemphnprd", "", e);
            }
            // Cleared even when unregistering throws, so a later call does not try the same
            // unregister again.
            this.receiverRegistered = false;
        }
        if (this.observerRegistered) {
            try {
                ((Context) AmapContext.context).getContentResolver().unregisterContentObserver(this.settingsObserver);
            } catch (Exception e2) {
                Logger.logError("systemphnprd", "", e2);
            }
            this.observerRegistered = false;
        }
        return true;
    }
}
