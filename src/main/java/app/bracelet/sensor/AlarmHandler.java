/*
 * Reacts to three message codes sent to the bracelet service's handler. Code 2 asks the service to
 * reconnect its saved device, and code 3 runs a countdown of vibration pulses kept in the
 * service's state field. Code 4 plays the fail sound through the service's single player slot, and
 * any other code is ignored.
 */
package app.bracelet.sensor;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.melrenia.zhbraceletsdk.R;
import com.melrenia.zhbraceletsdk.service.BraceletService;

public final class AlarmHandler extends Handler {
    public final BraceletService service;

    public AlarmHandler(BraceletService braceletService) {
        this.service = braceletService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                this.service.reconnectSavedDevice();
                return;
            case 3:
                BraceletService braceletService = this.service;
                // The value before the decrement decides: state 3 gives three 600 ms pulses, each
                // requested 400 ms after the last, and ends at -1.
                int remaining = braceletService.state;
                braceletService.state = remaining - 1;
                if (remaining > 0) {
                    ((Vibrator) braceletService.getSystemService("vibrator")).vibrate(600L);
                    this.service.stateHandler.sendEmptyMessageDelayed(3, 400L);
                    return;
                }
                return;
            case 4:
                BraceletService braceletService2 = this.service;
                // Releasing the previous player first keeps one player alive when failures arrive
                // quickly.
                if (braceletService2.player != null) {
                    braceletService2.player.release();
                }
                braceletService2.player = MediaPlayer.create(braceletService2, R.raw.fail);
                this.service.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Clear the field only if no newer player replaced this one; release this
                        // player either way.
                        if (AlarmHandler.this.service.player == mediaPlayer) {
                            AlarmHandler.this.service.player = null;
                        }
                        mediaPlayer.release();
                    }
                });
                this.service.player.start();
                return;
            default:
                return;
        }
    }
}
