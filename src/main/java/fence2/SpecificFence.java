/*
 * Turns one encoded text line into a rectangular fence with a poi id, a locator type and a list of
 * locators sorted by descending priority. parse returns null for blank text, text that is not a
 * JSON object, malformed JSON, or a fence whose locator array is missing or empty. The caller sets
 * distance, and compareTo orders fences by it so that a sorted list puts the nearest first.
 */
package fence2;

import androidx.appcompat.app.l_2;
import androidx.appcompat.widget.m_2;

import fence3.GeoBounds;
import log.Logger;
import app.util2.GZipUtils;
import util.TextCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpecificFence extends GeoBounds implements Comparable {
    public String poiId;
    public ArrayList locators = new ArrayList<>();
    public double distance;
    public int locatorType;

    public SpecificFence(double minLat, double minLon, double maxLat, double maxLon) {
        super(minLat, minLon, maxLat, maxLon);
    }

    /**
     * The line is first decoded by TextCodec, and only a decoded string starting with "{" is
     * parsed as JSON.
     */
    public static SpecificFence parse(String line) {
        String json = TextCodec.decode(line);
        if (!GZipUtils.isBlank(json) && json.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(json);
                // With org.json, optDouble gives NaN for a missing key, so a fence is still built
                // when a bound is absent.
                double minLat = object.optDouble("minLat");
                double minLon = object.optDouble("minLon");
                double maxLat = object.optDouble("maxLat");
                double maxLon = object.optDouble("maxLon");
                JSONArray array = object.optJSONArray("locator");
                if (array != null && array.length() != 0) {
                    SpecificFence fence = new SpecificFence(minLat, minLon, maxLat, maxLon);
                    fence.poiId = object.optString("poi");
                    // When locatorType is absent it defaults to 1. The manager groups fences by
                    // this value.
                    fence.locatorType = object.optInt("locatorType", 1);
                    for (int i = 0; i < array.length(); i++) {
                        // If an entry is not an object, item is null and the next call throws; the
                        // catch below then makes parse return null.
                        JSONObject item = array.optJSONObject(i);
                        FenceLocator locator = new FenceLocator();
                        locator.code = item.optString("code");
                        locator.iod = item.optInt("iod");
                        locator.scene = item.optString("scene");
                        locator.priority = item.optInt("pri");
                        fence.locators.add(locator);
                    }
                    // highest priority first
                    Collections.sort(fence.locators, new Comparator() {
                        @Override
                        public final int compare(Object left, Object right) {
                            FenceLocator first = (FenceLocator) left;
                            // Comparing right against left gives descending order. Priorities 1,
                            // 3, 2 become 3, 2, 1.
                            return Integer.compare(((FenceLocator) right).priority, first.priority);
                        }
                    });
                    return fence;
                }
                // This is reached only when the locator array is absent or empty, and the whole
                // decoded JSON is logged.
                Logger.warn("IndoorFence", "\u56f4\u680flocator\u5b57\u6bb5\u4e3a\u7a7a:" + json);
            } catch (Exception e) {
                // a malformed line yields no fence
            }
        }
        return null;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Ascending by distance, so after Collections.sort a fence 50 m away comes before one 300
        // m away.
        return Double.compare(this.distance, ((SpecificFence) obj).distance);
    }

    @Override
    public final String toString() {
        // The bounds are written after the poi id, locators and distance, in the order west, east,
        // south, north.
        StringBuilder builder = l_2.d("SpecificFence{amapID='");
        m_2.i(builder, this.poiId, '\'', ", locators=");
        builder.append(this.locators);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", mLittleLat=");
        builder.append(this.west);
        builder.append(", mBigLat=");
        builder.append(this.east);
        builder.append(", mLittleLng=");
        builder.append(this.south);
        builder.append(", mBigLng=");
        builder.append(this.north);
        builder.append('}');
        return builder.toString();
    }

    /**
     * One locator entry from the JSON. The manager passes code to LocatorManager.getOrCreate and
     * copies iod, scene and priority onto the Locator it gets back.
     */
    public static final class FenceLocator {
        public String code;
        public int iod;
        public String scene;
        public int priority;

        @Override
        public final String toString() {
            return l_2.d("#").append(code).append(",").append(iod).append(",").append(scene).append(",").append(priority).toString();
        }
    }
}
