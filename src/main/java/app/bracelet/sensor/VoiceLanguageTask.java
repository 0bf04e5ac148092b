/*
 * Writes one switch packet through the service: argument 1 when the saved boolean preference
 * "language" is true, and 0 when it is false or absent, since getBoolean defaults to false.
 */
package app.bracelet.sensor;

import com.melrenia.zhbraceletsdk.service.BraceletService;

public final class VoiceLanguageTask implements Runnable {
    public final BraceletService service;

    public VoiceLanguageTask(BraceletService braceletService) {
        this.service = braceletService;
    }

    @Override
    public final void run() {
        BraceletService braceletService = this.service;
        if (braceletService.settings.getPreferences().getBoolean("language", false)) {
            braceletService.writeBytes(BraceletProtocol.buildSwitchPacket(1));
        } else {
            braceletService.writeBytes(BraceletProtocol.buildSwitchPacket(0));
        }
    }
}
