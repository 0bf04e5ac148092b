// Stands in for the AMap location SDK's client options (com.amap.api:location); the stand-in client reads onceLocation and interval.
package com.amap.api.location;

/**
 * Only onceLocation and interval change what the client here does; mode, GPS-first, timeout,
 * address, cache, Wi-Fi scan, sensor, language and protocol are stored but have no effect, unlike
 * the SDK.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum GeoLanguage { DEFAULT, ZH, EN }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;
    private boolean gpsFirst, needAddress = true, onceLocation, onceLocationLatest, sensorEnable, wifiScan = true, locationCacheEnable = true;
    private long httpTimeOut = 30000, interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol p) { protocol = p; }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode locationMode) { this.locationMode = locationMode; }

    public GeoLanguage getGeoLanguage() { return geoLanguage; }

    public void setGeoLanguage(GeoLanguage geoLanguage) { this.geoLanguage = geoLanguage; }

    public boolean isGpsFirst() { return gpsFirst; }

    public void setGpsFirst(boolean gpsFirst) { this.gpsFirst = gpsFirst; }

    public long getHttpTimeOut() { return httpTimeOut; }

    public void setHttpTimeOut(long httpTimeOut) { this.httpTimeOut = httpTimeOut; }

    public long getInterval() { return interval; }

    public void setInterval(long interval) { this.interval = interval; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean onceLocationLatest) { this.onceLocationLatest = onceLocationLatest; }

    public boolean isSensorEnable() { return sensorEnable; }

    public void setSensorEnable(boolean sensorEnable) { this.sensorEnable = sensorEnable; }

    public boolean isWifiScan() { return wifiScan; }

    public void setWifiScan(boolean wifiScan) { this.wifiScan = wifiScan; }

    public boolean isLocationCacheEnable() { return locationCacheEnable; }

    public void setLocationCacheEnable(boolean locationCacheEnable) { this.locationCacheEnable = locationCacheEnable; }
}
