/*
 * Holds one guard tick's result: the tick time, the reused status, a reason code, a satellite
 * grade and two flag sums, all public and mutable.
 */
package location2;

public final class LocationStatus {
    public int dev;
    public long timestamp;
    public int type;
    public int gnssError;
    public int satellite;
    public int auth;

    public LocationStatus(long timestamp, int type, int gnssError, int satellite, int auth, int dev) {
        this.timestamp = timestamp;
        this.type = type;
        this.gnssError = gnssError;
        this.satellite = satellite;
        this.auth = auth;
        this.dev = dev;
    }
}
