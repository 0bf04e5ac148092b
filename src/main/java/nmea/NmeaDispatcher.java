/*
 * Delivers queued NMEA messages to an NmeaReceiver. For message 1 it rebuilds the 64-bit timestamp
 * from arg1 as the high half and arg2 as the low half, then forwards the sentence; a null sentence
 * is dropped.
 */
package nmea;

import gnss2.NmeaReceiver;
import listeners.BaseCallback;
import looper.CallbackContext;

public final class NmeaDispatcher extends BaseCallback<NmeaReceiver> {

    public NmeaDispatcher(NmeaReceiver listener, CallbackContext context) {
        super(listener, context);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            // arg2 is masked so a negative low half does not sign-extend; arg1 = 0 and arg2 = -1
            // give 0xFFFFFFFF, not -1.
            long timestamp = (((long) arg1) << 32) | (arg2 & 0x00000000FFFFFFFFL);//32+32=64
            if (obj != null) {
                listener.onNmeaReceived(timestamp, (String) obj);
            }
        }
    }
}
