/*
 * Base for location consumers: subclasses must handle errors, fixes, reports and status messages,
 * while onLocationUpdated is an optional hook that does nothing by default. Both constructors
 * start with availability false and zeroed time and value, differing only in the name.
 */
package gnss2;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationSource {
    public boolean available;
    public long lastTime;
    public double lastValue;
    public String sourceName;

    public LocationSource() {
        this.sourceName = "";
        this.lastTime = 0L;
        this.lastValue = 0.0d;
        this.available = false;
    }

    public LocationSource(String source) {
        this.lastTime = 0L;
        this.lastValue = 0.0d;
        this.available = false;
        this.sourceName = source;
    }

    public abstract void onError(String str);

    public abstract void onLocation(AmapLocation loc);

    public void onLocationUpdated(AmapLocation loc) {
    }

    public abstract void onReport(String msg);

    public abstract void onStatus(String msg, int status);
}
