// Stand-in for ShareSDK's per-platform account store (cn.sharesdk.framework.PlatformDb): the
// authorised account's token and profile, exported as JSON.
package cn.sharesdk.framework;

import java.util.HashMap;
import org.json.JSONObject;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    public void put(String key, Object value) { data.put(key, value); }
    public String get(String key) { Object v = data.get(key); return v == null ? null : v.toString(); }
    public String getToken() { return get("token"); }
    public String getUserId() { return get("userID"); }
    public String getUserName() { return get("nickname"); }
    public String getUserIcon() { return get("icon"); }
    /** "m", "f" or null when unknown. */
    public String getUserGender() { return get("gender"); }
    public boolean isValid() { return getToken() != null; }
    public void removeAccount() { data.clear(); }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
