/*
 * Receives LE scan results for startScan; onLeScan takes each found device, its signal strength
 * and its scan record.
 */
package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class ScanCallback2 implements BluetoothAdapter.LeScanCallback {
    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
    }
}
