/*
 * Gzip helpers for byte arrays, plus string formatters for location objects used in logs.
 * Compression and decompression run entirely in memory. Both return null for null or empty input
 * and let stream exceptions propagate. The two formatters differ. locationToString gives a
 * comma-separated dump of most location fields. formatLocationLog gives a compact '#'-separated
 * record that adds the current status code and elapsed realtime.
 */
package app.util2;

import android.os.SystemClock;

import app.context.AppContext;

import log.Logger;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZipUtils {
    /**
     * Logs a warning and returns null for empty input rather than an empty gzip stream.
     */
    public static byte[] compress(byte[] bytes) throws Exception {
        GZIPOutputStream gZIPOutputStream = null;
        if (bytes == null || bytes.length == 0) {
            Logger.warn("GZipUtils", "compress input bytes is null");
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes);
            // finish() writes the gzip trailer before the bytes are taken. Without it the output
            // would be truncated and unreadable.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gZIPOutputStream);
        }
    }

    /**
     * A missing or bad gzip header throws from the GZIPInputStream constructor. Errors later in
     * the body are absorbed by IoUtils.copyStream, so corrupt data can yield partial bytes.
     */
    public static byte[] decompress(byte[] bytes) throws Exception {
        ByteArrayInputStream byteArrayInputStream = null;
        if (bytes == null || bytes.length == 0) {
            Logger.warn("GZipUtils", "decompress input bytes is null");
            return null;
        }
        GZIPInputStream gZIPInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            IoUtils.copyStream(gZIPInputStream, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } finally {
            IoUtils.closeQuietly(byteArrayInputStream);
            IoUtils.closeQuietly(gZIPInputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Produces Location[...] with comma-separated fields. For network locations the extra field
     * reads "locType#traceId#filterOther"; for other locations it is the literal "null".
     */
    public static String locationToString(AmapLocation amapLocation) {
        if (amapLocation == null) {
            return "null";
        }
        String str = "null";
        if (amapLocation instanceof AmapLocationNetwork) {
            AmapLocationNetwork amapLocationNetwork = (AmapLocationNetwork) amapLocation;
            str = amapLocationNetwork.getLocType() + "#" + amapLocationNetwork.getServerTraceId() + "#" + amapLocationNetwork.isFilterOther();
        }
        StringBuilder sb = new StringBuilder("Location[");
        sb.append(amapLocation.getProvider());
        sb.append(",");
        sb.append(amapLocation.getLatitude());
        sb.append(",");
        sb.append(amapLocation.getLongitude());
        sb.append(",");
        sb.append(amapLocation.getAccuracy());
        sb.append(",");
        sb.append(amapLocation.getBearing());
        sb.append(",");
        sb.append(amapLocation.getSpeed());
        sb.append(",");
        sb.append(amapLocation.getLocationUtcTime());
        sb.append(",");
        sb.append(amapLocation.getPoiid());
        sb.append(",");
        sb.append(amapLocation.getFloor());
        sb.append(",");
        sb.append(amapLocation.getFloorName());
        sb.append(",");
        sb.append(amapLocation.getType());
        sb.append(",");
        sb.append(amapLocation.getSubType());
        sb.append(",");
        sb.append(amapLocation.getDiagnosisType());
        sb.append(",");
        sb.append(amapLocation.isDim());
        sb.append(",");
        sb.append(amapLocation.getIod());
        sb.append(",");
        sb.append(amapLocation.getIodConfidence());
        sb.append(",");
        sb.append(amapLocation.isSpeedKmh());
        sb.append(",");
        sb.append(amapLocation.isCoorCanUseInMap());
        sb.append(",");
        sb.append(str);
        sb.append(",");
        sb.append(amapLocation.getPcdInfo());
        sb.append(']');
        return sb.toString();
    }

    /**
     * Returns an empty string for a null location. The status becomes -1 when the status provider
     * throws.
     */
    public static String formatLocationLog(AmapLocation amapLocation, String str) {
        int status;
        if (amapLocation == null) {
            return "";
        }
        try {
            status = AppContext.statusProvider.getStatus().getCode();
        } catch (Exception unused) {
            status = -1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(amapLocation.getProvider());
        sb.append("#");
        // Locale.US keeps '.' as the decimal mark whatever the device locale. For example, a
        // latitude of 39.9 becomes "39.90000".
        sb.append(String.format(Locale.US, "%.5f", new Object[]{Double.valueOf(amapLocation.getLatitude())}));
        sb.append("#");
        sb.append(String.format(Locale.US, "%.5f", new Object[]{Double.valueOf(amapLocation.getLongitude())}));
        sb.append("#");
        sb.append(String.format(Locale.US, "%.1f", new Object[]{Float.valueOf(amapLocation.getSpeed())}));
        sb.append("#");
        sb.append(String.format(Locale.US, "%.1f", new Object[]{Float.valueOf(amapLocation.getAccuracy())}));
        sb.append("#");
        sb.append(amapLocation.getLocationUtcTime());
        sb.append("#");
        sb.append(amapLocation.getLocationTickTime());
        sb.append("#");
        sb.append(amapLocation.getDiagnosisType());
        sb.append("#");
        sb.append(status);
        sb.append("#");
        sb.append(amapLocation.getType());
        sb.append("#");
        sb.append(amapLocation.getSubType());
        sb.append("#");
        sb.append(amapLocation.getPcdInfo());
        sb.append("#");
        sb.append(amapLocation.getOptAttrLong("gnss_first_rec_time", 0L));
        sb.append("#");
        // Throws NullPointerException when AppContext.clock is unset, before the elapsed-realtime
        // field is appended.
        Objects.requireNonNull(AppContext.clock);
        sb.append(SystemClock.elapsedRealtime());
        sb.append("#");
        // The record always ends in '#'. The extra text therefore follows a doubled separator, as
        // in "...#12345##extra".
        if (!isEmpty(str)) {
            sb.append("#");
            sb.append(str);
        }
        return sb.toString();
    }
}
