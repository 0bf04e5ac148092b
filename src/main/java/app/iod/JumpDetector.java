/*
 * Tests location pairs and triples for jumps and counts them. isTooFast compares the "jumpTime"
 * attributes of two fixes, and isReturnJump checks for a far-out-and-back middle fix. recordJump
 * maps both fixes to type codes, passes a combined code and distance-based codes to d_2.f, and
 * keeps the times of the last ten jumps to flag ten jumps within a minute.
 */
package app.iod;

import android.os.SystemClock;

import app.clock.ClockSource;
import app.context.AppContext;
import log.Logger;
import app.util2.DeviceUtils;
import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.LinkedList;
import java.util.Objects;

public final class JumpDetector {
    public static volatile JumpDetector instance;
    public static Object lock = new Object();
    public AmapLocation currentLocation;
    public AmapLocation previousLocation;
    public JumpHistory jumpHistory = new JumpHistory();

    public final class JumpHistory {
        public LinkedList<Long> times = new LinkedList<>();
    }

    /**
     * True when the two fixes are at most 15 s apart and imply a speed of at least 1200 km/h.
     */
    public final boolean isTooFast(AmapLocation amapLocation, AmapLocation amapLocation2) {
        long time1 = amapLocation.getOptAttrLong("jumpTime", -1L);
        long time2 = amapLocation2.getOptAttrLong("jumpTime", -1L);
        long deltaMillis = time2 - time1;
        // Integer division drops the remainder, so 1999 ms counts as 1 s and 500 ms as 0, which
        // returns false. A missing attribute reads as -1; when both are missing the gap is 0, so
        // the result is false.
        long deltaSecond = deltaMillis / 1000;
        if (deltaSecond <= 15 && deltaSecond > 0) {
            double distance = z9_2.b(amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation2.getLongitude(), amapLocation2.getLatitude());
            // With distance 5000 and 4 s, the value is 5000 * 3.6 / 4 = 4500, which is at least
            // 1200, so the result is true.
            double avgSpeed = (distance * 3.6d) / deltaSecond;
            if (avgSpeed < 1200.0d) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True when the middle fix lies at least 1000 m from both neighbours and the
     * neighbours are seen from it within 10 degrees of each other.
     */
    public final boolean isReturnJump(AmapLocation amapLocation, AmapLocation amapLocation2, AmapLocation amapLocation3) {
        double itemDistance = z9_2.b(amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation2.getLongitude(), amapLocation2.getLatitude());
        if (itemDistance < 1000.0d) {
            return false;
        }
        double spanDistance = z9_2.b(amapLocation2.getLongitude(), amapLocation2.getLatitude(), amapLocation3.getLongitude(), amapLocation3.getLatitude());
        if (spanDistance < 1000.0d) {
            return false;
        }
        // Longitudes are used in radians and latitudes are projected, so the angle is measured in
        // a planar frame around the middle fix.
        double x1 = Math.toRadians(amapLocation.getLongitude());
        double y1 = DeviceUtils.projectLatitude(Math.toRadians(amapLocation.getLatitude()));
        double x2 = Math.toRadians(amapLocation2.getLongitude());
        double y2 = DeviceUtils.projectLatitude(Math.toRadians(amapLocation2.getLatitude()));
        double x3 = Math.toRadians(amapLocation3.getLongitude());
        double y3 = DeviceUtils.projectLatitude(Math.toRadians(amapLocation3.getLatitude()));
        double deltaX = x1 - x2;
        double deltaY = y1 - y2;
        double deltaX2 = x3 - x2;
        double deltaY2 = y3 - y2;
        double len1 = Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
        // Cosine of the angle at the middle fix between the vectors to its two neighbours. A fix
        // that goes out and comes back along the same line gives about 1, which is 0 degrees.
        double angleCos = ((deltaY * deltaY2) + (deltaX * deltaX2)) / (Math.sqrt((deltaY2 * deltaY2) + (deltaX2 * deltaX2)) * len1);
        // Rounding can push the cosine slightly past 1 or -1, which would make acos return NaN, so
        // it is clamped first.
        double angleDeg = Math.toDegrees(Math.acos(angleCos > 1.0d ? 1.0d : (angleCos < -1.0d ? -1.0d : angleCos)));
        if (angleDeg > 180.0d) {
            angleDeg = 360.0d - angleDeg;
        }
        if (angleDeg > 10.0d) {
            return false;
        }
        return true;
    }

    /**
     * Codes: 6 indoor, 5 gps, 1, 3 and 4 for network cache types "new", "mem" and
     * "file"/"wifioff", and 0 for null, unknown types or other providers. A "network" location
     * must be an AmapLocationNetwork, or the cast throws.
     */
    public final int getLocationType(AmapLocation amapLocation) {
        if (amapLocation == null) {
            return 0;
        }
        String provider = amapLocation.getProvider();
        if ("indoor".equals(provider)) {
            return 6;
        }
        if ("gps".equals(provider)) {
            return 5;
        }
        if ("network".equals(provider)) {
            String cacheType = ((AmapLocationNetwork) amapLocation).getCacheType();
            if ("new".equals(cacheType)) {
                return 1;
            }
            if ("mem".equals(cacheType)) {
                return 3;
            }
            if ("file".equals(cacheType) || "wifioff".equals(cacheType)) {
                return 4;
            }
            return 0;
        }
        String warnInfo = "unknow type " + provider;
        Logger.warn("locJumpStatisticsUtil", warnInfo);
        return 0;
    }

    public final void recordJump(AmapLocation amapLocation, AmapLocation amapLocation2) {
        int type1 = getLocationType(amapLocation);
        int type2 = getLocationType(amapLocation2);
        // Code 0 on either side means nothing is recorded, including the history time.
        if (type1 == 0 || type2 == 0) {
            return;
        }
        // Pairs on a 6 x 6 grid from 100120 to 100155. For example, gps (5) to new network (1)
        // gives (5-1)*6 + 1 - 1 = 24, so the code is 100144.
        androidx.collection.d_2.f(((((type1 - 1) * 6) + type2) - 1) + 100120);
        double distance = z9_2.b(amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation2.getLongitude(), amapLocation2.getLatitude());
        // More than 50000 reports 100701 and calls b0; more than 5000 reports 100700; anything
        // shorter reports no distance code.
        if (distance > 50000.0d) {
            androidx.collection.d_2.f(100701);
            androidx.collection.d_2.b0();
        } else if (distance > 5000.0d) {
            androidx.collection.d_2.f(100700);
        }
        JumpHistory history = this.jumpHistory;
        // Dropping the oldest time before adding keeps at most ten times. Once full, every later
        // jump is flagged as long as the oldest stored time is less than 60000 ms old.
        if (history.times.size() == 10) {
            history.times.removeFirst();
        }
        Objects.requireNonNull((ClockSource) AppContext.clock);
        long currentTime = SystemClock.elapsedRealtime();
        history.times.add(Long.valueOf(currentTime));
        // ten jumps within one minute
        if (history.times.size() == 10 && currentTime - history.times.get(0).longValue() < 60000) {
            Logger.debug("locJumpStatisticsUtil", "jump frequently");
            androidx.collection.d_2.f(100702);
        }
    }
}
