/*
 * Manages 3DMA state that is driven by fences and a downloaded native model. A fence loader reads
 * a downloaded JSON list, decodes each entry into a GeoFence with an md5Id, and hands the
 * collected list to a FenceTracker. FeedLocationTask matches fixes against that tracker and asks
 * the model cache for the archive of the current fence. When the archive arrives, onFileReady
 * unpacks it into a sibling "out" directory and calls NativeCore.init3DMA, recording success in
 * modelReady and failures in initFailures. Both caches and the scheduler are built on the same
 * looper context. Only fences and fencesLoaded are built for access across threads; the other
 * flags are plain fields.
 */
package app.gnss2;

import com.autonavi.jni.location.security.NativeCore;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import config.AppConfig;
import app.context.AppContext;
import core.ByteUtils;
import fence3.FenceLoader;
import fence3.FenceTracker;
import fence3.GeoBounds;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;
import log.Logger;
import looper.CallbackContext;
import app.net.FileCache;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.GZipUtils;

public final class ThreeDmaDetector {
    /**
     * FeedLocationTask casts this tracker's currentFence to GeoFence to get the md5Id to download.
     */
    public final FenceTracker fenceClient;
    public final CallbackContext looper;
    public final FileCache modelDownloader;
    public final HandlerWrapper scheduler;
    public final FenceLoader fenceLoader;

    /**
     * Copy-on-write lets the tracker iterate the list while loadFence appends; this class only
     * ever appends entries.
     */
    public final CopyOnWriteArrayList fences = new CopyOnWriteArrayList();
    /**
     * Volatile because loadFence writes it and FeedLocationTask reads it; nothing here sets it
     * back to false.
     */
    public volatile boolean fencesLoaded = false;
    /**
     * Empty until the first model archive arrives.
     */
    public String outputDir = "";
    /**
     * True only after init3DMA has returned 1; FeedLocationTask clears it after destroy3DMA when a
     * fix leaves the fence.
     */
    public boolean modelReady = false;

    /* Failed native model inits; loading stops after five. */
    public int initFailures = 0;
    /**
     * Written only by FeedLocationTask, on fence entry and exit.
     */
    public boolean inFence = false;

    /**
     * Rectangular bounds plus the md5Id naming the model archive that belongs to the fence.
     */
    public static final class GeoFence extends GeoBounds {
        public String md5Id;

        public GeoFence(double d, double d2, double d3, double d4) {
            super(d, d2, d3, d4);
            this.md5Id = "";
        }

