/*
 * Buffers a JSON object of pending settings and folds it into a merged JSON config on demand.
 * Writers publish a new pending object under lock, and flushPending copies each of its keys into
 * merged and then clears pending. Later flushes do nothing until another object is published.
 */
package app.config;

import java.util.Iterator;

import log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingConfig {
    public volatile JSONObject pending;
    public final Object lock = new Object();
    public final JSONObject merged;

    public PendingConfig(JSONObject merged) {
        this.merged = merged;
    }

    // Copies any pending values into the merged config and clears them.
    public final void flushPending() {
        // Unlocked fast path on the volatile field; the check is repeated under the lock because
        // another thread may flush first.
        if (pending == null) return;
        synchronized (lock) {
            if (pending != null) {
                Iterator<String> iterator = pending.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        Object value = pending.get(key);
                        // A pending value overwrites any existing merged value for the same key; a
                        // key that fails is logged and skipped.
                        merged.put(key, value);
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }
                pending = null;
            }
        }
    }

    public final int getBlockCount() {
        // Falls back to 50 when blockCount is absent or cannot be read as an int.
        return merged.optInt("blockCount", 50);
    }
}
