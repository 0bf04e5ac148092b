/*
 * Starts GATT service discovery on the held connection when run; onConnectionStateChange posts it
 * 500 ms after connecting.
 */
package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothGatt;

public final class DiscoverServicesTask implements Runnable {

    public final BluetoothGatt gatt;

    public DiscoverServicesTask(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public final void run() {
        gatt.discoverServices();
    }
}
