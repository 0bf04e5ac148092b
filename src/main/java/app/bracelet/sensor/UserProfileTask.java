/*
 * Writes the user's age, height and weight from the service settings as a 16-byte command packet
 * when run; age falls back to 24 when the preference is missing.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

import java.util.UUID;

public final class UserProfileTask implements Runnable {
    public final BraceletService service;

    @Override
    public final void run() {
        BraceletService svc = service;
        int age = svc.settings.getPreferences().getInt("user_age", 24);
        int height = svc.settings.getUserHeight();
        int weight = svc.settings.getUserWeight();
        UUID uuid = BraceletProtocol.descriptorUuid;
        byte[] data = new byte[16];
        // -85 is the same byte as the 0xAB that starts the other packets.
        data[0] = (byte) -85;
        data[3] = 8;
        data[8] = 1;
        data[10] = 4;
        data[12] = 4;
        // Age is ORed into a byte with the top bit already set, so only ages below 128 keep their
        // value; height and weight keep only their low 8 bits.
        data[13] = (byte) (128 | age);
        data[14] = (byte) height;
        data[15] = (byte) weight;
        svc.writeBytes(data);
    }

    public UserProfileTask(BraceletService service) {
        this.service = service;
    }
}
