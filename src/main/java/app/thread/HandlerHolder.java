/*
 * Creates one PhoneStatusMonitor bound to the given Looper and keeps it in handler.
 */
package app.thread;

import android.os.Looper;

import app.status.PhoneStatusMonitor;

public final class HandlerHolder {
    public PhoneStatusMonitor handler;

    public HandlerHolder(Looper looper) {
        handler = new PhoneStatusMonitor(looper);
    }
}
