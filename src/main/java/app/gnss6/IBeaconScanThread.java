/*
 * Runs the looper that owns the LE scan results. Each result that BeaconScanCallback.onScanResult
 * posts is appended to scanResultsByMac under its device address. At most once a second the
 * beacons from getBeacons(1000) go to the scan request and to SignalDispatcher, and every six
 * seconds results older than five seconds are purged. The thread also starts the restartTask loop;
 * startIBeaconScan creates and starts the thread, and stopIBeaconScan quits its looper.
 */
package app.gnss6;

import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.gnss6.BluetoothScanner.BeaconScanCallback;
import app.monitor.SignalDispatcher;
import log.Logger;
import provider.ScanListener;

public final class IBeaconScanThread extends HandlerThread {
    public final BeaconScanCallback scanCallback;

    public IBeaconScanThread(BeaconScanCallback beaconScanCallback) {
        super("IBeaconScanCallback");
        this.scanCallback = beaconScanCallback;
    }

    @Override
    public final void onLooperPrepared() {
        // stopIBeaconScan can run before the looper is ready and then finds no handler to quit;
        // checking running here ends the thread in that case.
        if (!this.scanCallback.running) {
            quit();
            return;
        }
        this.scanCallback.handler = new Handler(getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                if (message.what == 1) {
                    Object obj = message.obj;
                    if (obj != null) {
                        BeaconScanCallback callback = IBeaconScanThread.this.scanCallback;
                        ScanResult result = (ScanResult) obj;
                        try {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Collect the results of each device by its address
                            if (result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getAddress())) {
                                // The lists are synchronized because getBeacons, a public method,
                                // can read them while this thread appends.
                                List results = (List) callback.scanResultsByMac.get(result.getDevice().getAddress());
                                if (results == null) {
                                    results = Collections.synchronizedList(new ArrayList<>());
                                }
                                results.add(result);
                                callback.scanResultsByMac.put(result.getDevice().getAddress(), results);
                            }
                            BluetoothScanner scanner = callback.getScanner();
                            ScanListener listener = scanner.currentRequest;
                            // Batches are throttled by wall-clock time: a result arriving 1.2 s
                            // after the last batch triggers one, and one arriving after 0.5 s does
                            // not. Nothing is sent while currentRequest is null, and lastBatchTime
                            // then stays unchanged.
                            if (listener != null && currentTimeMillis - callback.lastBatchTime > 1000L) {
                                List<AmapBluetooth> beacons = scanner.getBeacons(1000);
                                listener.onResult(2, beacons);
                                SignalDispatcher.dispatch(32L, 10, beacons);
                                callback.lastBatchTime = currentTimeMillis;
                            }
                            // Drop results older than five seconds
                            if (currentTimeMillis - callback.lastCleanTime > 6000L) {
                                // The keys and each list are copied first, so entries can be
                                // removed from the live map and lists while the copies are
                                // iterated.
                                HashSet<String> macs = new HashSet<String>(callback.scanResultsByMac.keySet());
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                for (String mac : macs) {
                                    List results = (List) callback.scanResultsByMac.get(mac);
                                    if (results != null) {
                                        ArrayList<ScanResult> snapshot = new ArrayList<ScanResult>(results);
                                        for (ScanResult item : snapshot) {
                                            if (elapsedRealtimeNanos - item.getTimestampNanos() > 5000000000L) {
                                                results.remove(item);
                                            }
                                        }
                                        snapshot.clear();
                                        // Addresses left with no results are removed, so
                                        // getBeacons stops visiting them.
                                        if (results.size() == 0) {
                                            callback.scanResultsByMac.remove(mac);
                                        }
                                    }
                                }
                                macs.clear();
                                callback.lastCleanTime = currentTimeMillis;
                            }
                        } catch (Exception e) {
                            Logger.report(e);
                        }
                    }
                }
            }
        };
        BeaconScanCallback beaconScanCallback = this.scanCallback;
        // The first restart check comes ten seconds after the looper is ready, and restartTask
        // then reschedules itself.
        beaconScanCallback.handler.postDelayed(beaconScanCallback.restartTask, 10000L);
    }
}
