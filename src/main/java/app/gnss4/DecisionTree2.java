package app.gnss4;

import androidx.collection.d_2;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DeviceUtils;
import app.util2.GZipUtils;

import collect.CollectEngine;

/**
 * Binary decision tree used for model inference.
 *
 * <p>Stores node features, thresholds, children, and class labels as primitive arrays.
 */
public final class DecisionTree2 {

    /** CollectEngine owner. */
    public CollectEngine engine;

    public boolean loaded = false;
    public String modelName = "";

    /** Tree node data used to build the model. */
    public int[]    indices;
    public int[]    classes;
    public int[]    rightChilds;
    public int[]    leftChilds;
    public double[] thresholds;

    public DecisionTree2(CollectEngine engine) {
        // Store the owning CollectEngine.
        this.engine = engine;
    }

    /**
     * Parses one model JSON payload.
     *
     * @param tree tree to fill
     * @param strJson model JSON
     * @param fileName model file name, used in the error report
     * @return true when parsing succeeds
     */
    public static boolean loadFromJson(DecisionTree2 tree, String strJson, String fileName) {
        // Throws before the try, so a null tree is never reported through the error path below.
        Objects.requireNonNull(tree);
        boolean isDone = false;
        try {
            // A blank payload returns false with no error report.
            if (!GZipUtils.isBlank(strJson)) {
                JSONObject aJSONObject = new JSONObject(strJson);

                // Parse left child node array.
                tree.leftChilds = tree.parseIntArray(aJSONObject.getJSONArray("leftChilds"));

                // Parse right child node array.
                tree.rightChilds = tree.parseIntArray(aJSONObject.getJSONArray("rightChilds"));

                // Parse split feature index array.
                tree.indices = tree.parseIntArray(aJSONObject.getJSONArray("indices"));

                // Parse node prediction array.
                tree.classes = tree.parseIntArray(aJSONObject.getJSONArray("classes"));

                // Parse split threshold array.
                JSONArray jsonArray = aJSONObject.getJSONArray("thresholds");
                // A bad element keeps the array at full length, with later entries left at 0.0.
                double[] tmp = null;
                if (jsonArray != null) {
                    try {
                        tmp = new double[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++){
                            tmp[i] = jsonArray.getDouble(i);
                        }
                    } catch (JSONException e) {

                    }
                }
                tree.thresholds = tmp;
                // Store the feature flags globally.
                DeviceUtils.featureFlags = tree.parseIntArray(aJSONObject.getJSONArray("featureflag"));

                // Only reached when all five keys parse. A missing "featureflag" still leaves the
                // four node arrays and thresholds filled.
                isDone = true;
            }
        } catch (Exception e) {
            // The report holds the whole payload and the file name.
            StringBuilder param = new StringBuilder();
            param.append("model load error");
            param.append(" strJson:");
            param.append(strJson);
            param.append("\uff0cfileName:");
            param.append(fileName);
            d_2.S(
                    100225,
                    param.toString().getBytes());
        }
        return isDone;
    }

    /**
     * Returns null for null input. If an element is not an int, the array keeps its full length
     * and the remaining entries stay 0.
     */
    public final int[] parseIntArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        int[] tmp = null;
        try {
            tmp = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++){
                tmp[i] = jsonArray.getInt(i);
            }
        } catch (JSONException e) {

        }

        return tmp;
    }
}
