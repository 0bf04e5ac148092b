/*
 * Reads a hot-area definition from a text file and, when it parses fully, publishes it as
 * GeoFenceChecker.hotArea. The first four lines hold a positive level, an area id, an "x,y" center
 * and an encoded cell list. Any malformed or missing part leaves the previous hot area in place.
 * The directory is resolved by the FenceLoader base from getDataDir and usesCityDir.
 */
package app.hotarea;

import androidx.fragment.app.c_2;

import app.util2.FileUtils;
import app.util2.GZipUtils;

import codec.ByteUtils;

import collect.CollectConfig;

import core.CallbackContext;

import fence3.FenceLoader;

import geofence.GeoFenceChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import log.Logger;

public final class HotAreaFileCache extends FenceLoader {
    @Override
    public final boolean usesCityDir() {
        return true;
    }

    @Override
    public final String getDataDir() {
        return c_2.g(new StringBuilder().append(CollectConfig.GridConfig.hotGridUrl), File.separator, "v1");
    }

    @Override
    public final void loadFence(File file) {
        if (file != null && file.exists()) {
            try {
                ArrayList<String> readLines = (ArrayList<String>) FileUtils.readLines(file);
                if (readLines.size() >= 4) {
                    int parseInt = Integer.parseInt(readLines.get(0));
                    String str = readLines.get(1);
                    String str2 = readLines.get(2);
                    String str3 = readLines.get(3);
                    if (parseInt > 0 && !GZipUtils.isBlank(str) && !GZipUtils.isBlank(str2) && !GZipUtils.isBlank(str3)) {
                        String[] split = str2.split(",");
                        if (split.length == 2) {
                            int parseInt2 = Integer.parseInt(split[0]);
                            int parseInt3 = Integer.parseInt(split[1]);
                            byte[] a2 = ByteUtils.decode(str3.getBytes(), 0);
                            // Trailing bytes beyond a multiple of four are ignored; for example,
                            // 10 decoded bytes give 2 cell ids.
                            int length = a2.length / 4;
                            HashSet hashSet = new HashSet(length);
                            // every 4 bytes form one big-endian cell id
                            for (int i = 0; i < length; i++) {
                                int i2 = i * 4;
                                hashSet.add(Integer.valueOf(((a2[i2 + 3] & 255) << 0) | ((a2[i2 + 1] & 255) << 16) | ((a2[i2] & 255) << 24) | ((a2[i2 + 2] & 255) << 8)));
                            }
                            // An empty cell list does not replace the current hot area.
                            if (hashSet.size() != 0) {
                                GeoFenceChecker.hotArea = new HotAreaData(str, parseInt, parseInt2, parseInt3, hashSet);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse and decode failures are logged and swallowed, so a bad file never clears
                // an existing hot area.
                Logger.exception("CityGridDataDecode", e);
            }
        }
    }

    public HotAreaFileCache(String str, int i, CallbackContext callbackContext) {
        super(str, i, callbackContext);
    }
}
