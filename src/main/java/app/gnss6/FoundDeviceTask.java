/*
 * Handles one discovery broadcast on dataSink. For a found classic or dual-mode device it takes
 * the owner's bluetoothByMac record for that address, or a new one, refreshes it through
 * fillDeviceInfo and stores it. Other actions, a missing device, an LE-only device, an empty
 * address, or no BLUETOOTH_CONNECT permission on API 31 and later all leave the map unchanged.
 */
package app.gnss6;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.Objects;

import log.Logger;
import util.PermissionChecker;

public final class FoundDeviceTask implements Runnable {
    public final Intent intent;
    public final BluetoothScanner owner;

    public FoundDeviceTask(BluetoothScanner owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            if (Objects.equals(this.intent.getAction(), "android.bluetooth.device.action.FOUND")) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (bluetoothDevice != null) {
                    if (Build.VERSION.SDK_INT >= 31 ? PermissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") : true) {
                        int type = bluetoothDevice.getType();
                        // Types 1 and 3 are BluetoothDevice's classic and dual-mode values;
                        // LE-only devices are left to the LE scan.
                        if (type == 1 || type == 3) {
                            // A broadcast without an RSSI extra yields 127, which is non-zero and
                            // so is stored as the RSSI by fillDeviceInfo.
                            short rssi = this.intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 127);
                            if (TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                                return;
                            }
                            long mac = androidx.collection.d_2.L(bluetoothDevice.getAddress());
                            AmapBluetooth amapBluetooth = (AmapBluetooth) this.owner.bluetoothByMac.get(mac);
                            // Reusing the stored record keeps fields such as bonded from earlier
                            // sightings.
                            if (amapBluetooth == null) {
                                amapBluetooth = new AmapBluetooth();
                            }
                            this.owner.fillDeviceInfo(bluetoothDevice, amapBluetooth, rssi, null, null);
                            this.owner.bluetoothByMac.put(mac, amapBluetooth);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("sysblueprd", e);
        }
    }
}
