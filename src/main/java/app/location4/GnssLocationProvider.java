/*
 * Manages one platform location provider on behalf of many LocationSource clients. updateRequest
 * merges the clients' smallest interval and distance into the shared locationListener,
 * re-registers it with EventProvider when needed, and tears it down when the last client leaves.
 * Each fix, status, error or report reaching locationListener is re-sent through sendEvent with
 * the codes GnssLocationCallback decodes. For the GPS provider, cloud config can add a
 * ModeChangeListener and a LoseRetryListener, which restart the request when GNSS returns or when
 * no fix arrives in time.
 */
package app.location4;

import android.location.LocationManager;

import androidx.appcompat.app.l_2;

import app.callback.CallbackContext;
import app.cloud.CloudBasicConfig;
import app.cloud.CloudConfigStore;
import app.context.AppContext;
import app.gnss.GnssLocationManager;
import log.Logger;
import app.module.AbstractModule;
import app.module.BaseCallback;
import app.monitor.StatusMonitor;
import app.provider.EventProvider;
import app.state.StatusListener;

import com.amap.location.support.bean.location.AmapLocation;

import gnss2.LocationSource;

import locationcontrol.LocationDispatcher;
import locationcontrol.MaskedListener;

import org.json.JSONObject;

/**
 * GNSS具体实现
 */
public final class GnssLocationProvider extends AbstractModule<LocationSource, Object> {

    public String provider, logTag = "locmgr";
    /**
     * Current merged request. MAX_VALUE means none is active, so the first updateRequest with
     * clients always sees a change.
     */
    public long minInterval = Long.MAX_VALUE;
    public double minDistance = Double.MAX_VALUE;

    /**
     * Reused by logRequestInfo and cleared on each call.
     */
    public StringBuffer logBuffer = new StringBuffer();

