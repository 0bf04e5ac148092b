/*
 * Pairs a lock object with a JSON object; sync briefly takes that lock, so it waits until any
 * thread currently holding it lets go.
 */
package app.config;

import org.json.JSONObject;

public final class ConfigHolder {
    public final Object lock = new Object();
    public final JSONObject data = new JSONObject();

    public final void sync() {
        synchronized (lock) {
        }
    }
}
