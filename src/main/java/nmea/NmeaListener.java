/*
 * Bridges NMEA sentences from EventProvider to registered listeners. It registers with
 * EventProvider on AppContext.nmeaHandler when the first listener arrives and unregisters when the
 * last one leaves. Each sentence is sent as message 1 with the timestamp split across two ints,
 * which NmeaDispatcher joins again for each listener.
 */
package nmea;

import app.context.AppContext;
import app.util2.GZipUtils;
import app.provider.EventProvider;
import gnss2.NmeaReceiver;
import listeners.AbstractModule;
import listeners.BaseCallback;
import looper.CallbackContext;

public final class NmeaListener extends AbstractModule implements NmeaReceiver {

    public NmeaListener() {

    }

    @Override
    public BaseCallback createCallback(Object listener, CallbackContext context) {
        return new NmeaDispatcher((NmeaReceiver) listener, context);
    }

    @Override
    public void onListenersChanged() {
        if (getListenerCount() > 0 && !registered) {
            // registered takes the result of addNmeaListener2, so a failed registration is tried
            // again on the next listener change.
            registered = EventProvider.instance.addNmeaListener2(this, AppContext.nmeaHandler);
        } else if (getListenerCount() == 0 && registered) {
            registered = false;
            EventProvider.instance.removeNmeaListener2(this);
        }
    }

    //----------------------------------NmeaReceiver-------------------------------------------------

    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        if (!GZipUtils.isBlank(nmea) && nmea.contains("GGA")) {
        }
        // split the 64-bit timestamp into its high and low 32 bits
        int[] bound = {(int) (timestamp >> 32), (int) timestamp};
        // Example: timestamp 0x100000002 gives arg1 1 and arg2 2. A low half of 2^31 or more casts
        // to a negative int, which NmeaDispatcher's mask restores.
        sendMessage(1, bound[0], bound[1], nmea);
    }
}
