/*
 * Base for indoor locators that poll network locations through a scheduled NetworkLocationTask and
 * forward the fixes a subclass accepts. The constructor reads intervals and a sort mode from the
 * cloud "indoorconfig" object. start registers tickListener and schedules locationCallback, stop
 * undoes both, and tick event 4 lets a subclass recompute its interval. Each fix is dropped unless
 * its scene matches the dispatcher's, then filtered by acceptLocation and copied into an
 * AmapLocation with provider "indoor" and GCJ-02 attributes. The copy is then delivered.
 */
package indoor;

import android.os.SystemClock;

import androidx.collection.d_2;

import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.Objects;

import org.json.JSONObject;

import log.Logger;
import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import app.location5.NetworkLocationTask;
import app.util2.GZipUtils;
import clock.ClockSource;
import locationcontrol.LocationDispatcher;
import locationcontrol.MaskedListener;
import locator.AbstractLocator;

/**
 * 室内定位
 */
public abstract class IndoorLocator extends AbstractLocator {
    public String logTag = "amap_indoor";
    public final int blNaviInterval, blUnnaInterval, wifiReqInterval, wifiScanInterval;
    public final String wifiSortMode;

    public MaskedListener tickListener = new MaskedListener() {
        @Override
        public final long getMask() {
            return 4L;
        }

        @Override
        public final void onEvent(int event) {
            switch (event) {
                case 4:
                    refreshSchedule();
                    break;
            }
        }
    };

    public IndoorLocator() {
        JSONObject config = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("indoorconfig", new JSONObject());
        // A null config falls back to an empty object, so every setting takes its default: 400,
        // 800, 1000 and 1000 ms, and sort mode "rssi".
        if (config == null) {
            config = new JSONObject();
        }
        blNaviInterval = config.optInt("bl_navi_ter", 400);
        blUnnaInterval = config.optInt("bl_unna_ter", 800);
        wifiReqInterval = config.optInt("wi_req_ter", 1000);
        wifiScanInterval = config.optInt("wi_scan_ter", 1000);
        wifiSortMode = config.optString("wifi_sort_str", "rssi");
        // Writes wifi_window (default 5) into a static field of d_2, so the value is shared by
        // every instance and the last constructor to run sets it.
        d_2.t = config.optInt("wifi_window", 5);
    }

    @Override
    public final void start() {
        Logger.info(logTag, "req amap indoor");
        LocationDispatcher.addListener(tickListener);
        AppContext.scheduler.schedule(locationCallback, false, AppContext.schedulePriority);
    }

    public abstract void refreshSchedule();

