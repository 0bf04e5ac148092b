/*
 * Holds the basic cloud config, stored under the key "sp_basic_cloud", with one shared instance in
 * CloudHolder. updateConfig replaces the config under the write lock and dispatches message 1.
 * updateTimer re-dispatches the current config as message 2, but only once updateConfig has run
 * and set loaded.
 */
package app.cloud;

import org.json.JSONObject;

import app.callback.CallbackContext;
import app.module.BaseCallback;

public final class CloudBasicConfig extends CloudConfigStore {

    public boolean loaded;

    public static final class CloudHolder {
        public static final CloudBasicConfig INSTANCE = new CloudBasicConfig();
    }

    public CloudBasicConfig() {
        super("sp_basic_cloud");
    }

    @Override
    public final void updateTimer() {
        // Until updateConfig has run at least once, a timer tick dispatches nothing.
        if (!loaded) return;
        lock.readLock().lock();
        JSONObject cfg = null;
        try {
            cfg = getConfig();
        } finally {
            lock.readLock().unlock();
        }
        dispatch(2, cfg);
    }

    @Override
    public final BaseCallback createHandler(Object listener, CallbackContext ctx) {
        CloudListener cl = (CloudListener) listener;
        return new CloudWrapper(cl, ctx);
    }

    public final void updateConfig(JSONObject newConfig) {
        lock.writeLock().lock();
        try {
            config = newConfig;
            androidx.collection.d_2.R(storeKey, newConfig.toString());
        } finally {
            lock.writeLock().unlock();
        }
        // The dispatch runs after the write lock is released, and loaded is set only after that
        // dispatch.
        dispatch(1, newConfig);
        loaded = true;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
