/*
 * Reads the first and second pair values from the service settings, clamps each to 0..250 and
 * writes them as the payload of a 15-byte command packet when run.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

import java.util.UUID;

public final class PairValuesTask implements Runnable {
    public final BraceletService service;

    public PairValuesTask(BraceletService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        BraceletService svc = service;
        int val1 = svc.settings.getFirstPairValue();
        int val2 = svc.settings.getSecondPairValue();
        UUID uuid = BraceletProtocol.descriptorUuid;
        byte v1;
        // Clamping keeps each value inside one unsigned byte: 300 becomes 250, -5 becomes 0 and
        // 100 stays 100.
        if (val1 > 250) {
            v1 = (byte) 250;
        } else {
            v1 = val1 > 0 ? (byte) val1 : 0;
        }
        byte v2;
        if (val2 > 250) {
            v2 = (byte) 250;
        } else {
            v2 = val2 > 0 ? (byte) val2 : 0;
        }
        byte[] data = new byte[15];
        data[0] = (byte) 0xAB;
        data[3] = 5;
        data[8] = 1;
        data[10] = 31;
        data[12] = 2;
        data[13] = v1;
        data[14] = v2;
        svc.writeBytes(data);
    }
}
