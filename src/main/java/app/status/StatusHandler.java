/*
 * Handler on the monitor's looper that acts on two message codes, with CallbackContext supplied at
 * construction. Code 1 passes the monitor's listener and context to PhoneStateManager.report and
 * then makes an immediate status report. Code 2 registers the listener and clears the handler's
 * queue. Both casts assume AppContext's phone state is a PhoneStateManager.
 */
package app.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.context.AppContext;
import app.phone.PhoneStateManager;
import callback.CallbackContext;

public final class StatusHandler extends Handler {
    public final PhoneStatusMonitor statusReporter;
    public final CallbackContext callback;

    public StatusHandler(PhoneStatusMonitor statusReporter, Looper looper, CallbackContext callback) {
        super(looper);
        this.statusReporter = statusReporter;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message codes other than 1 and 2 are ignored.
        switch (message.what) {
            case 1:
                // Any exception, including a failed cast, is dropped silently. Unlike
                // reportStatus, nothing is logged here.
                try {
                    ((PhoneStateManager) AppContext.instance.getPhoneState()).report(statusReporter.listener, callback);
                    // Reports with action -1, a value outside the five the listener forwards, so
                    // this report comes only from the message.
                    PhoneStatusMonitor.reportStatus(statusReporter, -1L);
                    return;
                } catch (Exception exception) {
                    return;
                }
            case 2:
                try {
                    ((PhoneStateManager) AppContext.instance.getPhoneState()).register(statusReporter.listener);
                    // After registering, every pending message and posted runnable on this handler
                    // is removed. That includes queued code 1 messages and a CpuInfoReader that
                    // has not run yet.
                    removeCallbacksAndMessages(null);
                    return;
                } catch (Exception exception2) {
                    return;
                }
            default:
                return;
        }
    }
}
