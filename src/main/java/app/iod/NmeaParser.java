/*
 * Lazily created singleton. getInstance uses double-checked locking on lock, with a volatile
 * instance so other threads see a fully built object. The nested recorder keeps the latest GGA and
 * RMC sentences, and toDegrees converts NMEA coordinates. ggaEnabled is static and is set by
 * NmeaGgaConfig.
 */
package app.iod;

import app.callback.CallbackContext;
import app.util2.GZipUtils;
import gnss2.NmeaListener;

public final class NmeaParser {
    public static boolean ggaEnabled;
    public static volatile NmeaParser instance;
    public static Object lock = new Object();
    public boolean started;
    public CallbackContext callbackContext;
    public NmeaRecorder recorder = new NmeaRecorder();

    public static NmeaParser getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NmeaParser();
                }
            }
        }
        return instance;
    }

    /**
     * Converts an NMEA ddmm.mmmm value to decimal degrees, negative for S and W.
     */
    public final double toDegrees(double coordinate, String direction) {
        // The integer part divided by 100 gives whole degrees, and the rest gives minutes. For
        // 3958.1234 "N", that is 39 + 58.1234 / 60 = 39.968723; with "W" or "S" the result is
        // -39.968723.
        double degrees = (int) coordinate / 100;
        double minutes = coordinate - (100.0d * degrees);
        double result = (minutes / 60.0d) + degrees;
        if (!"S".equals(direction) && !"W".equals(direction)) {
            return result;
        }
        return -result;
    }

    public final class NmeaRecorder implements NmeaListener {
        public long lastGgaTime;
        public String lastGga = "";
        public String lastRmc = "";

        @Override // gnss2.NmeaListener
        public final void onNmeaReceived(long timestamp, String nmea) {
            // Sentences are matched by substring, so one that contains both tags updates both
            // fields. Only GGA records a timestamp.
            if (GZipUtils.isBlank(nmea)) {
                return;
            }
            if (nmea.contains("GGA")) {
                this.lastGga = nmea;
                this.lastGgaTime = timestamp;
            }
            if (nmea.contains("RMC")) {
                this.lastRmc = nmea;
            }
        }
    }
}
