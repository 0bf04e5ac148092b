/*
 * Base class for JSON configs kept under a storage key and guarded by a read-write lock. The
 * config is loaded lazily from its stored string on first use. The typed getters read one value
 * each under the read lock and fall back to the caller's default when the key is missing or the
 * read throws. CloudBasicConfig replaces the config under the write lock.
 */
package app.cloud;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger;
import app.module.AbstractModule;

public abstract class CloudConfigStore extends AbstractModule<CloudListener> {

    public String storeKey;
    /**
     * Null until a stored string parses or a subclass assigns a new object, so read it through
     * getConfig.
     */
    public JSONObject config;
    public  ReentrantReadWriteLock lock;
    public CloudConfigStore(String key) {
        lock = new ReentrantReadWriteLock();
        storeKey = key;
    }

    /**
     * Takes no lock itself; the getters here call it while holding the read lock. The stored
     * default is "{}". A string that fails to parse leaves config null, so the load is tried again
     * on the next call and an empty object is returned in the meantime.
     */
    public final JSONObject getConfig() {
        if (config == null) {
            String configStr = androidx.collection.d_2.A(storeKey, "{}");
            try {
                config = new JSONObject(configStr);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        JSONObject ret = config;
        if (ret == null) {
            ret = new JSONObject();
        }
        return ret;
    }

    /**
     * Any exception is logged with the key and becomes defaultVal; optInt also gives defaultVal
     * for a missing key or a value it cannot convert.
     */
    public final int getInt(String key, int defaultVal) {
        int result = 0;
        lock.readLock().lock();
        try {
            result = getConfig().optInt(key, defaultVal);
        } catch (Exception e) {
            Logger.logError("" + key, e);
            return defaultVal;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    public final long getLong(String key, long defaultVal) {
        long result = 0;
        lock.readLock().lock();
        try {
            result = getConfig().optLong(key, defaultVal);
        } catch (Exception e) {
            Logger.logError("" + key, e);
            return defaultVal;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    public final String getString(String key, String defaultVal) {
        String result = null;
        lock.readLock().lock();
        try {
            result = getConfig().optString(key, defaultVal);
        } catch (Exception e) {
            Logger.logError("" + key, e);
            return defaultVal;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * Unlike the other getters, a key that is present but does not hold an object yields null
     * rather than defaultVal; for example {"forceOnline": 5} gives null.
     */
    public final JSONObject getJsonObject(String key, JSONObject defaultVal) {
        JSONObject result = null;
        lock.readLock().lock();
        try {
            result = getConfig().has(key) ? getConfig().optJSONObject(key) : defaultVal;
        } catch (Exception e) {
            Logger.logError("" + key, e);
            return defaultVal;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    public final boolean getBoolean(String key, boolean defaultVal) {
        lock.readLock().lock();
        try {
            return getConfig().optBoolean(key, defaultVal);
        } catch (Exception e) {
            Logger.logError("" + key, e);
            return defaultVal;
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String toString() {
        return getConfig().toString();
    }

}
