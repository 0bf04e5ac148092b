/*
 * Wraps WifiManager for the WifiScanner interface: it starts scans, reads the connected network
 * and Wi-Fi state, and converts scan results into AmapWifi lists through CellInfoParser. register
 * stores a ScanListener and registers scanReceiver for the scan-results broadcast. When that
 * broadcast arrives, the receiver fetches results on a pool thread and hands non-empty lists to
 * the listener and to SignalDispatcher. Permission checks gate starting scans and reading results,
 * and each WifiManager call logs its exceptions and returns a default value instead.
 */
package app.gnss6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.collection.d_2;
import app.context.AppContext;
import engine.CallbackContext;
import log.Logger;
import app.monitor.SignalDispatcher;
import platform.CellInfoParser;
import platform.ExecutorHolder;
import platform.Intrinsics;
import platform.PermissionChecker;
import wifi.ScanListener;
import wifi.WifiScanner;

public final class WifiProvider implements WifiScanner {
    /**
     * Moves the result fetch and conversion off onReceive onto the shared executor.
     */
    private final class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && "android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
                // resultsUpdated defaults to true when the intent has no extras or the key is
                // missing; a false value is passed on to the listener and SignalDispatcher as it
                // is.
                boolean updated = intent.getExtras() == null ||
                        intent.getExtras().getBoolean("resultsUpdated", true);
                Executor executor = ExecutorHolder.getExecutor();
                boolean resultsUpdated = updated;
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        // Null or empty lists are dropped, and nothing is delivered while no
                        // listener is set; SignalDispatcher is signalled with 4L only after the
                        // listener has been called.
                        List<AmapWifi> wifiList = WifiProvider.this.getScanResults();
                        if (wifiList != null && wifiList.size() > 0) {
                            ScanListener scanListener = WifiProvider.this.listener;
                            if (scanListener != null) {
                                scanListener.onScanResults(wifiList, resultsUpdated);
                                SignalDispatcher.dispatchSignal(4L, wifiList, resultsUpdated);
                            }
                        }
                    }
                };
                ((ThreadPoolExecutor) executor).execute(task);
            }
        }
    }

    /**
     * Set by register and read by the receiver's background task; unregister does not clear it.
     */
    public ScanListener listener;
    /**
     * A single receiver instance, so register and unregister hand the same object to the Context.
     */
    public WifiProvider.ScanResultReceiver scanReceiver = new WifiProvider.ScanResultReceiver();

    @Override
    public final boolean startScan() {
        boolean started = false;

        boolean granted = PermissionChecker.hasPermission("android.permission.CHANGE_WIFI_STATE");
        if (!granted) {
            Logger logger = Logger.instance;
            if (logger != null) {
                logger.info("syswifiprd", "startScan: no loc permission");
            }

        } else {

            try {
                WifiManager wifiManager = Intrinsics.getWifiManager();
                started = wifiManager.startScan();
            } catch (Exception e) {
                Logger.logError("syswifiprd", "", e);
            }
        }
        return started;
    }

    @Override
    public final boolean isWifiEnabled() {
        boolean enabled = false;

        try {
            WifiManager wifiManager = Intrinsics.getWifiManager();
            enabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
            Logger.logError("syswifiprd", "", e);
        }

        return enabled;
    }

    @Override
    public final AmapWifi getConnectionWifi() {
        AmapWifi wifi = null;

        try {
            WifiManager wifiManager = Intrinsics.getWifiManager();
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            wifi = CellInfoParser.fromWifiInfo(connectionInfo);
        } catch (Exception e) {
            Logger.logError("syswifiprd", "", e);
        }

        return wifi;
    }

    @Override
    public final boolean unregister(ScanListener scanListener) {
        try {
            Context context = (Context) AppContext.context;
            context.unregisterReceiver(scanReceiver);
        } catch (Throwable e) {
            Logger.logError("syswifiprd", "", e);
        }

        return true;
    }

    @Override
    public final boolean register(ScanListener scanListener, CallbackContext callbackContext) {
        // The listener is stored before the receiver is registered, so it stays set even when
        // registration throws and false is returned.
        boolean registered = true;

        this.listener = scanListener;
        try {
            // From API 34 the flags overload is used, with 2 being Context.RECEIVER_EXPORTED;
            // older versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= 34) {
                WifiProvider.ScanResultReceiver receiver = this.scanReceiver;
                IntentFilter filter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
                Context context = (Context) AppContext.context;
                context.registerReceiver(receiver, filter, 2);
            } else {

                Context context = (Context) AppContext.context;
                WifiProvider.ScanResultReceiver receiver = this.scanReceiver;
                IntentFilter filter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            Logger.logError("syswifiprd", "", e);
            registered = false;
        }

        return registered;
    }

    @Override
    public final boolean isScanAlwaysAvailable() {
        boolean available = false;

        try {
            WifiManager wifiManager = Intrinsics.getWifiManager();
            available = wifiManager.isScanAlwaysAvailable();
        } catch (Exception e) {
            Logger.logError("syswifiprd", "", e);
        }

        return available;
    }

    @Override
    public final int getWifiStandard() {
        int standard;
        done:
        {
            try {
                boolean supported = Build.VERSION.SDK_INT >= 30;
                if (supported) {
                    WifiManager wifiManager = Intrinsics.getWifiManager();
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        standard = connectionInfo.getWifiStandard();
                        break done;
                    }
                }
            } catch (Exception e) {
                Logger.logError("syswifiprd", "", e);
            }

            standard = 0;
        }

        return standard;
    }

    @Override
    public final List<AmapWifi> getScanResults() {
        List<AmapWifi> wifiList = null;

        boolean granted = PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        if (!granted) {
            Logger logger = Logger.instance;
            if (logger != null) {
                logger.info("syswifiprd", "getScanResults: no loc permission");
            }

            ArrayList<AmapWifi> emptyList = new ArrayList<>();
            wifiList = emptyList;
        } else {

            try {
                long startTime = System.currentTimeMillis();
                WifiManager wifiManager = Intrinsics.getWifiManager();
                List<ScanResult> scanResults = wifiManager.getScanResults();
                long fetchedTime = System.currentTimeMillis();
                List<AmapWifi> converted = CellInfoParser.fromScanResults(scanResults);
                long convertedTime = System.currentTimeMillis();
                // The fetch and the conversion are timed separately. A fetch over 300 ms passes
                // 110161 to d_2.f and otherwise 110162; a conversion over 100 ms passes 110163 and
                // otherwise 110164. For example, a 350 ms fetch and a 20 ms conversion give 110161
                // and 110164, and exactly 300 ms still counts as the faster case.
                if (fetchedTime - startTime > 300L) {
                    d_2.f(110161);
                } else {
                    d_2.f(110162);
                }

                if (convertedTime - fetchedTime > 100L) {
                    d_2.f(110163);
                } else {
                    d_2.f(110164);
                }

                wifiList = converted;
            } catch (Exception e) {
                Logger.logError("syswifiprd", "", e);
            }
        }
        return wifiList;
    }
}
