/*
 * Null-safe key check: a null object gives false instead of throwing.
 */
package app.location3;

import org.json.JSONObject;

public final class JsonUtils {

    public static boolean hasKey(JSONObject obj, String key) {
        return obj != null && obj.has(key);
    }
}
