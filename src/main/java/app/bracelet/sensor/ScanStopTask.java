/*
 * Stops the Bluetooth LE scan that uses the service's scanCallback, then asks the service to
 * connect to the address saved in settings. A null or empty address skips the connect.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

public final class ScanStopTask implements Runnable {
    public final BraceletService service;

    public ScanStopTask(BraceletService braceletService) {
        this.service = braceletService;
    }

    @Override
    public final void run() {
        this.service.bluetoothAdapter.stopLeScan(this.service.scanCallback);
        BraceletService braceletService = this.service;
        String address = braceletService.settings.getDeviceAddress();
        if (address == null || address.equals("")) {
            return;
        }
        braceletService.connect(address);
    }
}
