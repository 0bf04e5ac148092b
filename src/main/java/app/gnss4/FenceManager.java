/*
 * Holds the GNSS geofence set. The constructor creates a loader for "GnssAs" fence files under the
 * base directory's fences/gnss path, and that loader takes its config tag and city-directory
 * switch from DeviceUtils. For each file it is handed, the loader parses a JSON array of objects,
 * turns each object's "fence" string into a GeoFence tagged with its "md5id", and replaces the
 * tracker's fence list.
 */
package app.gnss4;

import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.GZipUtils;
import fence3.FenceLoader;
import fence3.FenceTracker;
import engine.CallbackContext;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class FenceManager {
    public boolean ready;

    // Loader for GNSS fences from file
    public FenceLoader fenceLoader;
    // Tracker for current geofence state
    public FenceTracker fenceStore = new FenceTracker();
    // Currently active geofence
    public GeoFence currentFence;

    // Constructor initializes the fence loader
    public FenceManager(CallbackContext ctx) {
        String filePath = FileUtils.baseDir + "/fences/gnss";
        this.fenceLoader = new FenceLoader("GnssAs", filePath, ctx) {
            @Override
            public final String getConfigTag() {
                return DeviceUtils.configTag;
            }

            @Override
            public final boolean usesCityDir() {
                return DeviceUtils.cityDirEnabled;
            }

            // Parses fence configuration from file content
            @Override
            public final void loadFence(File file) {
                // A null or blank file leaves the previously set fences in place.
                if (file == null) {
                    return;
                }
                String s = FileUtils.readFileToString(file);
                if (GZipUtils.isBlank(s)) {
                    return;
                }
                // setFences is reached only after every entry parses, so any failure keeps the old
                // list. That includes GeoFence.parse returning null, because setting md5Id on null
                // then throws into the catch.
                try {
                    JSONArray objects = new JSONArray(s);
                    ArrayList<GeoFence> fences = new ArrayList<>();
                    for (int i = 0; i < objects.length(); ++i) {
                        JSONObject jobject = (JSONObject) objects.get(i);
                        GeoFence geoFence = GeoFence.parse(jobject.optString("fence", null));
                        geoFence.md5Id = jobject.optString("md5id", "");
                        fences.add(geoFence);
                    }
                    fenceStore.setFences(fences);
                } catch (Exception e) {
                }
            }
        };
    }
}
