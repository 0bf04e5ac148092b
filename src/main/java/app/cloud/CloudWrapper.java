/*
 * Delivers dispatched config messages to one CloudListener. Message 1 is always delivered, but
 * message 2 is delivered only until this wrapper has delivered something. A listener with a blank
 * key is never notified. Delivery calls onChanged when the config lacks the listener's key and
 * onSkipped when it has it.
 */
package app.cloud;

import androidx.appcompat.widget.d0_2;

import org.json.JSONObject;

import app.callback.CallbackContext;
import log.Logger;
import app.module.BaseCallback;
import app.util2.GZipUtils;

public final class CloudWrapper extends BaseCallback<CloudListener> {

    public boolean distributed;

    public CloudWrapper(CloudListener l, CallbackContext context) {
        super(l, context);
        distributed = false;
    }

    @Override
    public final void handleMessage(int msgType, int exclusive, int extra, Object payload) {
        if (payload == null) return;
        Logger.logDebug("AmapCloudWrapper", d0_2.h("what: ", msgType, " mDistributed:").append(this.distributed).toString());
        JSONObject json = (JSONObject) payload;
        CloudListener listener = this.listener;
        if (msgType != 1 && (msgType != 2 || distributed)) {
            return;
        }
        if (GZipUtils.isBlank(listener.key)) {
            return;
        }
        // Set before the callback runs, so any later message 2 is ignored by this wrapper.
        this.distributed = true;
        if (!json.has(listener.key)) {
            listener.onChanged();
        } else {
            listener.onSkipped();
        }
    }

}
