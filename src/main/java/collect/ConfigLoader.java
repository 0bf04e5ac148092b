/*
 * Copies collection settings from a JSON object into a CollectConfig and into static fields of
 * upload, track and other classes, and passes the peak-time and random-time values to PeakTimes
 * for storage.
 */
package collect;

import app.util2.PeakTimes;
import app.upload.UploadStore;
import location.collect.TrackBuilder;

import org.json.JSONObject;

public final class ConfigLoader {
    public static void apply(JSONObject jsonObject, CollectConfig config) {
        boolean nonWifiUploadNew;
        // A null JSON object or a null config leaves every setting unchanged.
        if (jsonObject == null || config == null) {
            return;
        }
        // Each optBoolean call defaults to the current value, so a missing key keeps the setting
        // as it is.
        boolean clsNew = jsonObject.optBoolean("cls", config.grid.clsEnabled);
        if (clsNew != config.grid.clsEnabled) {
            config.grid.clsEnabled = clsNew;
        }
        boolean ctsNew = jsonObject.optBoolean("cts", config.status.ctsEnabled);
        if (ctsNew != config.status.ctsEnabled) {
            config.status.ctsEnabled = ctsNew;
        }
        // The switch comes as an integer, and only 1 means on; when the key is absent, the current
        // state is re-encoded as 1 or 0 so it stays as it is.
        int nonWifiUploadValue = jsonObject.optInt("cnwuss", config.switches.nonWifiUploadEnabled ? 1 : 0);
        if (nonWifiUploadValue == 1) {
            nonWifiUploadNew = true;
        } else {
            nonWifiUploadNew = false;
        }
        if (nonWifiUploadNew != config.switches.nonWifiUploadEnabled) {
            config.switches.nonWifiUploadEnabled = nonWifiUploadNew;
        }
        boolean cfupNew = jsonObject.optBoolean("cfup", config.grid.cfupEnabled);
        if (cfupNew != config.grid.cfupEnabled) {
            config.grid.cfupEnabled = cfupNew;
        }
        UploadStore.peakTimes = PeakTimes.parsePeakTimesAndSave("collection_peaktime_key", jsonObject.optString("peaktime", ""));
        // Unlike the other keys, a missing drt falls back to 0 rather than to the current value,
        // and that result is stored under the random-time key.
        UploadStore.randomTime = jsonObject.optInt("drt", 0);
        PeakTimes.saveStoredInt("collection_randomtime_key", UploadStore.randomTime);
        androidx.collection.d_2.e = jsonObject.optLong("fcmt", androidx.collection.d_2.e);
        androidx.collection.d_2.f = jsonObject.optInt("fcmd", androidx.collection.d_2.f);
        androidx.collection.d_2.g = jsonObject.optInt("wifispeed", androidx.collection.d_2.g);
        androidx.collection.d_2.h = jsonObject.optBoolean("filtercell", androidx.collection.d_2.h);
        androidx.collection.d_2.i = jsonObject.optBoolean("filtercoll", androidx.collection.d_2.i);
        TrackBuilder.minIntervalMs = jsonObject.optLong("tcmt", TrackBuilder.minIntervalMs);
        TrackBuilder.minDistance = jsonObject.optInt("tcmd", TrackBuilder.minDistance);
    }
}
