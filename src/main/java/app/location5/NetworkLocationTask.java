/*
 * Base for tasks that receive network location results, carrying interval, timeout and state
 * fields for subclasses.
 */
package app.location5;

import com.amap.location.support.bean.location.AmapLocationNetwork;

public abstract class NetworkLocationTask {
    public int taskType;

    public int intervalMillis;

    public boolean forceUpdate;

    public boolean isRunning;

    public long lastRunTime;

    public int timeoutMillis;

    public int maxTimeoutMillis;

    public boolean isLoaded;

    public boolean allowRetry;

    public NetworkLocationTask() {
        this.taskType = 0;
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. Both constructors set the same interval
        // and timeouts and differ only in taskType.
        this.intervalMillis = 24 * 60 * 60 * 1000;
        this.timeoutMillis = 3000;
        this.maxTimeoutMillis = 10000;
    }

    public NetworkLocationTask(int type) {
        this.intervalMillis = 24 * 60 * 60 * 1000;
        this.timeoutMillis = 3000;
        this.maxTimeoutMillis = 10000;
        this.taskType = type;
    }

    public abstract void handleNetworkLocation(AmapLocationNetwork location);
}
