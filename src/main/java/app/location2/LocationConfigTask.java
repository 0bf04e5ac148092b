/*
 * Rebuilds the listener held by IodManager from the cloud "inout" config. It clears the old
 * listener's state, then reads iod, interval, rgm, filter_ins and osd_scene, using a default for
 * each missing key. It installs IodDiscern2 when iod is true and IodDiscern otherwise, then calls
 * init with the stored callback context.
 */
package app.location2;

import app.iod.IodDiscern;
import app.iod.IodDiscern2;
import app.iod.IodManager;

import app.cloud.CloudBasicConfig;

import core.CallbackContext;

import java.util.Objects;

import org.json.JSONObject;

public final class LocationConfigTask implements Runnable {
    public final CallbackContext context;
    /**
     * The constructor always sets this to true, so run always takes the rebuild path.
     */
    public final boolean enabled;

    public LocationConfigTask(CallbackContext callbackContext) {
        this.context = callbackContext;
        this.enabled = true;
    }

    @Override
    public final void run() {
        IodManager iodManager = IodManager.getInstance();
        CallbackContext callbackContext = this.context;
        boolean z = this.enabled;
        Objects.requireNonNull(iodManager);
        if (z) {
            IodManager.Listener listener = iodManager.listener;
            if (listener != null) {
                listener.clearState();
            }
            JSONObject jSONObject = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("inout", new JSONObject());
            // Guards against getJsonObject returning null despite the default argument.
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            boolean optBoolean = jSONObject.optBoolean("iod", false);
            // optInt returns 2000 when the key is absent or not numeric.
            int optInt = jSONObject.optInt("interval", 2000);
            boolean optBoolean2 = jSONObject.optBoolean("rgm", false);
            boolean optBoolean3 = jSONObject.optBoolean("filter_ins", true);
            String optString = jSONObject.optString("osd_scene", "");
            if (optBoolean) {
                iodManager.listener = new IodDiscern2(optInt, optBoolean2, optBoolean3, optString);
            } else {
                iodManager.listener = new IodDiscern(optInt, optBoolean2, optBoolean3, optString);
            }
            iodManager.listener.init(callbackContext);
        }
    }
}
