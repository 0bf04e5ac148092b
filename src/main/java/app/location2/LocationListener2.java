/*
 * Location callback base with no-op onReport and onError, adding an abstract onLocation2 that
 * subclasses must implement.
 */
package app.location2;

import com.amap.location.support.bean.location.AmapLocation;

import gnss2.LocationSource;

public abstract class LocationListener2 extends LocationSource {
    @Override
    public void onReport(String str) {
    }

    @Override
    public void onError(String str) {
    }

    public abstract void onLocation2(AmapLocation amapLocation);
}
