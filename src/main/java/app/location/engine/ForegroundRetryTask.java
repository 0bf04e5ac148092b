/*
 * Reacts to a foreground flag. It refreshes the wifi, network, settings and sensor providers,
 * resets the tracker, and calls d_2.f with event codes. It then dispatches the app-status command
 * with 1 for foreground or 0 otherwise. In the foreground case it reloads fences whose last load
 * is more than 20 seconds old, starts the fence locator under "2" when that locator passes its
 * checks, and picks one code by connection type. In the other case it passes a single code.
 */
package app.location.engine;

import com.amap.location.fusion.original.specific.LocatorManager;

import app.context.AppContext;
import locationcontrol.LocationDispatcher;
import fence.SpecificFenceManager;
import app.location2.LocationManager2;
import locator.FenceLocator;
import log.Logger;
import module.AbstractModule;
import providers.Providers;
import settings.SettingsModule;
import tracker.TrackerModule;

public final class ForegroundRetryTask implements Runnable {
    public final LocationEngine client;
    public final boolean foreground;

    public ForegroundRetryTask(LocationEngine client, boolean foreground) {
        this.client = client;
        this.foreground = foreground;
    }

    @Override
    public final void run() {
        Providers providers = AppContext.providers;
        // Like the other bare getClass() calls in this method, this only throws if the reference
        // is null.
        providers.getClass();
        Logger.info("sigmgr", "retry start");
        ((AbstractModule) providers.getWifiProvider()).refresh();
        ((AbstractModule) providers.getNetworkProvider()).refresh();
        ((TrackerModule) providers.getTrackerProvider()).reset();
        ((AbstractModule) providers.getSettingsProvider()).refresh();
        ((AbstractModule) providers.getSensorProvider()).refresh();
        // This code is passed only while the settings provider reports location enabled.
        if (((SettingsModule) AppContext.providers.getSettingsProvider()).isLocationEnabled2()) {
            androidx.collection.d_2.f(100710);
        }
        LocationDispatcher.dispatchCommand("cmdappstatus", this.foreground ? 1 : 0, 0);
        LocationManager2 locationManager2 = this.client.locationManager;
        boolean foreground2 = this.foreground;
        locationManager2.getClass();
        if (foreground2) {
            SpecificFenceManager specificFenceManager = locationManager2.sources.fenceManager;
            if (specificFenceManager != null) {
                AppContext.clockSource.getClass();
                // With millisecond times, a fence load 25000 ms ago gives 25000 > 20000 and
                // triggers a reload, while one 15000 ms ago is kept.
                if (System.currentTimeMillis() - specificFenceManager.fenceLoadTime > 20000L) {
                    Logger.info("SpecificFenceManager", "foregroud notice load fence");
                    specificFenceManager.fenceLoader.reload();
                }
                FenceLocator fenceLocator = LocatorManager.getInstance().get("2");
                // The locator is started only when it exists, is not flagged stopped, and
                // isRunning() is true.
                if (fenceLocator != null && !fenceLocator.stopped && fenceLocator.isRunning()) {
                    fenceLocator.start();
                }
            }
            androidx.collection.d_2.f(100757);
            // Wifi is tested before mobile, so a device reporting both counts as wifi; when
            // neither is connected the third code is used.
            if (((SettingsModule) AppContext.providers.getSettingsProvider()).isWifiConnected()) {
                androidx.collection.d_2.f(100759);
            } else if (((SettingsModule) AppContext.providers.getSettingsProvider()).isMobileConnected()) {
                androidx.collection.d_2.f(100760);
            } else {
                androidx.collection.d_2.f(100761);
            }
        } else {
            androidx.collection.d_2.f(100758);
        }
    }
}
