/*
 * Scans for Bluetooth LE advertisements and turns them into iBeacon records for a scan request,
 * and also keeps a record for each device found by classic discovery. startIBeaconScan checks
 * permissions, location access, adapter state and the LE feature. It then starts an
 * IBeaconScanThread, which receives each result from BeaconScanCallback, and starts a low-latency
 * LE scan; stopIBeaconScan stops the scan and quits that thread. Results are kept per address in
 * the callback's map, and getBeacons condenses them into one AmapBluetoothIBeacon per device with
 * an averaged RSSI, using createBluetooth and fillDeviceInfo. Discovery broadcasts that reach the
 * receiver are posted as FoundDeviceTask onto dataSink, which fills bluetoothByMac.
 */
package app.gnss6;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothBLE;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import callback.CallbackContext;
import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import log.Logger;
import provider.BleScanProvider;
import provider.ScanListener;
import provider.ScanRequest;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;
import util.BeaconUtils;
import util.PermissionChecker;
import util.SystemServices;

public final class BluetoothScanner implements BleScanProvider {
    public ScanListener listener;
    public ScanRequest currentRequest;
    public BluetoothAdapter adapter;
    public BluetoothLeScanner leScanner;
    /**
     * Selects the getBeacons strategy: "mix" takes the per-second path and any other value the
     * whole-window average; "mix" is also the default when the cloud config gives no "ble_str".
     */
    public String bleMode = "mix";
    /**
     * Classic-discovery records filled by FoundDeviceTask, keyed by the value d_2.L gives for the
     * device address; an existing entry is refreshed in place rather than rebuilt.
     */
    public ConcurrentHashMap bluetoothByMac = new ConcurrentHashMap();
    /**
     * Searched by fillDeviceInfo to set the bonded flag on classic records; its entries are read
     * as AmapBluetooth.
     */
    public CopyOnWriteArrayList bondedDevices = new CopyOnWriteArrayList();
    public IntentFilter intentFilter = new IntentFilter();
    public BeaconScanCallback scanCallback = new BeaconScanCallback();
    /**
     * Only forwards the intent; the work happens in FoundDeviceTask on dataSink. dataSink is read
     * under the scanner's lock, and if it is null the broadcast is dropped.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            BluetoothScanner scanner = BluetoothScanner.this;
            synchronized (scanner) {
                HandlerWrapper handlerWrapper = scanner.dataSink;
                if (handlerWrapper != null) {
                    handlerWrapper.post(new FoundDeviceTask(scanner, intent));
                }
            }
        }
    };
    /**
     * Built in the constructor from the main-thread helper and the callback context;
     * FoundDeviceTask runs on it.
     */
    public HandlerWrapper dataSink;
    /**
     * unregisterReceiver2 unregisters only while this is true and clears it after a successful
     * unregister.
     */
    public boolean receiverRegistered;

