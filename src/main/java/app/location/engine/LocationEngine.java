/*
 * Holds the location engine's shared state in a process-wide singleton. The init thread sets the
 * ready flag and creates the handler, sub-client and location manager kept here. An outward
 * callback may also be attached. The inner listener receives results from the location manager,
 * records the latest fixes in LocationDispatcher, and forwards each result to that callback.
 * describeLocation builds the text used in log lines, and ready() guards calls until setup has
 * finished.
 */
package app.location.engine;

import android.os.Handler;

import com.amap.location.support.bean.location.AmapLocation;

import app.AppConfig;
import app.context.AppContext;
import locationcontrol.LocationDispatcher;
import app.location2.LocationManager2;
import log.Logger;
import app.thread.HandlerHolder;
import gnss2.LocationSource;
import app.util2.GZipUtils;

public final class LocationEngine {
    /**
     * Read and written through double-checked locking on lock in getInstance, and volatile so that
     * every thread sees a single fully built engine.
     */
    public static volatile LocationEngine instance;
    public static final Object lock = new Object();

    /**
     * Set true only at the very end of LocationInitThread.onLooperPrepared, after the globals and
     * the location manager exist.
     */
    public volatile boolean ready;
    /**
     * Becomes true on the first non-null main location and stays true.
     */
    public volatile boolean mainLocated;

    public Handler handler;
    /**
     * May be null, and every forwarding method checks it, so results arriving while it is unset
     * are dropped.
     */
    public LocationSource callback;
    public ResultSink listener;
    public LocationInitThread thread;
    public HandlerHolder subClient;
    public LocationManager2 locationManager;

    /**
     * Passed to LocationManager2 during init, so location manager results enter the engine here.
     */
    public final MainLocationListener mainListener = new MainLocationListener();

    final class MainLocationListener extends LocationSource {
        MainLocationListener() {
            super("alocmain");
        }

        @Override
        public final void onLocation(AmapLocation location) {
            if (location != null) {
                LocationEngine.this.mainLocated = true;
                LocationDispatcher.lastLocation = location;
                // lastLocation takes every fix, but previousLocation is updated only by fixes
                // whose provider is "gps".
                if ("gps".equals(location.getProvider())) {
                    LocationDispatcher.previousLocation = location;
                }
                LocationSource cb = LocationEngine.this.callback;
                if (cb != null) {
                    cb.onLocation(location);
                }
                androidx.collection.d_2.f(100767);
                String msg = "get main-loc callback:" + GZipUtils.formatLocationLog(location, "");
                // Skipped while d_2.w is null.
                if (androidx.collection.d_2.w != null) {
                    androidx.collection.d_2.w.b(110123, msg.getBytes(), 60000);
                }
                Logger.info("alocmain", "get main-loc callback:" + LocationEngine.describeLocation(LocationEngine.this, location));
            }
        }

        @Override
        public final void onReport(String data) {
            LocationSource cb = LocationEngine.this.callback;
            if (cb != null) {
                cb.onReport(data);
            }
        }

        @Override
        public final void onError(String error) {
            LocationSource cb = LocationEngine.this.callback;
            if (cb != null) {
                cb.onError(error);
            }
        }

        @Override
        public final void onStatus(String provider, int status) {
            LocationSource cb = LocationEngine.this.callback;
            if (cb != null) {
                cb.onStatus(provider, status);
            }
        }

        @Override
        public final void onLocationUpdated(AmapLocation location) {
            if (location != null) {
                LocationSource cb = LocationEngine.this.callback;
                if (cb != null) {
                    // When appType is 0, sub-location updates reach the callback as ordinary
                    // onLocation calls; with the 6 or 12 that init assigns, they go to
                    // onLocationUpdated.
                    if (AppConfig.appType == 0) {
                        cb.onLocation(location);
                    } else {
                        cb.onLocationUpdated(location);
                    }
                }
                Logger.info("alocmain", "get sub-loc callback:" + LocationEngine.describeLocation(LocationEngine.this, location));
            }
        }
    }

    /**
     * Returns "" for a null location. Otherwise it returns the GZipUtils description plus the
     * drive flag, with gcj coordinates added only when the hasgcj attribute is true and each
     * missing coordinate shown as 0.0.
     */
    public static String describeLocation(LocationEngine client, AmapLocation location) {
        String info = "";
        if (location != null) {
            StringBuilder sb = new StringBuilder(GZipUtils.describeLocation(location));
            sb.append(" drive:").append(AppContext.drive);
            if (location.getOptAttrBoolean("hasgcj", false)) {
                sb.append(" gcjlat:").append(location.getOptAttrDouble("gcjlat", 0.0d))
                        .append(" gcjlng:").append(location.getOptAttrDouble("gcjlng", 0.0d));
            }
            info = sb.toString();
        }
        return info;
    }

    public static LocationEngine getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Logs a warning on every call made before init completes and returns the flag, so callers can
     * skip their work.
     */
    public final boolean ready() {
        if (!this.ready) {
            Logger.warn("alocmain", "invoke error as not init");
        }
        return this.ready;
    }

    /**
     * A tag given before init finishes is dropped, not kept for later.
     */
    public final void setTag(String tag) {
        if (ready()) {
            AppConfig.tag = tag;
        }
    }
}
