/*
 * Implements GnssManager by handing each kind of GNSS data to its own component: gps and passive
 * location providers, a satellite reporter, an NMEA provider, a measurement cache and a navigation
 * provider. Each add/remove listener pair is routed to one component, and reset refreshes all six.
 * Satellite and measurement reads come straight from component fields, and this class treats them
 * as stale by comparing their recorded time against SystemClock.elapsedRealtime.
 */
package app.gnss;

import android.os.SystemClock;

import gnss2.GnssManager;
import gnss2.GnssMeasurementListener;
import api.GnssNavigationListener;
import gnss2.GnssStatusListener;
import gnss2.LocationSource;
import api.NmeaListener;

import callback.CallbackContext;

import com.amap.location.support.bean.gnss.AmapSatellite;

import app.provider.EventProvider;

import app.location4.GnssLocationProvider;

import log.Logger;

import measurement.MeasurementCache;

import navigation.NavigationProvider;

import nmea.NmeaProvider;

import app.satellite.SatelliteReporter;

import util.TextUtil;

import java.util.List;

public final class GnssLocationManager implements GnssManager {
    /**
     * The two location providers are separate instances keyed by provider name, so listeners added
     * through addLocationListener and registerLocationListener are kept apart and must be removed
     * through the matching remove method.
     */
    public GnssLocationProvider gpsProvider = new GnssLocationProvider("gps");
    public GnssLocationProvider passiveProvider = new GnssLocationProvider("passive");
    public SatelliteReporter satelliteCache = new SatelliteReporter();
    public NmeaProvider batchProvider = new NmeaProvider();
    public MeasurementCache nmeaCache = new MeasurementCache();
    public NavigationProvider sensorProvider = new NavigationProvider();

    @Override // gnss2.GnssManager
    public final void release() {
        this.gpsProvider.startGpsRequest();
    }

    @Override // gnss2.GnssManager
    public final boolean isAvailable() {
        // Availability comes from the shared EventProvider singleton, not from any component held
        // here.
        return EventProvider.instance.isAvailable();
    }

    @Override // gnss2.GnssManager
    public final boolean isStarted() {
        // Reports only the gps provider's started flag; the passive provider's state is not
        // consulted.
        return this.gpsProvider.started;
    }

    public final List<AmapSatellite> getSatellites() {
        long lastFixTime = this.satelliteCache.lastFixTime;
        // satellite data older than five seconds is treated as stale
        if (SystemClock.elapsedRealtime() - lastFixTime > 5000) {
            // Callers must handle null, which here means no recent data rather than no satellites;
            // e.g. lastFixTime 10000 and now 15001 gives 5001 > 5000, so null.
            return null;
        }
        return this.satelliteCache.mSatellites;
    }

    public final int countSatellitesAbove(int minCn0) {
        int count;
        SatelliteReporter satelliteReporter = this.satelliteCache;
        count = 0;
        // Uses a tighter 1500 ms window than getSatellites and returns 0 rather than null when
        // data is stale or the list is absent; Math.abs also accepts a lastFixTime slightly ahead
        // of the clock.
        if (Math.abs(SystemClock.elapsedRealtime() - satelliteReporter.lastFixTime) <= 1500) {
            List<AmapSatellite> list = satelliteReporter.mSatellites;
            if (list != null) {
                for (AmapSatellite amapSatellite : list) {
                    // Strictly greater: with minCn0 30, satellites at 35, 30 and 20 give a count
                    // of 1.
                    if (amapSatellite.getCn0() > minCn0) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override // gnss2.GnssManager
    public final void reset() {
        // Refreshes every component in a fixed order, the gps and passive location providers
        // first.
        this.gpsProvider.updateRequest();
        this.passiveProvider.updateRequest();
        this.satelliteCache.update();
        this.batchProvider.update();
        this.nmeaCache.update();
        this.sensorProvider.updateRegistration();
    }

    @Override // gnss2.GnssManager
    public final boolean addLocationListener(LocationSource locationSource, CallbackContext callbackContext) {
        // A blank name only logs a warning and the listener is still added; a null source skips
        // the check and goes to the provider as is.
        if (locationSource != null && TextUtil.isBlank(locationSource.sourceName)) {
            Logger.warn("gnsslocmgr", "request gps but not set name");
        }
        return this.gpsProvider.addListener(locationSource, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean registerLocationListener(LocationSource locationSource, CallbackContext callbackContext) {
        if (locationSource != null && TextUtil.isBlank(locationSource.sourceName)) {
            Logger.warn("gnsslocmgr", "request passive but not set name");
        }
        return this.passiveProvider.addListener(locationSource, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean unregisterLocationListener(LocationSource locationSource) {
        return this.passiveProvider.removeListener(locationSource);
    }

    @Override // gnss2.GnssManager
    public final boolean removeLocationListener(LocationSource locationSource) {
        return this.gpsProvider.removeListener(locationSource);
    }

    /**
     * Returns the measurement cache's values array by reference, or null when its timestamp is
     * more than 5000 ms behind the clock, e.g. timestamp 2000 and now 7000 still returns the
     * array.
     */
    public final Object[] getNmeaCache() {
        MeasurementCache measurementCache = this.nmeaCache;
        long timestamp = measurementCache.timestamp;
        if (SystemClock.elapsedRealtime() - timestamp > 5000) {
            return null;
        }
        return measurementCache.values;
    }

    @Override // gnss2.GnssManager
    public final boolean removeMeasurementListener(GnssMeasurementListener gnssMeasurementListener) {
        return this.nmeaCache.removeListener(gnssMeasurementListener);
    }

    @Override // gnss2.GnssManager
    public final boolean addMeasurementListener(GnssMeasurementListener gnssMeasurementListener, CallbackContext callbackContext) {
        return this.nmeaCache.addListener(gnssMeasurementListener, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean addGnssStatusListener(GnssStatusListener gnssStatusListener, CallbackContext callbackContext) {
        return this.satelliteCache.addStatusListener(gnssStatusListener, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean removeGnssStatusListener(GnssStatusListener gnssStatusListener) {
        return this.satelliteCache.removeStatusListener(gnssStatusListener);
    }

    @Override // gnss2.GnssManager
    public final boolean addNmeaListener2(NmeaListener nmeaListener, CallbackContext callbackContext) {
        return this.batchProvider.addListener(nmeaListener, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean removeNmeaListener2(NmeaListener nmeaListener) {
        return this.batchProvider.removeListener(nmeaListener);
    }

    @Override // gnss2.GnssManager
    public final boolean addNavigationListener(GnssNavigationListener gnssNavigationListener, CallbackContext callbackContext) {
        return this.sensorProvider.addListener(gnssNavigationListener, callbackContext);
    }

    @Override // gnss2.GnssManager
    public final boolean removeNavigationListener(GnssNavigationListener gnssNavigationListener) {
        return this.sensorProvider.removeListener(gnssNavigationListener);
    }
}