    public BluetoothScanner() {
        // A missing indoorconfig object yields an empty JSONObject, so the mode is "mix" whether
        // the config or only its "ble_str" key is absent.
        JSONObject indoorConfig = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("indoorconfig", new JSONObject());
        this.bleMode = indoorConfig != null ? indoorConfig.optString("ble_str", "mix") : "mix";
        // Listens for found-device broadcasts and for the start and end of classic discovery,
        // though FoundDeviceTask acts only on the found action.
        this.intentFilter.addAction("android.bluetooth.device.action.FOUND");
        this.intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        this.intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        this.dataSink = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.mainThreadHelper, AppContext.callbackContext, null);
    }

    /**
     * Hands each LE scan result to the handler of an IBeaconScanThread, which owns
     * scanResultsByMac. running and handler are set and cleared by startIBeaconScan,
     * stopIBeaconScan and the thread's onLooperPrepared.
     */
    public final class BeaconScanCallback extends ScanCallback {
        public Handler handler;
        /**
         * Wall-clock time of the last batch sent to the scan request; restartTask and the
         * one-second batch throttle both compare against it.
         */
        public long lastBatchTime = 0;
        /**
         * Wall-clock time of the last purge of stale results, compared on each handled message
         * against a six-second interval.
         */
        public long lastCleanTime = 0;
        /**
         * Scan results grouped by device address string, each list in arrival order; the handler
         * thread writes it and getBeacons reads it.
         */
        public ConcurrentHashMap scanResultsByMac = new ConcurrentHashMap();
        /**
         * Volatile because onScanResult and restartTask read it without the lock that
         * startIBeaconScan and stopIBeaconScan hold while changing it.
         */
        public volatile boolean running = false;
        // Restarts the scan when no batch was delivered for a while, then reschedules itself
        public Runnable restartTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    if (BeaconScanCallback.this.running) {
                        long currentTimeMillis = System.currentTimeMillis();
                        BeaconScanCallback beaconScanCallback = BeaconScanCallback.this;
                        // Five seconds without a delivered batch counts as stalled. lastBatchTime
                        // advances only when a scan request is set, so without a request the scan
                        // is restarted on every tick.
                        if (currentTimeMillis - beaconScanCallback.lastBatchTime > 5000L) {
                            BluetoothScanner scanner = beaconScanCallback.getScanner();
                            if (scanner.leScanner != null && scanner.isEnvironmentReady() && BluetoothScanner.this.hasBleFeature()) {
                                // The scan is stopped before it is started again because a
                                // callback that is still registered cannot be started a second
                                // time; scan mode 2 is ScanSettings' low-latency mode.
                                BluetoothScanner.this.leScanner.stopScan(BluetoothScanner.this.scanCallback);
                                BluetoothScanner.this.leScanner.startScan((List) null, new ScanSettings.Builder().setScanMode(2).build(), BluetoothScanner.this.scanCallback);
                            }
                        }
                        // Rescheduling happens whether or not the stall check fired, so the check
                        // repeats every ten seconds until running is cleared or stopIBeaconScan
                        // removes the callbacks and nulls the handler.
                        Handler handler = BeaconScanCallback.this.handler;
                        if (handler != null) {
                            handler.postDelayed(this, 10000L);
                        }
                    }
                } catch (Exception e) {
                    Logger.report(e);
                }
            }
        };
        public static final int sentinel = 0;

        /**
         * A result is dropped if the scan is not running, if the handler does not exist yet or if
         * its looper thread has ended; exceptions while posting are ignored, so this callback does
         * not throw.
         */
        @Override
        public final void onScanResult(int callbackType, ScanResult scanResult) {
            if (this.running) {
                try {
                    Handler handler = this.handler;
                    if (handler == null || !handler.getLooper().getThread().isAlive()) {
                        return;
                    }
                    // Message code 1 is the only code the IBeaconScanThread handler processes; the
                    // result travels as the message object.
                    handler.obtainMessage(1, scanResult).sendToTarget();
                } catch (Exception unused) {
                }
            }
        }

        /**
         * Lets code that holds only the callback, such as the handler thread, reach the enclosing
         * scanner.
         */
        final BluetoothScanner getScanner() {
            return BluetoothScanner.this;
        }
    }

    @Override
    public final boolean startIBeaconScan(ScanRequest req, CallbackContext callbackContext) {
        try {
            Logger.info("sysblueprd", "req ibeacon");
            // isEnvironmentReady also looks up and caches the default adapter, so adapter is
            // non-null once this check passes.
            if (!isEnvironmentReady() || !hasBleFeature()) {
                Logger.info("sysblueprd", "iBeacon not ready");
                return false;
            }
            this.currentRequest = req;
            // The LE scanner is fetched once and reused by later starts, stops and restartTask.
            if (this.leScanner == null) {
                this.leScanner = this.adapter.getBluetoothLeScanner();
            }
            BluetoothLeScanner bluetoothLeScanner = this.leScanner;
            if (bluetoothLeScanner == null) {
                return false;
            }
            BeaconScanCallback beaconScanCallback = this.scanCallback;
            int i = beaconScanCallback.sentinel;
            // Taking the callback's lock means repeated starts create at most one handler thread
            // while running stays true; stopIBeaconScan takes the same lock to clear it.
            synchronized (beaconScanCallback) {
                if (!beaconScanCallback.running) {
                    beaconScanCallback.running = true;
                    IBeaconScanThread iBeaconScanThread = new IBeaconScanThread(beaconScanCallback);
                    iBeaconScanThread.start();
                }
            }
            // The scan is started on every call, even when the thread was already running; mode 2
            // is low latency.
            bluetoothLeScanner.startScan((List) null, new ScanSettings.Builder().setScanMode(2).build(), this.scanCallback);
            return true;
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
            return false;
        }
    }

    @Override
    public final boolean isBluetoothEnabled() {
        boolean enabled = false;
        try {
            // The adapter is looked up lazily and cached, and a device without Bluetooth leaves it
            // null and reports false. Any Throwable, not only an Exception, yields false.
            if (this.adapter == null) {
                this.adapter = BluetoothAdapter.getDefaultAdapter();
            }
            BluetoothAdapter bluetoothAdapter = this.adapter;
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                enabled = true;
            }
            return enabled;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Returns an AmapBluetoothIBeacon when the advertisement carries matching iBeacon manufacturer
     * data and an AmapBluetoothBLE otherwise, both filled by fillDeviceInfo with the given RSSI.
     * Any exception gives null, which the instanceof checks in getBeacons leave out.
     */
    public final AmapBluetooth createBluetooth(ScanResult scanResult, int rssi) {
        try {
            ScanRecord scanRecord = scanResult.getScanRecord();
            BluetoothDevice device = scanResult.getDevice();
            byte[] defaultBytes = BeaconUtils.defaultBytes;
            byte[] beaconData = null;
            // Manufacturer data is searched only when a scan record exists and its raw bytes are
            // missing or not 30 long; otherwise beaconData stays null and the result becomes a
            // plain BLE record.
            if (scanRecord != null && (scanRecord.getBytes() == null || scanRecord.getBytes().length != 30)) {
                SparseArray manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
                if (manufacturerSpecificData != null && manufacturerSpecificData.size() != 0) {
                    int size = manufacturerSpecificData.size();
                    int index = 0;
                    // The first entry that passes every check wins, and later entries are not
                    // examined.
                    while (true) {
                        if (index >= size) {
                            break;
                        }
                        int keyAt = manufacturerSpecificData.keyAt(index);
                        byte[] data = (byte[]) manufacturerSpecificData.get(keyAt);
                        // Apple manufacturer id with the iBeacon prefix 0x02 0x15
                        if (keyAt == 76 && data != null && data.length == 23) {
                            if (data[0] == 2 && data[1] == 21) {
                                beaconData = data;
                                break;
                            }
                        }
                        index++;
                    }
                }
            }
            if (beaconData == null) {
                AmapBluetoothBLE amapBluetoothBLE = new AmapBluetoothBLE();
                fillDeviceInfo(device, amapBluetoothBLE, rssi, scanResult, beaconData);
                return amapBluetoothBLE;
            }
            AmapBluetoothIBeacon amapBluetoothIBeacon = new AmapBluetoothIBeacon();
            fillDeviceInfo(device, amapBluetoothIBeacon, rssi, scanResult, beaconData);
            return amapBluetoothIBeacon;
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
            return null;
        }
    }

    /**
     * Sets the common fields, then takes one of three branches: iBeacon fields and distance, raw
     * BLE advertisement data, or, for plain AmapBluetooth records from classic discovery, device
     * type, name, class, connection and bond state. A null device leaves the record untouched, and
     * an exception is logged and leaves it partly filled.
     */
    public final void fillDeviceInfo(BluetoothDevice device, AmapBluetooth bluetooth, int rssi, ScanResult scanResult, byte[] beaconData) {
        if (device == null) {
            return;
        }
        try {
            // getTimestampNanos counts from boot like elapsedRealtime, so dividing by 1,000,000
            // gives the same millisecond base; for example, 5,000,000,000 ns becomes 5000 ms. A
            // zero timestamp or a missing scan result falls back to the current elapsedRealtime.
            if (scanResult != null && scanResult.getTimestampNanos() != 0) {
                bluetooth.systemTickTime = scanResult.getTimestampNanos() / 1000000;
            } else {
                bluetooth.systemTickTime = SystemClock.elapsedRealtime();
            }
            // Zero means no RSSI was supplied and keeps whatever the record already holds; the BLE
            // branch then takes the RSSI from the scan result.
            if (rssi != 0) {
                bluetooth.rssi = rssi;
            }
            bluetooth.mac = androidx.collection.d_2.L(device.getAddress());
            boolean isIBeacon = bluetooth instanceof AmapBluetoothIBeacon;
            boolean flag = false;
            if (isIBeacon) {
                bluetooth.type = 10;
                if (scanResult != null && scanResult.getScanRecord() != null && !TextUtils.isEmpty(scanResult.getScanRecord().getDeviceName())) {
                    bluetooth.name = scanResult.getScanRecord().getDeviceName();
                }
                // Major and minor are big-endian byte pairs at 18-19 and 20-21: bytes 0x01 and
                // 0x02 at 18 and 19 give major 258. txPower keeps its sign because beaconData[22]
                // is a signed byte.
                if (beaconData != null) {
                    ((AmapBluetoothIBeacon) bluetooth).uuid = BeaconUtils.parseUuid(beaconData);
                    ((AmapBluetoothIBeacon) bluetooth).major = (beaconData[19] & 255) + ((beaconData[18] & 255) << 8);
                    ((AmapBluetoothIBeacon) bluetooth).minor = (beaconData[21] & 255) + ((beaconData[20] & 255) << 8);
                    ((AmapBluetoothIBeacon) bluetooth).txPower = beaconData[22];
                }
                // Distance is computed only when both txPower and rssi lie within -127..126;
                // otherwise distance keeps its earlier value.
                int txPower = ((AmapBluetoothIBeacon) bluetooth).txPower;
                if (txPower >= -127 && txPower <= 126) {
                    int signal = bluetooth.rssi;
                    if (signal >= -127 && signal <= 126) {
                        flag = true;
                    }
                }
                if (flag) {
                    int beaconRssi = bluetooth.rssi;
                    int beaconTxPower = ((AmapBluetoothIBeacon) bluetooth).txPower;
                    // Distance estimate from the ratio of RSSI to TX power
                    double distance;
                    if (beaconRssi != 0 && beaconTxPower != 0) {
                        // Example: rssi -70 with txPower -59 gives a ratio of about 1.186 and the
                        // second formula, about 3.47; rssi -50 gives a ratio of about 0.847 and
                        // 0.847^10, about 0.19. A zero on either side gives -1.
                        double ratio = beaconRssi * 1.0 / beaconTxPower;
                        distance = ratio < 1.0 ? Math.pow(ratio, 10.0) : Math.pow(ratio, 7.7095) * 0.89976 + 0.111;
                    } else {
                        distance = -1.0;
                    }
                    ((AmapBluetoothIBeacon) bluetooth).distance = distance;
                }
            } else if (bluetooth instanceof AmapBluetoothBLE) {
                if (scanResult != null) {
                    // A record created with RSSI 0 takes the scan result's own RSSI.
                    if (bluetooth.rssi == 0) {
                        bluetooth.rssi = scanResult.getRssi();
                    }
                    // getTxPower exists only from API 26, so older releases leave txPower unset.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ((AmapBluetoothBLE) bluetooth).txPower = scanResult.getTxPower();
                    }
                    if (scanResult.getScanRecord() != null) {
                        ((AmapBluetoothBLE) bluetooth).bytes = scanResult.getScanRecord().getBytes();
                    }
                }
            } else {
                // Below API 31 the legacy BLUETOOTH permission is required, and from API 31
                // BLUETOOTH_CONNECT, which getName and getBluetoothClass need there. Without it
                // only the time, rssi and mac are filled.
                if ((Build.VERSION.SDK_INT >= 31 || PermissionChecker.hasPermission("android.permission.BLUETOOTH")) && (Build.VERSION.SDK_INT >= 31 ? PermissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") : true)) {
                    bluetooth.type = device.getType();
                    bluetooth.name = device.getName();
                    BluetoothClass bluetoothClass = device.getBluetoothClass();
                    if (bluetoothClass != null) {
                        bluetooth.mainDeviceType = bluetoothClass.getMajorDeviceClass();
                        bluetooth.subDeviceType = bluetoothClass.getDeviceClass();
                    }
                    try {
                        // isConnected is looked up by reflection. If it is missing or fails, a
                        // warning is logged and connected stays false, since flag is still false
                        // in this branch.
                        Method declaredMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", new Class[0]);
                        if (declaredMethod != null) {
                            declaredMethod.setAccessible(true);
                            Object invoke = declaredMethod.invoke(device, new Object[0]);
                            if (invoke instanceof Boolean) {
                                flag = ((Boolean) invoke).booleanValue();
                            }
                        }
                    } catch (Exception e) {
                        Logger.warn("sysblueprd", (Throwable) e);
                    }
                    bluetooth.connected = flag;
                    // bonded is set to true here and never reset, so a reused record keeps an
                    // earlier true.
                    Iterator it = this.bondedDevices.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        AmapBluetooth amapBluetooth = (AmapBluetooth) it.next();
                        if (bluetooth.mac == amapBluetooth.mac) {
                            bluetooth.bonded = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e2) {
            Logger.error("sysblueprd", e2);
        }
    }

    /**
     * Stops the LE scan only when permissions and adapter allow it, but always tears down the
     * handler thread and clears the request. The return value reports readiness, not whether a
     * scan was stopped.
     */
    @Override
    public final boolean stopIBeaconScan(ScanRequest request) {
        try {
            Logger.info("sysblueprd", "remove ibeacon");
            boolean ready = isEnvironmentReady() && hasBleFeature();
            if (!ready) {
                Logger.info("sysblueprd", "iBeacon not ready");
            }
            BluetoothLeScanner bluetoothLeScanner = this.leScanner;
            if (ready && bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(this.scanCallback);
            }
            BeaconScanCallback beaconScanCallback = this.scanCallback;
            int i = beaconScanCallback.sentinel;
            // If the thread has not yet prepared its looper, handler is still null here; clearing
            // running makes onLooperPrepared quit the thread instead.
            synchronized (beaconScanCallback) {
                if (beaconScanCallback.running) {
                    beaconScanCallback.running = false;
                    if (beaconScanCallback.handler != null) {
                        // Removing queued messages and the pending restartTask before quitting the
                        // looper keeps a restart from firing after the stop.
                        beaconScanCallback.handler.removeCallbacksAndMessages(null);
                        beaconScanCallback.handler.getLooper().quit();
                        beaconScanCallback.handler = null;
                    }
                }
            }
            this.currentRequest = null;
            return ready;
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
            return false;
        }
    }

    /**
     * Only unregisters the classic-discovery receiver. The LE scan and the handler thread are
     * stopped only by stopIBeaconScan.
     */
    @Override
    public final boolean release(ScanListener scanListener) {
        try {
            unregisterReceiver2(false);
            return true;
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
            return false;
        }
    }

    /**
     * If unregisterReceiver throws, the error is logged and receiverRegistered stays true, because
     * it is reset only after the call returns.
     */
    public final void unregisterReceiver2(boolean flag) {
        try {
            if (this.receiverRegistered) {
                ((Context) AppContext.context).unregisterReceiver(this.receiver);
                this.receiverRegistered = false;
            }
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
        }
    }

    /**
     * Checks scan permissions, then fine location, then whether the adapter is enabled, and logs
     * the first one that is missing. The adapter check also caches the default adapter.
     */
    public final boolean isEnvironmentReady() {
        if (!hasScanPermissions()) {
            Logger.info("sysblueprd", "no scan permission");
            return false;
        } else if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Logger.info("sysblueprd", "no loc permission");
            return false;
        } else {
            return isBluetoothEnabled();
        }
    }

    /**
     * API 31 and later need only BLUETOOTH_SCAN; earlier releases need both BLUETOOTH and
     * BLUETOOTH_ADMIN.
     */
    public final boolean hasScanPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!PermissionChecker.hasPermission("android.permission.BLUETOOTH_SCAN")) {
                return false;
            }
        } else if (!PermissionChecker.hasPermission("android.permission.BLUETOOTH") || !PermissionChecker.hasPermission("android.permission.BLUETOOTH_ADMIN")) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the device declares Bluetooth LE hardware; a failing package manager lookup
     * counts as no.
     */
    public final boolean hasBleFeature() {
        try {
            return SystemServices.packageManager().hasSystemFeature("android.hardware.bluetooth_le");
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
            return false;
        }
    }

    /**
     * Builds at most one iBeacon per address from scanResultsByMac with the strategy bleMode
     * selects. Devices that are not iBeacons are left out, as are addresses with no result inside
     * the window. The map may be read while the handler thread adds to it, and an exception
     * returns what was built so far.
     */
    @Override
    public final List<AmapBluetooth> getBeacons(int maxAgeMillis) {
        if (this.bleMode.equals("mix")) {
            BeaconScanCallback beaconScanCallback = this.scanCallback;
            // Ages are measured against elapsedRealtimeNanos because scan timestamps use the same
            // boot-based clock.
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            ArrayList<AmapBluetooth> beacons = new ArrayList<>();
            try {
                Iterator it = beaconScanCallback.scanResultsByMac.keySet().iterator();
                while (it.hasNext()) {
                    String mac = (String) it.next();
                    List results = (List) beaconScanCallback.scanResultsByMac.get(mac);
                    if (results != null && results.size() > 0) {
                        // Lists are appended in arrival order, so the last entry is taken as the
                        // newest.
                        ScanResult latest = (ScanResult) results.get(results.size() - 1);
                        long age = elapsedRealtimeNanos - latest.getTimestampNanos();
                        // maxAgeMillis is widened to long before the multiplication, so large
                        // windows do not overflow int.
                        if (age <= maxAgeMillis * 1000000L) {
                            // Older than a second: report the last result; otherwise average the last second
                            if (age > 1000000000) {
                                AmapBluetooth bluetooth = beaconScanCallback.getScanner().createBluetooth(latest, latest.getRssi());
                                if (bluetooth instanceof AmapBluetoothIBeacon) {
                                    beacons.add(bluetooth);
                                }
                            } else {
                                // Example: results 1.4 s, 0.6 s and 0.2 s old with RSSI -80, -70
                                // and -60 leave the last two inside one second. They average -65,
                                // reported with the 0.2 s result, which the backward walk finds
                                // first.
                                int count = 0;
                                int rssiSum = 0;
                                ScanResult newest = null;
                                for (int index = results.size() - 1; index >= 0; index--) {
                                    ScanResult candidate = (ScanResult) results.get(index);
                                    if (elapsedRealtimeNanos - candidate.getTimestampNanos() <= 1000000000) {
                                        if (newest == null) {
                                            newest = candidate;
                                        }
                                        rssiSum += candidate.getRssi();
                                        count++;
                                    }
                                }
                                if (count > 0) {
                                    int round = Math.round((rssiSum * 1.0f) / count);
                                    AmapBluetooth averaged = beaconScanCallback.getScanner().createBluetooth(newest, round);
                                    if (averaged instanceof AmapBluetoothIBeacon) {
                                        beacons.add(averaged);
                                    }
                                }
                            }
                        }
                    }
                }
                return beacons;
            } catch (Exception unused) {
                return beacons;
            }
        }
        BeaconScanCallback beaconScanCallback2 = this.scanCallback;
        long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
        ArrayList<AmapBluetooth> beacons2 = new ArrayList<>();
        try {
            Iterator it2 = beaconScanCallback2.scanResultsByMac.keySet().iterator();
            while (it2.hasNext()) {
                String mac = (String) it2.next();
                List results = (List) beaconScanCallback2.scanResultsByMac.get(mac);
                if (results != null && results.size() > 0) {
                    // Average the RSSI inside the window and report it with the first result inside the window
                    Iterator it3 = results.iterator();
                    // Example with maxAgeMillis 1000 and results 1.5 s, 0.8 s and 0.3 s old at
                    // -80, -70 and -60: the average is -65, carried by the 0.8 s result's
                    // timestamp and advertisement. The bound here is strict, unlike the mix path.
                    int count = 0;
                    int rssiSum = 0;
                    ScanResult first = null;
                    while (it3.hasNext()) {
                        ScanResult result = (ScanResult) it3.next();
                        if (elapsedRealtimeNanos2 - result.getTimestampNanos() < maxAgeMillis * 1000000L) {
                            if (first == null) {
                                first = result;
                            }
                            rssiSum += result.getRssi();
                            count++;
                        }
                    }
                    if (count > 0) {
                        // Math.round on a float rounds halves upward, so -65.5 becomes -65.
                        int round = Math.round((rssiSum * 1.0f) / count);
                        AmapBluetooth bluetooth = beaconScanCallback2.getScanner().createBluetooth(first, round);
                        if (bluetooth instanceof AmapBluetoothIBeacon) {
                            beacons2.add(bluetooth);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
        }
        return beacons2;
    }

    @Override
    public final boolean setListener(ScanListener listener, CallbackContext callbackContext) {
        this.listener = listener;
        return true;
    }

    /**
     * Runs the same checks as startIBeaconScan, except the LE hardware check.
     */
    @Override
    public final boolean isReady() {
        return isEnvironmentReady();
    }

    /**
     * Checks permissions only; adapter state and location permission are not considered.
     */
    @Override
    public final boolean canScan() {
        return hasScanPermissions();
    }
}