        /**
         * Returns null for blank input, for fewer than four comma-separated values, or after
         * logging any decode or number error; values past the fourth are ignored, and each is
         * trimmed, so decoded text "1.5, 2.5, 3.5, 4.5, x" yields a fence.
         */
        public static GeoFence getLocationFenceFromString(String data) {
            GeoFence locationFence = null;
            if (AppConfig.env == 8) {
                Logger.debug("GnssAlgo3DMADetector", "getLocationFenceFromString" + data);
            }
            if (!GZipUtils.isBlank(data)) {
                try {
                    String[] points = new String(ByteUtils.decode(data.getBytes(), 2)).split(",");
                    if (points.length >= 4) {
                        double left = Double.parseDouble(points[0].trim());
                        double top = Double.parseDouble(points[1].trim());
                        double right = Double.parseDouble(points[2].trim());
                        double bottom = Double.parseDouble(points[3].trim());
                        locationFence = new GeoFence(left, right, top, bottom);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            return locationFence;
        }
    }

    public ThreeDmaDetector(CallbackContext cb) {
        this.looper = cb;
        this.scheduler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.mainThreadHelper, cb, null);
        // The model cache directory is baseDir + "/3dma/model/V1".
        this.modelDownloader = new FileCache("3dmaMode", FileUtils.baseDir + "/3dma/model/" + "V1", cb) {
            @Override
            public String getBaseUrl() {
                return AppConfig.env == 8 ? "https://download.example/gnss-3model" : DeviceUtils.modelUrl;
            }

            @Override
            public void onFileReady(File file, boolean force) {
                if (AppConfig.env == 8) {
                    Logger.debug("GnssAlgo3DMADetector", "mModelDownLoader parseFile, file" + (file == null ? null : file.getAbsolutePath()));
                }
                if (file == null) {
                    return;
                }
                String absolutePath = file.getAbsolutePath();
                int indexOf = absolutePath.indexOf("m.zip");
                ThreeDmaDetector threeDmaDetector = ThreeDmaDetector.this;
                // The output directory replaces "m.zip" in the archive path, so "/a/b/m.zip" gives
                // "/a/b/out".
                threeDmaDetector.outputDir = absolutePath.substring(0, indexOf) + "out";
                File[] listFiles = new File(ThreeDmaDetector.this.outputDir).listFiles();
                // fewer than three files means the archive has not been unpacked yet
                boolean unpacked = listFiles != null && listFiles.length >= 3;
                if (!unpacked || force) {
                    try {
                        // A failed unzip leaves unpacked unchanged: a forced re-unzip over a
                        // complete directory still goes on to init, while a first unzip that fails
                        // stops here.
                        FileUtils.unzip(file.getAbsolutePath(), ThreeDmaDetector.this.outputDir);
                        unpacked = true;
                    } catch (Throwable th) {
                    }
                }
                if (unpacked) {
                    ThreeDmaDetector threeDmaDetector2 = ThreeDmaDetector.this;
                    // Nothing more happens once the model is ready, or once five inits have failed
                    // in a row.
                    if (threeDmaDetector2.modelReady || threeDmaDetector2.initFailures >= 5) {
                        return;
                    }
                    String outputDir = threeDmaDetector2.outputDir;
                    // The -1 default makes a throwing native call count as a failure.
                    int initResult = -1;
                    try {
                        initResult = NativeCore.init3DMA(outputDir);
                    } catch (Throwable th) {
                        Logger.error("a", th);
                    }
                    if (AppConfig.env == 8) {
                        Logger.debug("GnssAlgo3DMADetector", "init3DMA:" + ThreeDmaDetector.this.outputDir + ", init:" + initResult);
                    }
                    ThreeDmaDetector threeDmaDetector3 = ThreeDmaDetector.this;
                    boolean initialized = initResult == 1;
                    threeDmaDetector3.modelReady = initialized;
                    // Success resets the counter; for example, four failures followed by a success
                    // gives 0, while a fifth failure blocks further inits until FeedLocationTask
                    // resets the counter on fence exit.
                    threeDmaDetector3.initFailures = initialized ? 0 : threeDmaDetector3.initFailures + 1;
                }
            }
        };
        // Fence files live under baseDir + "/3dma/fences", and usesCityDir returns true for this
        // loader.
        this.fenceLoader = new FenceLoader("3dmaFence", FileUtils.baseDir + "/3dma/fences", cb) {
            @Override
            public String getBaseUrl() {
                return AppConfig.env == 8 ? "https://download.example/gnss-3fence" : DeviceUtils.fenceUrl;
            }

            @Override
            public boolean usesCityDir() {
                return true;
            }

            @Override
            public void loadFence(File file) {
                if (AppConfig.env == 8) {
                    Logger.debug("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + (file == null ? null : file.getAbsolutePath()));
                }
                if (file == null) {
                    Logger.warn("GnssAlgo3DMADetector", "file is null");
                    return;
                }
                // A null, unreadable or blank file returns without touching the fence list.
                String content = FileUtils.readText(file);
                if (GZipUtils.isBlank(content)) {
                    Logger.warn("GnssAlgo3DMADetector", "file read is null");
                    return;
                }
                try {
                    // Each element needs a "fence" string and an "md5id"; a bad element is skipped
                    // on its own, while text that is not a JSON array abandons the whole file.
                    JSONArray jSONArray = new JSONArray(content);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                            GeoFence fromString = GeoFence.getLocationFenceFromString(jSONObject.optString("fence", ""));
                            if (fromString != null) {
                                fromString.md5Id = jSONObject.optString("md5id", "");
                                ThreeDmaDetector.this.fences.add(fromString);
                            }
                        } catch (Exception unused) {
                        }
                    }
                    // setFences runs even when no fence parsed, but only a non-empty list makes
                    // FeedLocationTask start matching.
                    if (ThreeDmaDetector.this.fences.size() > 0) {
                        ThreeDmaDetector.this.fencesLoaded = true;
                    }
                    ThreeDmaDetector threeDmaDetector = ThreeDmaDetector.this;
                    threeDmaDetector.fenceClient.setFences(threeDmaDetector.fences);
                } catch (Exception unused2) {
                }
            }
        };
        this.fenceClient = new FenceTracker("3dma", 2);
    }
}
