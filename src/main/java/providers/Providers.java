/*
 * Holds one lazily built instance of each device data source and returns it typed by an interface,
 * which LocationGuarder casts back to the concrete class. Each getter uses double-checked locking:
 * a volatile read, then a re-check under the Providers monitor before constructing, so each field
 * is built at most once per Providers object. All six getters share that monitor, so building one
 * provider briefly blocks first-time access to the others.
 */
package providers;

import cell.CellInfoService;
import ble.BleScanner;
import app.flags.FlagTracker;
import app.gnss.GnssLocationManager;
import app.state.PhoneStateSource;
import sensor.bridge.SensorBridge;
import wifi.WifiInfoSource;
import cellular.CellInfoProvider;
import sensors.SensorProvider;
import wlan.WifiProvider;
import gnss2.GnssManager;
import bluetooth.BleScanProvider;

public final class Providers {
    public volatile BleScanner sensorProvider;
    public volatile FlagTracker settingsProvider;
    public volatile GnssLocationManager trackerProvider;
    public volatile SensorBridge sceneProvider;
    public volatile CellInfoService networkProvider;
    public volatile WifiInfoSource wifiProvider;

    /**
     * Field names don't match the types: sensorProvider holds the BleScanner and settingsProvider
     * the FlagTracker.
     */
    public final BleScanProvider getSensorProvider() {
        if (sensorProvider == null) {
            synchronized (this) {
                if (sensorProvider == null) {
                    sensorProvider = new BleScanner();
                }
            }
        }
        return sensorProvider;
    }

    /**
     * Returns the GnssLocationManager whose getSatellites() the location check grades.
     */
    public final GnssManager getTrackerProvider() {
        if (trackerProvider == null) {
            synchronized (this) {
                if (trackerProvider == null) {
                    trackerProvider = new GnssLocationManager();
                }
            }
        }
        return trackerProvider;
    }

    public final PhoneStateSource getSettingsProvider() {
        if (settingsProvider == null) {
            synchronized (this) {
                if (settingsProvider == null) {
                    settingsProvider = new FlagTracker();
                }
            }
        }
        return settingsProvider;
    }

    public final SensorProvider getSceneProvider() {
        if (sceneProvider == null) {
            synchronized (this) {
                if (sceneProvider == null) {
                    sceneProvider = new SensorBridge();
                }
            }
        }
        return sceneProvider;
    }

    /**
     * Returns the CellInfoService whose getCellCount() sets the one-cell and two-cell device
     * flags.
     */
    public final CellInfoProvider getNetworkProvider() {
        if (networkProvider == null) {
            synchronized (this) {
                if (networkProvider == null) {
                    networkProvider = new CellInfoService();
                }
            }
        }
        return networkProvider;
    }

    public final WifiProvider getWifiProvider() {
        if (wifiProvider == null) {
            synchronized (this) {
                if (wifiProvider == null) {
                    wifiProvider = new WifiInfoSource();
                }
            }
        }
        return wifiProvider;
    }
}
