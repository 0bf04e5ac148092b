package app.satellite;

import android.os.SystemClock;

import com.amap.location.support.bean.gnss.AmapSatellite;

import app.context.AppContext;
import app.provider.EventProvider;

import collect.CallbackContext;

import component.AbstractModule;
import component.BaseCallback;

import gnss2.GnssStatusListener;

import task.ListenerTask;

import java.util.List;
import java.util.Objects;

/**
 * Satellite metadata reporter.
 *
 * Forwards GNSS status callbacks to the registered listeners.
 */
public final class SatelliteReporter extends AbstractModule implements GnssStatusListener {
    /** Elapsed-realtime timestamp of the latest satellite update. */
    public long lastUpdateTime = 0L;
    /** Visible satellite list from the latest GNSS callback. */
    public List<AmapSatellite> satellites;

    @Override
    public final BaseCallback createCallback(Object listener, CallbackContext context) {
        // Wrap the listener in a dispatch task.
        Object gnssStatusListener = listener;
        // Throws ClassCastException unless the listener implements GnssStatusListener.
        ListenerTask task = new ListenerTask((GnssStatusListener) gnssStatusListener, context, 1);
        return task;
    }

    @Override
    public final void updateRegistration() {
        // Adjust listener registrations.
        if (getListenerCount() > 0 && !registered) {
            // Keeps the add result, so a failed registration is retried on the next update.
            registered = EventProvider.instance.addGnssStatusListener(this, AppContext.looper);
        } else if (getListenerCount() == 0 && registered) {
            registered = false; // Update registered state first, then unregister.
            EventProvider.instance.removeGnssStatusListener(this);
        }
    }


    /**
     * Event codes are 1 started, 2 stopped, 3 first fix, 4 satellites. Listeners decode these
     * numbers.
     */
    @Override
    public final void onStarted() {
        // Notify listeners through a callback action stream.
        sendEvent(1, null);
    }

    @Override
    public final void onStopped() {
        // Notify listeners through a callback action stream.
        sendEvent(2, null);
    }

    @Override
    public final void onFirstFix(int i) {
        // Notify listeners through a callback action stream.
        sendMessage(3, i, 0, null);
    }

    /**
     * The SNR is sent as an int scaled by 100 and truncated, e.g. 35.678 becomes 3567. The list
     * reference is stored and also passed to listeners.
     */
    @Override
    public final void onSatelliteChanged(int i, float gnssSNR, List<AmapSatellite> list) {
        satellites = list;
        Objects.requireNonNull(AppContext.clock);
        // Elapsed realtime is monotonic, so wall-clock changes do not move it.
        lastUpdateTime = SystemClock.elapsedRealtime();
        // Notify listeners through a callback action stream.
        sendMessage(
                4,
                i,
                (int) (gnssSNR*100),
                list);
    }

}
