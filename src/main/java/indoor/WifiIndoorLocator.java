/*
 * Indoor locator that accepts only network fixes with retype "-1" and resubtype "3", marking them
 * subtype -9 and loc_code 5. It polls at a fixed request interval.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * Wi-Fi 室内定位
 */
public final class WifiIndoorLocator extends IndoorLocator {
    public WifiIndoorLocator() {
        logTag += "_wifi";
        // isLoaded is true only when the configured sort mode is "age". forceUpdate is off, unlike
        // in the other indoor locators here.
        locationCallback.isLoaded = wifiSortMode.equals("age");
        locationCallback.isRunning = true;
        locationCallback.forceUpdate = false;
        locationCallback.maxTimeoutMillis = locationCallback.timeoutMillis = wifiScanInterval;
        locationCallback.intervalMillis = wifiReqInterval;
    }

    @Override
    public final boolean acceptLocation(AmapLocationNetwork location) {
        if (location != null && "-1".equals(location.getRetype()) && "3".equals(location.getResubtype())) {
            location.setSubType(-9);
            location.putOptAttr("loc_code", Integer.parseInt("5"));
            return true;
        }
        return false;
    }

    /**
     * Empty, so tick event 4 leaves the interval at wifiReqInterval whether or not navigation is
     * active.
     */
    @Override
    public final void refreshSchedule() {

    }
}