    public GnssLocationProvider(String provider) {
        this.provider = provider;
        this.logTag = l_2.d(provider).append(logTag).toString();

        // The optional helpers exist only for the GPS provider. An exception here leaves any
        // helper not yet created null, and later uses check for null.
        if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
            try {
                //初始化
                CloudBasicConfig config = CloudConfigStore.Holder.instance;
                if (config.getBoolean("gnssReset", false)) {
                    modeListener = new ModeChangeListener();
                }

                // gllt is the no-fix time in ms that triggers a retry; zero or a negative value
                // disables the retry listener.
                long losing = config.getInt("gllt", 0);
                if (losing > 0) {
                    timeoutWatcher = new LoseRetryListener(losing);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final BaseCallback<LocationSource> createCallback(LocationSource listener, CallbackContext context) {
        return new GnssLocationCallback(listener, context);
    }

    /**
     * Recomputes the merged request from all clients; clients at 1000 ms/5 and 2000 ms/0 give 1000
     * ms and 0. Re-registration is forced when not registered, when requesting is true, or when
     * the merged values changed; otherwise only locationListener's fields are refreshed. The
     * method is synchronized, so concurrent client changes apply one at a time.
     */
    @Override
    public final synchronized void updateRequest() {
        //打印请求刷新
        logRequestInfo();

        int size = getListenerCount();
        if (size > 0) {
            long interval = Long.MAX_VALUE;
            double distance = Double.MAX_VALUE;
            boolean isAvaiable = false;
            boolean force = !registered;

            for (LocationSource listener : getListeners()) {
                //刷新最小时间给需求的最小时间
                interval = Math.min(interval, listener.lastTime);

                //刷新最小距离给需求的最小距离
                distance = Math.min(distance, listener.lastValue);
                isAvaiable |= listener.available;
            }

            if (!force && this.requesting) {
                force = true;
            }

            if (this.minInterval != interval || this.minDistance != distance) {
                //当前最小时间不等于需求的最小时间，则更新
                this.minInterval = interval;

                //当前最小距离不等于需求的最小距离，则更新
                this.minDistance = distance;
                force = true;
            }

            //设置留存数据
            this.locationListener.available = isAvaiable;
            this.locationListener.lastValue = minDistance;
            this.locationListener.lastTime = minInterval;

            //刷新定位请求
            if (force) {
                // Drops the previous registration before adding locationListener again with the
                // new values.
                if (registered) {
                    removeLocationUpdates();
                }

                // GPS uses addLocationListener and other providers use registerLocationListener;
                // removeLocationUpdates applies the matching removal.
                if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
                    registered = EventProvider.instance.addLocationListener(this.locationListener, AppContext.context);
                } else {
                    registered = EventProvider.instance.registerLocationListener(this.locationListener, AppContext.context);
                }

                // waitingForSwitch keeps the mode listener from being added twice. needsRestart
                // starts true if GNSS is already unavailable at registration.
                if (this.modeListener != null && registered && !this.modeListener.waitingForSwitch) {
                    boolean unavailable = !((GnssLocationManager) AppContext.sources.getGnssManager()).isAvailable();
                    this.modeListener.needsRestart = unavailable;
                    ((StatusMonitor) AppContext.sources.getStatusMonitor()).addStatusListener(modeListener, AppContext.context);
                    this.modeListener.waitingForSwitch = true;
                }

                if (this.timeoutWatcher != null && registered) {
                    LocationDispatcher.addListener(this.timeoutWatcher);
                }

                //更新最小时间和距离
                if (!registered) {
                    // A failed registration clears the merged values to match having no request;
                    // the next call retries because registered is false.
                    minInterval = Long.MAX_VALUE;
                    minDistance = Double.MAX_VALUE;
                } else {
                    // requesting comes from the status monitor, and while it stays true every
                    // updateRequest re-registers.
                    requesting = ((StatusMonitor) AppContext.sources.getStatusMonitor()).isLocationEnabled2();
                }
            }
        } else if (getListenerCount() == 0 && registered) {
            //更新参数
            registered = false;
            // Last client gone: clear state, stop updates and detach both optional listeners,
            // leaving them ready for a later registration.
            minInterval = Long.MAX_VALUE;
            minDistance = Double.MAX_VALUE;

            //断开定位请求
            removeLocationUpdates();
            if (this.modeListener != null && this.modeListener.waitingForSwitch) {
                modeListener.needsRestart = false;
                ((StatusMonitor) AppContext.sources.getStatusMonitor()).removeStatusListener(this.modeListener);
                modeListener.waitingForSwitch = false;
            }
            if (this.timeoutWatcher != null) {
                LocationDispatcher.removeListener(timeoutWatcher);
            }
        }
        // Runs on every path, including when nothing changed.
        EventProvider.instance.reset();
    }

    /**
     * Acts only when registered, GNSS is available and this is the GPS provider; both restart
     * listeners go through here.
     */
    public final void startGpsRequest() {
        if (registered && AppContext.sources.getGnssManager().isAvailable() && LocationManager.GPS_PROVIDER.equals(provider)) {
            EventProvider.instance.release();
        }
    }

    public final void removeLocationUpdates() {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            EventProvider.instance.removeLocationListener(this.locationListener);
        } else {
            EventProvider.instance.removePassiveLocationListener(this.locationListener);
        }
    }

    /**
     * True when the status monitor reported enabled at the last successful registration; it forces
     * re-registration while set.
     */
    public boolean requesting;

    public LoseRetryListener timeoutWatcher;
    public ModeChangeListener modeListener;

    /**
     * An event 1 seen while GNSS is unavailable sets needsRestart, and a later event 1 with GNSS
     * available calls startGpsRequest. All events are ignored while the provider is not
     * registered.
     */
    public final class ModeChangeListener implements StatusListener {

        public boolean needsRestart = false, waitingForSwitch;

        @Override
        public final void onStatus(long event, JSONObject extra) {
            if (event != 1L) {
                return;
            }

            if (!registered) {
                return;
            }

            if (!AppContext.sources.getGnssManager().isAvailable()) {
                needsRestart = true;
            } else {
                if (!needsRestart) {
                    return;
                }
                startGpsRequest();
                Logger.log(logTag, l_2.d("location mode change request: ")
                        .append(LocationManager.GPS_PROVIDER.equals(provider)).toString()
                );
            }
        }

        /**
         * Action id 1, the same value onStatus accepts.
         */
        @Override
        public final long getActionId() {
            return 1L;
        }
    }

    /**
     * 定位丢失重试监听
     */
    public final class LoseRetryListener implements MaskedListener {
        /**
         * Elapsed time of the last retry, which locationListener.onLocation compares against each
         * new fix.
         */
        public long lastRetryTime = 0L;
        public long lastFixTime = 0L;//时间戳，上次定位时间
        public long timeoutMs;//丢失判定时长，来自云控配置 gllt

        public LoseRetryListener(long timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        @Override
        public final long getMask() {
            return 1L;
        }

        /**
         * Acts on type-1 events while the app is in the foreground, retrying when no fix came for
         * timeoutMs. With timeoutMs 30000 and the last fix at 100000, an event at 125000 does
         * nothing and one at 131000 calls startGpsRequest. lastFixTime starts at 0, so the first
         * event once elapsed realtime reaches timeoutMs retries.
         */
        @Override
        public final void onEvent(int type) {
            if (type != 1) {
                return;
            }
            if (!LocationDispatcher.appForeground) {
                return;
            }

            //距上次定位未超过丢失时长则不处理
            if (AppContext.clock.elapsedRealtime() - lastFixTime < timeoutMs) {
                return;
            }
            startGpsRequest();
            androidx.collection.d_2.f(100769);
            //记录本次重试时间
            lastRetryTime = AppContext.clock.elapsedRealtime();
            Logger.log(logTag, "gnss lose retryStart");
        }
    }

    /**
     * 位置变化监听
     */
    public LocationSource locationListener = new LocationSource("GnssLocationManager") {
        // Re-sends each fix as event 1. When a retry listener exists, it also stamps lastFixTime,
        // and a fix within 2000 ms of the last retry reaches the d_2.f(100770) call; for example,
        // a retry at 50000 followed by a fix at 51200.
        @Override
        public final void onLocation(AmapLocation location) {
            GnssLocationProvider.this.sendEvent(1, location);
            LoseRetryListener timeoutWatcher = GnssLocationProvider.this.timeoutWatcher;
            if (timeoutWatcher == null) {
                return;
            }
            timeoutWatcher.lastFixTime = AppContext.clock.elapsedRealtime();
            if (timeoutWatcher.lastFixTime - timeoutWatcher.lastRetryTime >= 2000) {
                return;
            }
            androidx.collection.d_2.f(100770);
        }

        @Override
        public final void onStatus(String provider, int status) {
            // The status int travels as extra1 and the provider name as the object, the layout
            // GnssLocationCallback reads.
            GnssLocationProvider.this.sendEvent(2, status, 0, provider);
        }

        @Override
        public final void onError(String errorInfo) {
            GnssLocationProvider.this.sendEvent(3, errorInfo);
        }

        @Override
        public final void onReport(String reportJsonStr) {
            GnssLocationProvider.this.sendEvent(4, reportJsonStr);
        }
    };

    /**
     * 定位请求信息
     */
    public final void logRequestInfo() {
        // Logs the provider, merged interval and distance, registered, and client count. For each
        // non-null client it adds the name, identity, thresholds and available flag; exceptions
        // are logged, not thrown.
        try {
            logBuffer.setLength(0);
            logBuffer.append(this.provider + " req info ")
                    .append(minInterval)
                    .append(",")
                    .append(minDistance)
                    .append(",")
                    .append(registered)
                    .append(",")
                    .append(getListenerCount())
                    .append("[");

            for (LocationSource listener : getListeners()) {
                if (listener == null) {
                    continue;
                }
                logBuffer.append(listener.sourceName)
                        .append(",")
                        .append(listener.toString())
                        .append(",")
                        .append(listener.lastTime)
                        .append(",")
                        .append(listener.lastValue)
                        .append(",")
                        .append(listener.available)
                        .append("*");
            }

            logBuffer.append("]");
            Logger.log(logTag, logBuffer.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
