/*
 * Loads restriction boxes from a downloaded fence file into the shared GnssRestrictor, using the
 * restrictor's url and a city directory. Each JSON entry yields a gps box and a paired net box
 * that carries the entry's md5id. ready is raised once at least one pair is held.
 */
package app.gnss2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.FileUtils;
import app.util2.GZipUtils;
import callback.CallbackContext;
import config.AppConfig;
import fence3.FenceLoader;
import log.Logger;

public final class GnssRestrictorLoader extends FenceLoader {

    public final GnssRestrictor restrictor;

    public GnssRestrictorLoader(GnssRestrictor instance, String params, CallbackContext ctx) {
        super("GnssRestrictor", params, ctx);
        this.restrictor = instance;
    }

    @Override
    public final boolean usesCityDir() {
        return true;
    }


    @Override
    public final void loadFence(File file) {
        // A null file or blank content ends the load without changing the restrictor.
        if (file == null) {
            androidx.collection.d_2.T(110153, "file is null".getBytes());
            return;
        }


        String jdata = FileUtils.readFileToString(file);
        if (GZipUtils.isBlank(jdata)) {
            Logger.info("110153", "file read is null");
            return;
        }

        try {
            JSONArray ja = new JSONArray(jdata);
            for (int i = 0; i < ja.length(); i++) {
                // Each entry has its own try, so a bad entry is skipped while the rest still load.
                // An entry whose net value does not parse fails at the md5Id assignment and is
                // skipped this way.
                try {
                    JSONObject jo = (JSONObject) ja.get(i);

                    String gpsStr = jo.optString("gps", null);
                    String netStr = jo.optString("net", null);
                    GnssRestrictor.RestrictBox gpsBox = GnssRestrictor.RestrictBox.parse(gpsStr);
                    GnssRestrictor.RestrictBox netBox = GnssRestrictor.RestrictBox.parse(netStr);
                    String md5id = jo.optString("md5id", "");
                    netBox.md5Id = md5id;
                    // Pairs are appended to whatever the lists already hold, and only when the gps
                    // box parsed, so both lists grow by the same count.
                    if (null != gpsBox) {
                        restrictor.gpsBoxes.add(gpsBox);
                        restrictor.netBoxes.add(netBox);
                    }
                } catch (Exception ignore) {
                }
            }

            if (0 < restrictor.gpsBoxes.size() && restrictor.gpsBoxes.size() == restrictor.netBoxes.size()) {
                restrictor.ready = true;
            }

            Logger.info("110153", "is ready: " + restrictor.ready + "," + restrictor.gpsBoxes.size() + "," + AppConfig.getVersion());
        } catch (Exception igorne) {
        }
    }

    @Override
    public final String getUrl() {
        return restrictor.url;
    }
}
