/*
 * Encodes a location fix and a list of satellite observations through the shared builder in a
 * 500-byte buffer. Each method returns an int from the builder for the caller to combine.
 */
package app.codec;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;

public final class SatelliteEncoder extends BaseBufferBuilder {
    public SatelliteEncoder() {
        super(500);
    }

    // 编码位置信息
    public final int encodeLocation(AmapLocation location) {
        // Same layout as LocationCellEncoder.encodeLocation, plus aveSnr at index 9 (default 0
        // when the attribute is missing).
        long utcTime = location.getLocationUtcTime();
        long utcTime2 = location.getLocationUtcTime();
        int lon = (int) (location.getLongitude() * 1E6);
        int lat = (int) (location.getLatitude() * 1E6);
        int altitude = (int) location.getAltitude();
        int accuracy = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        short direction = (short) (int) location.getBearing();
        byte SateCount = (byte) location.getOptAttrInt("satelliteCount", 0);
        short avesnr = (short) location.getOptAttrInt("aveSnr", 0);

        builder.w(10);
        builder.h(1, utcTime);
        builder.h(0, utcTime2);
        builder.g(6, speed);
        builder.g(5, accuracy);
        builder.g(4, altitude);
        builder.g(3, lat);
        builder.g(2, lon);
        builder.k(9, avesnr);
        builder.k(7, direction);
        builder.b(8, SateCount);
        return builder.n();
    }

    // 编码卫星信息
    public final int encodeSatellites(List<AmapSatellite> satelliteList) {
        int satelliteCount = satelliteList.size();
        int[] satelliteOffsets = new int[satelliteCount];
        for (int i = 0; i < satelliteCount; i++) {
            AmapSatellite satellite = satelliteList.get(i);

            byte svid = (byte) satellite.getSvid();
            byte cn0 = (byte) Math.round(satellite.getCn0());
            byte elevation = (byte) Math.round(satellite.getElevation());
            short azimuth = (short) Math.round(satellite.getAzimuth());
            // usedInFix becomes a 0/1 status byte at index 4.
            byte status = (byte) (satellite.isUsedInFix() ? 1 : 0);
            // 保存satellite到数组中
            builder.w(6);
            builder.k(3, azimuth);
            builder.b(4, status);
            builder.b(2, elevation);
            builder.b(1, cn0);
            builder.b(0, svid);
            satelliteOffsets[i] = builder.n();
        }
        // 保存卫星的数组
        builder.x(4, satelliteCount, 4);
        for (int i = satelliteCount - 1; i >= 0; i--) {
            builder.i(satelliteOffsets[i]);
        }
        // Unlike encodeLocation, the result here comes from builder.o() on the list itself, not
        // from builder.n().
        return builder.o();
    }
}
