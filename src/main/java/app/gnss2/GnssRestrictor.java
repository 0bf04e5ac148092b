/*
 * Holds one lazily created shared set of restriction boxes read from a fence file, plus the latest
 * valid network location. The loader appends to gpsBoxes and netBoxes in step and raises ready, so
 * entry i of one list pairs with entry i of the other. The network listener keeps lastLocation and
 * its timestamp current.
 */
package app.gnss2;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.context.AppContext;
import app.location5.NetworkLocationTask;
import app.util2.GZipUtils;
import callback.CallbackContext;
import codec.ByteUtils;
import log.Logger;

public final class GnssRestrictor {
    public boolean loading;
    /**
     * Volatile so that a write from one thread is seen by readers on other threads.
     */
    public volatile boolean ready = false;
    public AmapLocation lastLocation = null;
    /**
     * Taken from elapsedRealtime, so the age of lastLocation does not shift when the wall clock is
     * changed.
     */
    public long lastRealtime;
    public ArrayList gpsBoxes = new ArrayList();
    public ArrayList netBoxes = new ArrayList();

    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public String url = "https://aloc-gnss-eph.amap.com/gnss-2fence";

    public static volatile GnssRestrictor instance;
    public static Object lock = new Object();

    public CallbackContext context;
    public GnssRestrictorLoader loader;
    public boolean fenceEnabled;

    /**
     * Double-checked locking. The volatile field lets the unlocked check see a fully built object,
     * and the second check under lock stops two racing callers from each creating one.
     */
    public static GnssRestrictor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GnssRestrictor();
                }
            }
        }
        return instance;
    }

    public NetworkLocationTask networkListener = new NetworkLocationTask(8) {
        @Override
        public void handleNetworkLocation(AmapLocationNetwork aMapLocationNetwork) {
            if (aMapLocationNetwork != null && aMapLocationNetwork.isCorrect()) {
                GnssRestrictor.this.lastLocation = aMapLocationNetwork;
                GnssRestrictor.this.lastRealtime = AppContext.clockSource.elapsedRealtime();
            }
        }
    };

    public static final class RestrictBox extends fence3.GeoBounds {
        public String md5Id = "";

        public RestrictBox(double d, double d2, double d3, double d4) {
            super(d, d2, d3, d4);
        }

        //value 为编码后的 "maxLat,minLat,maxLng,minLng"
        public static RestrictBox parse(String value) {
            // Returns null for blank input, for fewer than four comma parts, or when decoding or
            // number parsing throws, which is logged. Parts beyond the fourth are ignored.
            if (GZipUtils.isBlank(value))
                return null;

            RestrictBox result = null;
            try {
                byte[] bytes = ByteUtils.decode(value.getBytes(), 2);
                value = new String(bytes);
                String[] vals = value.split(",");
                if (vals.length >= 4) {
                    double maxLat = Double.parseDouble(vals[0].trim());
                    double minLat = Double.parseDouble(vals[1].trim());
                    double maxLng = Double.parseDouble(vals[2].trim());
                    double minLng = Double.parseDouble(vals[3].trim());
                    // Arguments go in a different order than they were parsed: a decoded
                    // "30.5,30.1,120.4,120.0" gives super(30.5, 120.4, 30.1, 120.0).
                    result = new RestrictBox(maxLat, maxLng, minLat, minLng);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            return result;
        }
    }
}
