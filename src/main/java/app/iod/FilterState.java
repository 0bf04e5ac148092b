/*
 * Holds filter bookkeeping fields. The constructor replaces the default filterEnabled with the
 * cloud "filter" boolean, which defaults to true. lastResult starts at -1.
 */
package app.iod;

import app.cloud.CloudBasicConfig;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public final class FilterState {
    public long lastFilterTime;
    public boolean filterEnabled = true;
    public AmapLocationNetwork lastNetworkLocation = null;
    public long lastUpdateTime = 0L;
    public long lastCheckTime = 0L;
    public int lastResult = -1;

    public FilterState() {
        this.filterEnabled = CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("filter", true);
    }
}
