/*
 * Turns a location into an encoded byte payload, throttled by time and distance. buildPacket
 * checks elapsed time and distance against the last accepted location. It then tags a reusable GPS
 * location with the stored SNR and satellite count and passes that location and the new one to
 * z9_2.l. It encodes the result with a SatelliteEncoder, writes a three-slot root record holding
 * both positions and the status flags, and wraps the bytes in a Payload of type 1.
 */
package location.collect;

import android.location.LocationManager;
import android.os.SystemClock;

import com.amap.api.col._3sl.m1_2;
import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.location.AmapLocation;

import app.codec.SatelliteEncoder;
import app.context.AppContext;
import app.data.Payload;
import log.Logger;
import collect.CollectConfig;

import java.util.ArrayList;
import java.util.Objects;

public final class TrackBuilder {

    public ArrayList items;
    public static long minIntervalMs = 2000L;
    public static int minDistance = 5;
    public long lastTime;
    public AmapLocation lastLocation;
    public SatelliteEncoder encoder;
    public CollectConfig.StatusFlags statusFlags;
    /**
     * Starts at 0x7FFF (32767), the largest short value.
     */
    public short snr = 0x7FFF;
    public byte satelliteCount = 0;
    public AmapLocation gpsLocation = new AmapLocation(LocationManager.GPS_PROVIDER, 0, -999);

    public TrackBuilder(CollectConfig.StatusFlags statusFlags) {
        items = new ArrayList();
        this.statusFlags = statusFlags;
        encoder = new SatelliteEncoder();
    }


    public Payload buildPacket(AmapLocation location) {
        // Throws NullPointerException if AppContext.clock is unset; SystemClock.elapsedRealtime
        // keeps counting through deep sleep.
        Objects.requireNonNull(AppContext.clock);
        long currentTime = SystemClock.elapsedRealtime();

        // 判断是否允许进行
        if (lastLocation != null) {
            // The first call always passes. Example: last accepted at 10000 ms, now 11500 ms; 1500
            // < 2000, so null is returned and lastTime stays 10000, which means the wait is
            // measured from the last accepted call.
            if (currentTime - lastTime < minIntervalMs) {
                return null;
            }
            if (location.distanceTo(lastLocation) < minDistance) {
                return null;
            }
        }

        // 保存当前的时间
        lastTime = currentTime;
        // 保存当前的位置信息
        lastLocation = location;

        // 获取状态标志
        byte statusFlags = this.statusFlags.flags;
        // 清空缓存数据
        items.clear();

        // GPS位置
        AmapLocation gpsLocation = this.gpsLocation;

        // 卫星相关
        int aveSnr = this.snr;
        int satelliteCount = this.satelliteCount;

        // 获取当前系统时间戳
        Objects.requireNonNull(AppContext.clock);
        System.currentTimeMillis();

        // 设置卫星属性
        gpsLocation.putOptAttr("aveSnr", (short) aveSnr);
        gpsLocation.putOptAttr("satelliteCount", (byte) satelliteCount);

        z9_2.l(gpsLocation, location);
        // finish() is called before both encode calls; the positions they return are then written
        // into the root record.
        encoder.finish();

        byte[] buffer = null;
        try {
            int locationPos = encoder.encodeLocation(gpsLocation);
            int satellitesPos = encoder.encodeSatellites(items);
            // 获取当前的flatBuffer
            m1_2 flatBuffer = encoder.builder;

            int tableSize = 3;
            // 开始写表
            flatBuffer.w(tableSize);
            flatBuffer.j(1, satellitesPos);
            flatBuffer.j(0, locationPos);
            flatBuffer.b(2, statusFlags);
            int tablePos = flatBuffer.n();
            // 以该表作为根完成构建
            flatBuffer.p(tablePos);

            // 生成数据
            buffer = flatBuffer.u();
        } catch (Throwable throwable) {
            // Any Throwable is logged and buffer stays null, so the method returns null, just as a
            // throttled call does.
            Logger.error("trackbld", throwable);
        }

        // 构建返回的Payload
        Payload payload = null;
        if (buffer != null) {
            payload = new Payload(1, buffer);
        }

        return payload;
    }
}
