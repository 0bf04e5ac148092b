/*
 * Location settings that start from fixed defaults. When the constructor runs, the navigation
 * intervals and cell freshness are overridden from the shared CloudBasicConfig. The usability
 * checks combine the flags, and isNlpMode reads the product id.
 */
package app.location3;

import org.json.JSONObject;

import app.cloud.CloudBasicConfig;
import app.config.AppConfig;

public final class LocationConfig {

    public boolean offlineMode;
    public boolean gpsEnabled;
    public boolean wifiEnabled;
    public boolean navEnabled;
    public boolean forceCell;
    public int cellFreshMs;
    public int noNaviIntervalMs;
    public int naviIntervalMs;
    public boolean cellAllowed;
    public boolean stopped;

    public LocationConfig() {
        this.gpsEnabled = true;
        this.forceCell = false;
        this.wifiEnabled = true;
        this.navEnabled = true;
        this.cellFreshMs = 10000;
        this.offlineMode = false;
        this.stopped = false;
        this.naviIntervalMs = 5000;
        this.noNaviIntervalMs = 20000;
        this.cellAllowed = true;
        JSONObject forceOnlineCfg = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("forceOnline", new JSONObject());
        try {
            // If "forceOnline" holds a non-object value, getJsonObject returns null. This call
            // then throws, the exception is swallowed, and both intervals keep 5000 and 20000 ms.
            this.naviIntervalMs = forceOnlineCfg.optInt("onNavi", this.naviIntervalMs);
            this.noNaviIntervalMs = forceOnlineCfg.optInt("noNavi", this.noNaviIntervalMs);
        } catch (Exception ignore) {
        }
        JSONObject strategyCfg = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("sdkLocationStrategy", new JSONObject());
        if (strategyCfg != null) {
            this.cellFreshMs = strategyCfg.optInt("cellFresh", this.cellFreshMs);
        }
    }

    public final boolean isGpsUsable() {
        return this.navEnabled &&!this.offlineMode &&this.cellAllowed;
    }

    public final boolean isWifiUsable() {
        return this.gpsEnabled &&!this.offlineMode;
    }

    public final boolean isNlpMode() {
        byte currentNlpMode = AppConfig.productId;
        // Ids 2 and 7 are the ones CloudUpdater maps to the "nlp" module.
        return (currentNlpMode == 2 || currentNlpMode == 7)? true : false;
    }
}
