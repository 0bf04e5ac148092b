/*
 * Wraps NativeCore calls for IOD lookup, byte transformation, MAC encoding, the cd value and chip
 * GPS input. Each call catches every Throwable, so a native error becomes a log entry and a
 * fallback value. The IOD and chip GPS calls are serialized on one static lock shared by all
 * instances. The IOD calls also pass whether the cloud-configured control scene tag matches.
 */
package gnss;

import log.Logger;

import app.cloud.CloudBasicConfig;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.autonavi.jni.location.security.NativeCore;

import java.util.List;

import locationcontrol.LocationDispatcher;

import org.json.JSONObject;

import converter.CoordinateConverter;

/**
 * NativeCore 的桥接实现：将 IOD、MAC 加密、芯片 GPS 等请求转发给 NativeCore，
 * 调用异常时记录日志并返回默认值。
 */
public final class GnssNativeBridge implements CoordinateConverter {

    public static Object lock = new Object();
    public String controlScene;

    /** 根据云控配置 inout.controlscene 判断是否为管控场景 */
    public final boolean isControlScene() {
        try {
            // The tag is read from cloud config once and cached. An absent key caches an empty
            // string, so later calls never re-read it.
            if (controlScene == null) {
                controlScene = CloudBasicConfig.CloudHolder.INSTANCE.getJsonDataById("inout", new JSONObject())
                        .optString("controlscene", "");
            }
            // Any exception here yields false, the same as a non-matching scene.
            return LocationDispatcher.isMatchingTag(controlScene);
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    public final byte[] transformBytes(byte[] data, int flag) {
        try {
            // Catching Throwable also covers link errors from the native library; the fallback is
            // null.
            return NativeCore.xxt(data, flag);
        } catch (Throwable e) {
            Logger.logError("a", e);
            return null;
        }
    }

    public final int initIod(String path, double[] logArray) {
        // initIod holds the same lock as getIod, getIodByRgm and sendChipGps, so these four native
        // calls never run at the same time through this class.
        synchronized (lock) {
            try {
                return NativeCore.initIod(path, logArray);
            } catch (Throwable e) {
                Logger.logError("a", e);
                return -1;
            }
        }
    }

    public final void getIod(List<AmapSatellite> gps, long timeMs, int[] iodRef) {
        synchronized (lock) {
            try {
                // isControlScene runs inside the lock, so a first-call cloud lookup delays other
                // callers waiting on the lock.
                NativeCore.getIod(gps, timeMs, iodRef, isControlScene());
            } catch (Throwable e) {
                Logger.logError("a", e);
            }
        }
    }

    public final void getIodByRgm(List<AmapGnssMeasurement> rgm, AmapGnssClock clock, long timeOffset,
                            double lat, double lng, double alt, int[] iodRef) {
        synchronized (lock) {
            try {
                NativeCore.getIodByRgm(rgm, clock, timeOffset, lat, lng, alt, iodRef, isControlScene());
            } catch (Throwable e) {
                Logger.logError("a", e);
            }
        }
    }

    public final long encryptMac(String mac) {
        try {
            // Returns 0L on failure; computeCd likewise returns 0, and neither method takes the
            // lock.
            return NativeCore.encMac(mac);
        } catch (Throwable e) {
            Logger.logError("a", e);
            return 0L;
        }
    }

    public final int computeCd(int value) {
        try {
            return NativeCore.cd(value);
        } catch (Throwable e) {
            Logger.logError("a", e);
            return 0;
        }
    }

    public final int sendChipGps(long gpsSecond, long recvTime, double lat, double lng, double alt,
                           float speed, float bearing, float direction) {
        synchronized (lock) {
            try {
                return NativeCore.sendChipGps(gpsSecond, recvTime, lat, lng, alt, speed, bearing, direction);
            } catch (Throwable e) {
                Logger.logError("a", e);
                return -1;
            }
        }
    }
}
