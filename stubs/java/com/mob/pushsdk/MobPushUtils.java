// Stand-in for MobPush's intent helpers (com.mob.pushsdk.MobPushUtils): reads the push payload that
// a notification click put on the launch intent.
package com.mob.pushsdk;

import android.content.Intent;
import android.net.Uri;
import java.io.Serializable;
import org.json.JSONArray;
import org.json.JSONObject;

public class MobPushUtils {
    /** A scheme (deep-link) click: [extras JSON] from the link's "data" query parameter; empty when none. */
    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        JSONArray result = new JSONArray();
        Uri data = intent == null ? null : intent.getData();
        String extras = data == null ? null : data.getQueryParameter("data");
        if (extras != null) result.put(extras);
        return result;
    }

    /** A click on a notification: [title, content, extras JSON] of the "msg" extra; empty when none. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray result = new JSONArray();
        Serializable msg = intent == null ? null : intent.getSerializableExtra("msg");
        if (msg instanceof MobPushNotifyMessage) {
            MobPushNotifyMessage message = (MobPushNotifyMessage) msg;
            result.put(message.getTitle() == null ? "" : message.getTitle());
            result.put(message.getContent() == null ? "" : message.getContent());
            result.put(new JSONObject(message.getExtrasMap()).toString());
        }
        return result;
    }
}
