/*
 * Runnable that reads two boolean flags from shared preferences. It passes the trace flag to
 * ConfigManager.setTraceOpen and publishes the key-log flag as enableUploadWifi in a new pending
 * object on the owner's PendingConfig, for a later flushPending to merge. Any exception ends the
 * run silently.
 */
package app.config;

import prefs.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class TraceConfigUpdater implements Runnable {
    public final ConfigManager owner;

    public TraceConfigUpdater(ConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            boolean isTraceOpen = ((SharedPrefs) owner.getSharedPrefs()).getBoolean("is_trace_open", false);
            ConfigManager.setTraceOpen(owner, isTraceOpen);
            boolean isKeyLogSwitch = ((SharedPrefs) owner.getSharedPrefs()).getBoolean("is_key_log_switch", false);

            PendingConfig pendingConfig = owner.pendingConfig;
            // Without a PendingConfig there is nowhere to publish, so the key-log flag is dropped.
            if (pendingConfig == null) return;
            JSONObject pending = new JSONObject();
            try {
                pending.put("enableUploadWifi", isKeyLogSwitch);
            } catch (JSONException ignored) {
            }
            if (pending.length() == 0) return;
            // Assigned under the lock that flushPending holds, so a value published during a flush
            // is not wiped by that flush's final null; it replaces any earlier object not yet
            // flushed.
            synchronized (pendingConfig.lock) {
                pendingConfig.pending = pending;
            }
        } catch (Exception ignored) {
        }
    }

}
