package app.gnss4;

import app.util2.GZipUtils;
import fence3.GeoBounds;
import codec.ByteUtils;
import log.Logger;

/**
 * Geofence area based on GeoBounds.
 */
public final class GeoFence extends GeoBounds {
    // Fence type identifier
    public int type;
    // Fence parameters (semantics depend on type)
    public double[] params;
    // Fence name / identifier string
    public String name;
    // Whether the fence is enabled
    public boolean enabled;
    // Fence ID (from the "md5id" entry)
    public String md5Id = "";


    /** Constructor with name, type, bounds, params, and enabled flag. */
    public GeoFence(String name, int type, double minLon, double maxLon, double minLat, double maxLat, double[] params, int enabled) {
        // The superclass takes longitudes before latitudes: minLon, maxLon, minLat, maxLat.
        super(minLon, maxLon, minLat, maxLat);
        this.name = name;
        this.type = type;
        this.params = params;
        this.enabled = enabled == 1;
    }

    // Parse a GeoFence from a string representation
    public static GeoFence parse(String s) {
        // Blank input yields null without logging.
        if (GZipUtils.isBlank(s)) {
            return null;
        }
        try {
            // Decode and split fields by comma
            byte[] backToBytes = ByteUtils.decode(s.getBytes(), 2);
            String str = new String(backToBytes);
            String[] st = str.split(",");
            // Eight fields are required: name, type, four bounds and two params. A ninth field,
            // enabled, is optional.
            if (st.length < 8) {
                return null;
            }
            GeoFence f = null;
            String name = st[0].trim();
            int type = Integer.parseInt(st[1].trim());
            // The encoded order is minLon, minLat, maxLon, maxLat, which differs from the
            // constructor order.
            double minLon = Double.parseDouble(st[2].trim());
            double minLat = Double.parseDouble(st[3].trim());
            double maxLon = Double.parseDouble(st[4].trim());
            double maxLat = Double.parseDouble(st[5].trim());
            double[] params = new double[2];
            params[0] = -0.75F;
            params[1] = 30.0F;
            params[0] = Double.parseDouble(st[6].trim());
            params[1] = Double.parseDouble(st[7].trim());
            int enabled = 0;
            // Only the value 1 enables the fence. A missing ninth field leaves it disabled.
            if (st.length >= 9) enabled = Integer.parseInt(st[8].trim());
            f = new GeoFence(name, type, minLon, maxLon, minLat, maxLat, params, enabled);
            return f;
        } catch (Exception e) {
            // Any decode or number-format failure is logged and turns into a null result.
            Logger.error("gnssalgo", "getLocationFenceFromString" + e.toString());
        }
        return null;
    }
};
