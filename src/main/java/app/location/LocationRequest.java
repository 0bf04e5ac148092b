/*
 * Carries one location request: fingerprints, raw body, history, listener, the flags read when
 * building the APS URL and body, and a per-request trace id.
 */
package app.location;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.protocal.HistoryLocation;

import app.net.HttpRequest;

import java.util.List;
import java.util.UUID;

import config.AppConfig;

public final class LocationRequest extends HttpRequest {
    public AmapFps fps;
    public byte[] bodyData;
    public List<HistoryLocation> historyLocations;
    public LocationListener listener;
    public String apiVersion;
    public boolean isWifiEnabled;
    public boolean enableCache;
    public boolean offlineMode;
    public boolean useGps;
    public String traceId;
    public int locationType;
    public int sequence;
    public boolean isRetryEnabled;
    public String imei;
    public boolean useReverseGeo;
    public int retryCount;

    public LocationRequest(AmapFps fps, byte[] bodyData, List<HistoryLocation> historyLocations, LocationListener listener) {
        this.isRetryEnabled = true;
        // Defaults are retry on, version 5.5 (sent as the URL's ver and parsed into the body's
        // protocol version), reverse geocoding off and zero retries.
        this.apiVersion = "5.5";
        this.useReverseGeo = false;
        this.retryCount = 0;
        this.fps = fps;
        this.bodyData = bodyData;
        this.historyLocations = historyLocations;
        this.listener = listener;
        // If UUID generation throws, the literal "unknow" is kept, so traceId is never null.
        String traceId = "unknow";
        try {
            traceId = UUID.randomUUID().toString();
        } catch (Throwable ignored) {
        }
        this.traceId = traceId;
    }

    public final boolean isOfflineMode() {
        // The global AppConfig flag forces offline mode for every request, whatever the request's
        // own flag says.
        return this.offlineMode || AppConfig.offlineMode;
    }
}
