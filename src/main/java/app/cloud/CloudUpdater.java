/*
 * Fetches the cloud config over HTTP and stores it in the shared CloudBasicConfig. requestTask
 * builds a URL from the module name and an encrypted parameter string, sends the request, gunzips
 * and parses the reply, and hands the result to updateConfig. It then reschedules itself through
 * schedule. The interval is 10800000 ms only when dynamic intervals are requested, and the config
 * key "p" can replace it. With a zero interval, or while running is false, nothing is posted.
 */
package app.cloud;

import com.amap.location.type.location.Location;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.CallbackContext;
import app.config.AppConfig;
import app.context.AppContext;
import app.crypto.ByteEncoder;
import app.crypto.CryptoProvider;
import log.Logger;
import app.net.HttpRequest;
import app.net.HttpResponse;
import app.util2.GZipUtils;
import cell.CellInfoService;
import gnss.GnssNativeBridge;
import locationcontrol.LocationDispatcher;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;

public final class CloudUpdater {

    public final HandlerWrapper scheduler;

    public volatile boolean running;

    /**
     * Stays 0 unless the constructor sets it; a zero value turns off both rescheduling and the
     * update from "p".
     */
    public long updateIntervalMs;

    public CloudUpdater(boolean useDynamicInterval, CallbackContext callbackContext) {
        if (useDynamicInterval) {
            updateIntervalMs = 10800000;
        }
        scheduler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.handlerFactory, callbackContext, null);
    }

    /**
     * Each run passes the request work to a_2.a and then reschedules using the value
     * updateIntervalMs holds at that moment. A new "p" value therefore applies to this reschedule
     * only if the request has already finished.
     */
    public final Runnable requestTask = new Runnable() {
        @Override
        public void run() {

            com.amap.location.support.util.a_2.a(new Runnable() {

                @Override
                public void run() {
                    Logger.logDebug("loccldreqer", "start net request");
                    // With no last known location, the request sends 0.0 for both coordinates.
                    double lat = 0.0;
                    double lng = 0.0;
                    Location last = LocationDispatcher.lastLocation;
                    if (last != null) {
                        lat = last.getLatitude();
                        lng = last.getLongitude();
                    }
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("imei", AppConfig.getDeviceId());
                    param.put("deviceMac", String.valueOf(0L));
                    param.put("lon", String.valueOf(lng));
                    param.put("lat", String.valueOf(lat));
                    param.put("city_code", AppConfig.getCityCode());
                    param.put("client_network_class", String.valueOf(((CellInfoService) AppContext.cellInfoHolder.get()).getSimType()));
                    // The module key comes from getModuleName; for example, productId 3 gives
                    // {"auto":...}.
                    String moduleUpdate = "&update_mode=2&&module={\"" + getModuleName() + "\":{\"version\":\"123456\",\"csversion\":\"1004\"}}";
                    StringBuilder urlBuilder = (new StringBuilder()).append("https://aloc-control-plus.amap.com/aloc/updatable?dversion=12&sver=150&biz=20").append(moduleUpdate);
                    // If building the parameters fails, buildCommonParam returns "" and the URL
                    // ends with an empty commonparmeter value.
                    urlBuilder.append("&commonparmeter=" + CloudUpdater.this.buildCommonParam(param));
                    String requestUrl = urlBuilder.toString();
                    // Logged result: -1 no response, the HTTP status if it is not 200, -2 no body,
                    // -3 gzip failure, -4 no usable config, 200 success. The code stays -100 if an
                    // exception is thrown before any of these is set.
                    int code = -100;
                    try {
                        HttpRequest request = new HttpRequest();
                        request.addDefaultParams();
                        request.headers.put("et", "111");
                        request.headers.put("Accept-Encoding", "gzip");
                        request.url = requestUrl;
                        request.body = new byte[2];
                        HttpResponse response = AppContext.httpClient().execute(request);
                        if (response == null) {
                            code = -1;
                        } else if (response.statusCode != 200) {
                            code = response.statusCode;
                        } else if (response.bytes == null) {
                            code = -2;
                        } else {
                            byte[] decompressed = null;

                            try {
                                // A decompression error is logged and leaves decompressed null,
                                // which leads to -3.
                                decompressed = GZipUtils.decompress(response.bytes);
                            } catch (Exception e) {
                                Logger.logErrorMessage("loccldreqer", "gzip error", e);
                            }


                            if (decompressed == null) {
                                code = -3;
                            } else {
                                String responseStr = new String(decompressed, StandardCharsets.UTF_8).intern();
                                JSONObject configJson = CloudUpdater.this.parseResponse(responseStr);
                                if (configJson == null) {
                                    code = -4;
                                } else {
                                    CloudBasicConfig config = CloudBasicConfig.CloudHolder.INSTANCE;

                                    config.updateConfig(configJson);
                                    // Adjusted only when periodic updates are on, and never below
                                    // 300000 ms: a "p" of 60000 gives 300000, and a missing "p"
                                    // gives 10800000.
                                    if (updateIntervalMs > 0) updateIntervalMs = Math.max(300000, config.getLong("p", 10800000));
                                    code = 200;
                                }
                            }
                        }

                    } catch (Throwable e) {
                        Logger.logError("loccldreqer", e);
                    }
                    Logger.logInfo("loccldreqer", "cloud update:" + code);

                }
            });
            schedule(updateIntervalMs);
        }
    };

    /**
     * Builds key=value pairs of device and app fields, then adds the caller's entries in HashMap
     * iteration order. The UTF-8 bytes are transformed with mode 1, encoded by ByteEncoder and
     * URL-encoded. The individual values are not URL-encoded before the transform.
     */
    private String buildCommonParam(Map<String, String> param) {
        StringBuilder builder = new StringBuilder();

        try {
            builder.append("model=");
            builder.append(AppConfig.getModel());
            builder.append("&brand=");
            builder.append(AppConfig.getBrand());
            builder.append("&osinfo=");
            String osNamePrefix = AppConfig.getOsInfo();
            builder.append("android" + osNamePrefix);
            builder.append("&osVer=");
            builder.append(AppConfig.getOsVersion());
            builder.append("&appName=");
            builder.append(AppConfig.getAppName());
            builder.append("&packageName=");
            builder.append(AppConfig.getPackageName());
            builder.append("&diu=");
            builder.append(AppConfig.getDeviceId());
            builder.append("&imsi=");
            builder.append(AppConfig.getImsi());
            builder.append("&productVerion=");
            builder.append(AppConfig.getProductVersion());
            builder.append("&colVer=");
            builder.append(AppConfig.getCollectorVersion());
            builder.append("&utdid=");
            builder.append(AppConfig.getUtdid());
            builder.append("&adiu=");
            builder.append(AppConfig.getAdiu());
            builder.append("&sn=");
            builder.append(AppConfig.getSerialNumber());
            builder.append("&oaid=");
            builder.append(AppConfig.getOaid());
            builder.append("&networkOperator=");
            builder.append(((CellInfoService) AppContext.cellInfoHolder.get()).getNetworkName());
            builder.append("&src=");
            builder.append(AppConfig.getSource());
            builder.append("&license=");
            builder.append(AppConfig.getLicense());
            builder.append("&productId=");
            builder.append(AppConfig.productId);
            builder.append("&mapkey=");
            builder.append(AppConfig.getMapKey());
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            CryptoProvider encryption = AppContext.cryptoProvider;
            // If the crypto provider is not a GnssNativeBridge, this cast throws and the method
            // returns "".
            GnssNativeBridge bridge = (GnssNativeBridge) encryption;
            byte[] raw = builder.toString().getBytes("UTF-8");
            byte[] encrypted = bridge.transformBytes(raw, 1);
            String encoded = ByteEncoder.encode(encrypted);
        
        String commonParam = URLEncoder.encode(encoded, "UTF-8");

        // For productId 8, a plain sourcefrom pair is appended after the encoded value, so it
        // reaches the URL as a separate parameter.
        if (AppConfig.productId == 8) {
            commonParam = commonParam + "&sourcefrom=loadrunner_test";
            }
            return commonParam;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps productId to the module key used in the request and again in parseResponse: 0 amap, 2
     * and 7 nlp, 3 auto, 6 and 12 opensdk, 10 gxd, 11 traveller, and any other value "unkown".
     */
    public final String getModuleName() {
        byte productId = AppConfig.productId;
        String moduleName;
        switch (productId) {
            case 0:
                moduleName = "amap";
                break;
            case 1:
            case 4:
            case 5:
            case 8:
            case 9:
            default:
                moduleName = "unkown";
                break;
            case 2:
            case 7:
                moduleName = "nlp";
                break;
            case 3:
                moduleName = "auto";
                break;
            case 6:
                moduleName = "opensdk";
                break;
            case 10:
                moduleName = "gxd";
                break;
            case 11:
                moduleName = "traveller";
                break;
            case 12:
                moduleName = "opensdk";
        }

        return moduleName;
    }

    public final void schedule(long delayMs) {
        // Posts nothing when running is false or the delay is not positive; otherwise
        // removeCallback is called before the new delayed post.
        if (running && delayMs > 0) {
            scheduler.removeCallback(requestTask);
            scheduler.postDelayed(requestTask, delayMs);
        }
    }

    /**
     * Accepts a reply only when its top-level code is 1 and the data entry for this module has
     * status 1; it then parses that entry's "value" string. For example, with module nlp,
     * {"code":1,"data":{"nlp":{"status":1,"value":"{\"p\":600000}"}}} gives {"p":600000}. A
     * missing data or module object returns null without a warning. A missing or malformed value
     * is logged as a JSONException and also gives null.
     */
    public final JSONObject parseResponse(String responseStr) {
        JSONObject result = null;
        try {
            JSONObject respJson = new JSONObject(responseStr);
            if (respJson.optInt("code", -1) != 1) {
                Logger.logWarning("loccldreqer", "cloud error time:" + respJson.optString("timestamp", "") + ",message:" + respJson.optString("message", ""));
                return null;
            }
            JSONObject data = respJson.optJSONObject("data");
            if (data != null) {
                JSONObject moduleResult = data.optJSONObject(getModuleName());
                if (moduleResult != null) {
                    int status = moduleResult.optInt("status", -1);
                    if (status != 1) {
                        Logger.logWarning("loccldreqer", "cloud error status:" + status);
                        return null;
                    }
                    result = new JSONObject(moduleResult.optString("value", ""));
                }
            }
        } catch (JSONException e) {
            Logger.logError("loccldreqer", e);
        }
        return result;
    }

}
