/*
 * Listener registered under the heartbeat key. On change it copies four heartbeat settings from
 * the cloud config into fields of a GnssLocationManager; skipped updates do nothing.
 */
package app.heartbeat;

import app.cloud.CloudBasicConfig;
import app.cloud.CloudListener;

import org.json.JSONObject;

public final class HeartbeatConfigUpdater extends CloudListener {
    public final GnssLocationManager config;

    public HeartbeatConfigUpdater(GnssLocationManager config) {
        super("heartbeat");
        this.config = config;
    }

    @Override
    public final void onChanged() {
        // An absent heartbeat section yields an empty object, so every field keeps its current
        // value.
        JSONObject object = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("heartbeat", new JSONObject());
        try {
            // Each opt call falls back to the field's current value, so a missing or unreadable
            // key leaves that setting unchanged; e.g. {"enable":false} only turns off cache
            // upload.
            config.cacheUploadEnabled = object.optBoolean("enable", config.cacheUploadEnabled);
            config.slowUploadIntervalMs = object.optInt("default_time", config.slowUploadIntervalMs);
            config.fastUploadIntervalMs = object.optInt("high_frequency", config.fastUploadIntervalMs);
            config.distanceThresholdM = object.optInt("dis_threshold", config.distanceThresholdM);
        } catch (Exception ignored) {
        }

    }
    @Override
    public final void onSkipped() {
    }
}
