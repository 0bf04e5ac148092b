// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// reads the push payload out of the intent that opened the app from a notification.
package com.mob.pushsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;

public final class MobPushUtils {
    private MobPushUtils() {
    }

    /** Payload carried in the opening link's query ("data" parameter holds a JSON array), else empty. */
    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        JSONArray array = new JSONArray();
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return array;
        String payload = data.getQueryParameter("data");
        try {
            if (payload != null) return new JSONArray(payload);
        } catch (Exception ignored) {
        }
        for (String name : data.getQueryParameterNames()) array.put(data.getQueryParameter(name));
        return array;
    }

    /** The values of the opening intent's extras, as a JSON array. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray array = new JSONArray();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return array;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            array.put(value == null ? "" : String.valueOf(value));
        }
        return array;
    }
}
