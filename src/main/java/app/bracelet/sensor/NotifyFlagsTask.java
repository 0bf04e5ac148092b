/*
 * Packs six on/off settings read from the bracelet service into one flag byte and writes it as a
 * 14-byte command packet when run. Each setting counts as on only when it equals exactly 1, and
 * each sets one bit from 0x80 down to 0x04, leaving the two low bits clear.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

import java.util.UUID;

public final class NotifyFlagsTask implements Runnable {
    public final BraceletService service;

    public NotifyFlagsTask(BraceletService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        BraceletService svc = service;
        int clockType = svc.clockType;
        int metricUnits = svc.metricUnits;
        int taiwanMode = svc.taiwanMode;
        int wristTurnEnabled = svc.wristTurnEnabled;
        int heartMeasureEnabled = svc.heartMeasureEnabled;
        int doNotDisturb = svc.doNotDisturb;
        UUID uuid = BraceletProtocol.descriptorUuid;
        byte[] data = new byte[14];
        data[0] = (byte) 0xAB;
        data[3] = 5;
        data[8] = 1;
        data[10] = 30;
        data[12] = 1;
        // For example, clockType 1 and doNotDisturb 1 give 0x80 | 0x04 = 0x84; any other value,
        // such as 2, leaves its bit clear.
        int value = 0;
        if (clockType == 1) {
            value |= 0x80;
        }
        if (metricUnits == 1) {
            value |= 0x40;
        }
        if (taiwanMode == 1) {
            value |= 0x20;
        }
        if (wristTurnEnabled == 1) {
            value |= 0x10;
        }
        if (heartMeasureEnabled == 1) {
            value |= 0x08;
        }
        if (doNotDisturb == 1) {
            value |= 0x04;
        }
        data[13] = (byte) value;
        svc.writeBytes(data);
    }
}
