/*
 * Indoor locator that accepts only high-definition Bluetooth fixes, marked with subtype -8 and
 * loc_code 3. It polls every blNaviInterval ms while navigating and blUnnaInterval ms otherwise.
 */
package indoor;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.context.AppContext;
import locationcontrol.LocationDispatcher;

/**
 * 蓝牙室内定位
 */
public final class BluetoothIndoorLocator extends IndoorLocator {
    public BluetoothIndoorLocator() {
        logTag += "_blue";

        locationCallback.isRunning = true;
        locationCallback.forceUpdate = true;
        locationCallback.intervalMillis = LocationDispatcher.naviActive ? blNaviInterval : blUnnaInterval;
    }

    @Override
    public final void refreshSchedule() {
        // Runs on tick event 4. Unscheduling first keeps a single registration with the new
        // interval, by default 400 ms during navigation and 800 ms otherwise.
        int timeout = LocationDispatcher.naviActive ? blNaviInterval : blUnnaInterval;
        locationCallback.intervalMillis = timeout;
        AppContext.scheduler.unschedule(locationCallback);
        AppContext.scheduler.schedule(locationCallback, false, AppContext.schedulePriority);
    }

    @Override
    public final boolean acceptLocation(AmapLocationNetwork location) {
        // 仅使用原始高精度
        if (location != null && location.isHDBluetoothLocation()) {
            location.setSubType(-8);
            location.putOptAttr("loc_code", Integer.parseInt("3"));
            return true;
        }
        return false;
    }
}
