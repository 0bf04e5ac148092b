// Stands in for ShareSDK (Mob vendor repository only): third-party sign-in host service. No WeChat
// client exists here; this holds what an authorisation would have stored (token, user id ...).
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> data = new HashMap<>();

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String get(String key) {
        return data.get(key);
    }

    public String getToken() {
        return data.get("token");
    }

    public String getUserId() {
        return data.get("userID");
    }

    /** "m", "f" or null when the platform gave none. */
    public String getUserGender() {
        return get("gender");
    }

    public boolean isValid() {
        return getToken() != null && !getToken().isEmpty();
    }

    public void removeAccount() {
        data.clear();
    }

    /** The stored values as a JSON object. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
