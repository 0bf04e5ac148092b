/*
 * Sends the current local time to the bracelet as a 17-byte packet when run. Each field is read
 * from a yyyyMMddHHmmss string, and all six are packed into four payload bytes.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class TimeSyncTask implements Runnable {
    public final BraceletService service;

    public TimeSyncTask(BraceletService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        BraceletService svc = service;
        UUID uuid = BraceletProtocol.descriptorUuid;
        byte[] data = new byte[17];
        data[0] = (byte) 0xAB;
        data[3] = 9;
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        char[] digits = stamp.toCharArray();
        // For ASCII digits hexToByte returns the digit's value, so each pair of characters yields
        // one two-digit field, starting with the year at characters 2 and 3.
        int year = BraceletProtocol.hexToByte(digits[2]) * 10 + BraceletProtocol.hexToByte(digits[3]);
        int month = BraceletProtocol.hexToByte(digits[4]) * 10 + BraceletProtocol.hexToByte(digits[5]);
        int day = BraceletProtocol.hexToByte(digits[6]) * 10 + BraceletProtocol.hexToByte(digits[7]);
        int hour = BraceletProtocol.hexToByte(digits[8]) * 10 + BraceletProtocol.hexToByte(digits[9]);
        int minute = BraceletProtocol.hexToByte(digits[10]) * 10 + BraceletProtocol.hexToByte(digits[11]);
        int second = BraceletProtocol.hexToByte(digits[12]) * 10 + BraceletProtocol.hexToByte(digits[13]);
        data[8] = 1;
        data[10] = 1;
        data[12] = 4;
        // Two-digit year, month, day, hour, minute and second packed into four bytes
        data[13] = (byte) ((year << 2) | (month >> 2));
        data[14] = (byte) (((month & 3) << 6) | (day << 1) | (hour >> 4));
        data[15] = (byte) (((hour & 15) << 4) | (minute >> 2));
        data[16] = (byte) (((minute & 3) << 6) | second);
        svc.writeBytes(data);
    }
}
