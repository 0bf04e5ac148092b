/*
 * Indoor locator that accepts high-definition Bluetooth fixes as well as network fixes with retype
 * "-1" and resubtype "3". It polls at the shorter of the Wi-Fi request interval and the Bluetooth
 * interval for the current navigation state.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.context.AppContext;
import locationcontrol.LocationDispatcher;

/**
 * 融合所有室内定位
 */
public final class FusionIndoorLocator extends IndoorLocator {
    public FusionIndoorLocator() {
        logTag += "_fusion";

        locationCallback.isRunning = true;
        locationCallback.forceUpdate = true;
        // Timeouts follow the Wi-Fi scan interval. With the defaults, the interval is min(1000,
        // 400) = 400 ms during navigation and min(1000, 800) = 800 ms otherwise.
        locationCallback.maxTimeoutMillis = locationCallback.timeoutMillis = wifiScanInterval;
        locationCallback.intervalMillis = LocationDispatcher.naviActive ? Math.min(wifiReqInterval, blNaviInterval) : Math.min(wifiReqInterval, blUnnaInterval);
    }

    @Override
    public final void refreshSchedule() {
        int interval = LocationDispatcher.naviActive ? Math.min(wifiReqInterval, blNaviInterval) : Math.min(wifiReqInterval, blUnnaInterval);
        locationCallback.intervalMillis = interval;
        AppContext.scheduler.unschedule(locationCallback);
        AppContext.scheduler.schedule(locationCallback, false, AppContext.schedulePriority);
    }

    @Override
    public final boolean acceptLocation(AmapLocationNetwork location) {
        // Bluetooth is tested first, so a fix that passes both tests gets subtype -8 and no
        // loc_code here. The other branch sets subtype -9 and loc_code 6.
        if (location != null && location.isHDBluetoothLocation()) {
            location.setSubType(-8);
            return true;
        } else if (location != null && "-1".equals(location.getRetype()) && "3".equals(location.getResubtype())) {
            location.setSubType(-9);
            location.putOptAttr("loc_code", Integer.parseInt("6"));
            return true;
        }
        return false;
    }
}