    @Override
    public final void stop() {
        Logger.info(logTag, "remove amap indoor");
        LocationDispatcher.removeListener(tickListener);
        AppContext.scheduler.unschedule(locationCallback);
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    public NetworkLocationTask locationCallback = new NetworkLocationTask(1024) {
        @Override
        public final void handleNetworkLocation(AmapLocationNetwork location) {
            int type;
            // Type 1 means the task's scene, where -2 stands for any, differs from the current
            // scene. Type 2 means sceneTag contains neither "_0_" nor the current locScene wrapped
            // in underscores, for example "_3_". Only type 0 goes on.
            if (scene != -2 && scene != LocationDispatcher.currentScene) {
                type = 1;
            } else if (!sceneTag.contains("_0_") && !sceneTag.contains("_" + LocationDispatcher.locScene + "_")) {
                type = 2;
            } else {
                type = 0;
            }

            // Throws NullPointerException if the clock is unset, although the time itself is read
            // from SystemClock.
            Objects.requireNonNull((ClockSource) AppContext.clock);
            long t = SystemClock.elapsedRealtime();
            // Logs at most once per 5000 ms unless the type changes.
            if (lastType != type || t - lastTime > 5000) {
                lastTime = t;
                Logger.info("AbstractLocator", "get loc:" + GZipUtils.formatLocationLog(location, String.valueOf(type)));
            }
            lastType = type;
            if (type != 0) {
                d_2.f(102141);
                return;
            }
            if (acceptLocation(location)) {
                // The original coordinates stay in place; the converted pair is attached only as
                // the gcjlat and gcjlng attributes.
                AmapLocation mapLocation = new AmapLocation(location);
                mapLocation.setProvider("indoor");
                AmapLocation locationCgj = mapLocation;
                double[] gcj = toGcj02(locationCgj.getLongitude(), locationCgj.getLatitude());
                locationCgj.putOptAttr("hasgcj", true);
                locationCgj.putOptAttr("gcjlat", gcj[1]);
                locationCgj.putOptAttr("gcjlng", gcj[0]);
                deliverLocation(locationCgj);
                d_2.f(100207);
                d_2.f(102140);
            } else {
                d_2.f(102141);
            }
        }
    };

    public abstract boolean acceptLocation(AmapLocationNetwork location);

    /**
     * 计算 GCJ-02 坐标，返回 {经度, 纬度}；超出范围时原样返回
     */
    private static double[] toGcj02(double longitude, double latitude) {
        // Outside 73–136 E and 3–54 N the input is returned unchanged, so gcjlat and gcjlng then
        // equal the original coordinates.
        if (longitude < 73.0 || longitude > 136.0 || latitude < 3.0 || latitude > 54.0) {
            return new double[]{longitude, latitude};
        }
        // Offsets are measured from 105 E, 35 N. The sine constants below are multiples of π:
        // 18.8495… is 6π, 1.0471… is π/3, 0.2617… is π/12 and 0.1047… is π/30.
        double dx = longitude - 105.0;
        double dy = latitude - 35.0;
        double dx2 = dx * dx;
        double dy2 = dy * dy;
        double dxy = dx * dy;
        double sqrtAbsDx = Math.sqrt(Math.abs(dx));
        double sin6PiX = Math.sin(18.84955592153876 * dx);

        // sin(2π·dx) 的级数近似
        double angle = dx * 6.283185307179586;
        double gridOffset = 0.0;
        boolean negative;
        // The series needs an argument in [0, π]. The sign is set aside, the angle is reduced
        // modulo 2π, and a value above π is shifted down by π with the sign flipped, since sin(x −
        // π) = −sin x. For dx = 0.75 the angle 4.712 becomes 1.571 with negative set, giving about
        // −1.
        if (angle < 0.0) {
            angle = -angle;
            negative = true;
        } else {
            negative = false;
        }
        double reduced = angle - (int) (angle / 6.283185307179586) * 6.283185307179586;
        if (reduced > 3.141592653589793) {
            reduced -= 3.141592653589793;
            negative = !negative;
        }
        // The terms alternate in sign and are divided by 3!, 5!, 7!, 9!, 11!, 13! and 15!.
        double term3 = reduced - z9_2.S(reduced, 3) / 6.0;
        double term7 = z9_2.S(reduced, 5) / 120.0 + term3 - z9_2.S(reduced, 7) / 5040.0;
        double term9 = z9_2.S(reduced, 9) / 362880.0 + term7;
        double term11 = term9 - z9_2.S(reduced, 11) / 3.99168E07;
        double term15 = z9_2.S(reduced, 13) / 6.2270208E09 + term11 - z9_2.S(reduced, 15) / 1.307674368E12;
        double sin2PiX = negative ? -term15 : term15;

        double sinPiX = Math.sin(dx * 3.141592653589793);
        double sinPiX3 = Math.sin(dx * 1.047197551196598);
        double sinPiX12 = Math.sin(dx * 0.2617993877991494);
        double sinPiX30 = Math.sin(dx * 0.1047197551196598);
        double sinPiY = Math.sin(3.141592653589793 * dy);
        double sinPiY3 = Math.sin(1.047197551196598 * dy);
        double sinPiY12 = Math.sin(0.2617993877991494 * dy);
        double sinPiY30 = Math.sin(0.1047197551196598 * dy);
        // The 6π and 2π waves are shared by the longitude and latitude offsets.
        double commonWave = (sin6PiX + sin2PiX) * 13.33333333333333;
        double crossTerm = dxy * 0.1;
        double offsetLng = (sinPiX30 * 2.0 + sinPiX12) * 100.0 + ((sinPiX3 * 2.0 + sinPiX) * 13.33333333333333
                + (0.1 * sqrtAbsDx + (dx2 * 0.1 + (dy * 2.0 + (dx * 1.0 + 300.0)) + crossTerm) + 0.0 + commonWave));
        double offsetLat = (sinPiY30 * 2.0 + sinPiY12) * 106.6666666666667 + ((sinPiY3 * 2.0 + sinPiY) * 13.33333333333333
                + (sqrtAbsDx * 0.2 + (dy2 * 0.2 + (dy * 3.0 + (dx * 2.0 + -100.0)) + crossTerm) + 0.0 + commonWave));

        // 网格表双线性插值修正
        int column = (int) ((longitude - 72.004) * 1.200048001920077);
        // The grid cells are 0.8333° wide, and 1.200048 is 1/0.8333. The origin is 72.004 E,
        // 55.8271 N. The column is the cell at or west of the point, and adding 0.5 rounds the
        // row to the nearest index. The table is read as rows of 80 values.
        int row = (int) ((55.8271 - latitude) * 1.200048001920077 + 0.5);
        if (column >= 0 && column <= 79 && row >= 0 && row <= 66) {
            int prevRow = row - 1;
            double[] grid = z9_2.j;
            int prevRowStart = prevRow * 80;
            double topLeft = grid[column + prevRowStart];
            int nextColumn = column + 1;
            double topRight = grid[prevRowStart + nextColumn];
            int rowStart = row * 80;
            double bottomLeft = grid[column + rowStart];
            double bottomRight = grid[nextColumn + rowStart];
            // fx is the fraction of the cell lying east of the column's west edge, and fy the
            // fraction lying south of the previous row's line. The four weights therefore sum to 1
            // and blend the four corner values.
            double fx = (longitude - (column * 0.8333 + 72.004)) / 0.8333;
            double gx = 1.0 - fx;
            double fy = (55.8271 - prevRow * 0.8333 - latitude) / 0.8333;
            double gy = 1.0 - fy;
            gridOffset = topLeft * gx * gy + topRight * fx * gy + bottomLeft * gx * fy + bottomRight * fx * fy;
        }
        // The same scaled grid value is added to both offsets.
        double correction = gridOffset * 0.001;
        double dLng = offsetLng + correction;
        double dLat = offsetLat + correction;
        double radLat = latitude * 0.0174532925199433;
        double sinLat = Math.sin(radLat);
        double cosLat = Math.cos(radLat);
        // The offsets become degree changes through latitude-dependent factors. Dividing by cosLat
        // enlarges the longitude change as latitude grows, and dividing by 0.01745… (π/180) turns
        // radians into degrees.
        double magic = 1.0 - 0.00669342 * sinLat * sinLat;
        double sqrtMagic = Math.sqrt(magic);
        return new double[]{dLng * sqrtMagic / (cosLat * 6.378245E06) / 0.0174532925199433 + longitude,
                dLat * sqrtMagic * magic / 6.3355527273521E06 / 0.0174532925199433 + latitude};
    }
}
