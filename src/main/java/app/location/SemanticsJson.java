/*
 * Converts the POI, building, block and area parts of a Semantics entry into org.json objects for
 * the semantics array built in LocationResponseV59. Each method returns null for null input, and
 * also null when any put throws JSONException. The caller therefore gets either a complete object
 * or none, and a null result drops that key from the entry.
 */
package app.location;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SemanticsJson {

    public static JSONObject poiToJson(Semantics.Poi poi) {
        if (poi == null) return null;
        JSONObject json = new JSONObject();
        try {
            // org.json's put throws for a NaN or infinite number, so a non-finite coordinate or
            // confidence makes the whole POI come back as null rather than partial.
            json.put("floor", poi.getFloor());
            json.put("id", poi.getId());
            json.put("name", poi.getName());
            json.put("lon", poi.getLon());
            json.put("lat", poi.getLat());
            json.put("categoryIds", poi.getCategoryIds());
            json.put("extConfidence", poi.getExtConfidence());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildingToJson(Semantics.Building building) {
        if (building == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("floor", building.getFloor());
            json.put("id", building.getId());
            json.put("name", building.getName());
            json.put("lon", building.getLon());
            json.put("lat", building.getLat());
            json.put("categoryIds", building.getCategoryIds());
            json.put("extConfidence", building.getExtConfidence());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject blockToJson(Semantics.Block block) {
        // Unlike POIs and buildings, blocks and areas carry no floor, so their objects have six
        // keys instead of seven.
        if (block == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", block.getId());
            json.put("name", block.getName());
            json.put("lon", block.getLon());
            json.put("lat", block.getLat());
            json.put("categoryIds", block.getCategoryIds());
            json.put("extConfidence", block.getExtConfidence());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject areaToJson(Semantics.Area area) {
        if (area == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", area.getId());
            json.put("name", area.getName());
            json.put("lon", area.getLon());
            json.put("lat", area.getLat());
            json.put("categoryIds", area.getCategoryIds());
            json.put("extConfidence", area.getExtConfidence());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

}
