/*
 * Keeps a fence data file current and passes it to subclasses to parse. onLocation picks the file,
 * either under a city-code subfolder or directly under baseDir, and queues loadTask. loadTask
 * parses any existing file, then calls requestFenceDownload, which posts a FileCacheTask. When
 * that task finishes, onFileReady hands the file to loadFence if it passed its integrity check.
 * The pending and loading2 flags stop each step from being queued again.
 */
package fence3;

import androidx.appcompat.app.l_2;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;

import log.Logger;
import app.net.FileCache;
import app.net.FileCacheTask;
import app.util2.GZipUtils;
import callback.CallbackContext;
import config.AppConfig;

/**
 * hot_area_v1
 */
public abstract class FenceLoader extends FileCache {
    public File fenceFile;
    /**
     * Set when a download is posted. While it is true, requestFenceDownload returns without
     * posting another.
     */
    public volatile boolean loading2;

    public final Runnable loadTask;

    public FenceLoader(String path, String name, CallbackContext context) {
        super(path, name, context);
        // Runs on the cache store's queue and does nothing until onLocation has recorded a
        // location. The local file is parsed only when a non-blank value is stored under the
        // city-scoped or plain key. Either way, a download is requested afterwards.
        loadTask = new Runnable() {
            @Override
            public final void run() {
                Logger.debug("FenceLoader", l_2.d("run task").append(FenceLoader.this.name).toString());
                try {
                    if (lastLocation == null) {
                        Logger.warn("FenceLoader", "no first loc");
                        return;
                    }
                    boolean blank = GZipUtils.isBlank(getStoredString(usesCityDir() ? AppConfig.cityCode() + "fence.blds" : "fence.blds"));
                    if (fenceFile != null && fenceFile.exists() && !blank) {
                        loadFence(fenceFile);
                    }

                    requestFenceDownload(FenceLoader.this);
                } catch (Exception e) {
                    Logger.error("FenceLoader", e);
                }
            }
        };
    }

    public static void requestFenceDownload(FenceLoader loader) {
        if (loader.usesCityDir()) {
            // check if city code info is empty
            if (GZipUtils.isBlank(AppConfig.cityCode())) {
                return;
            }
            if ("0".equals(AppConfig.cityCode())) {
                return;
            }
        }

        if (loader.loading2) {
            return;
        }
        loader.loading2 = true;

        String path = loader.usesCityDir() ? AppConfig.cityCode() : "";
        // Holds the same monitor as onLocation and rescheduleLoad while reading cacheStore.
        synchronized (loader) {
            if (loader.cacheStore != null) {
                loader.cacheStore.post(new FileCacheTask(loader, path, "fence.blds"));
            }
        }
    }

    public FenceLoader(String name, int expireHours, CallbackContext context) {
        this("hot_area_v1", name, context);
        this.expireHours = expireHours;
    }

    public abstract void loadFence(File fenceFile);

    public abstract boolean usesCityDir();

    public final synchronized void rescheduleLoad() {
        // Removing the task before posting it leaves at most one queued copy of loadTask.
        cacheStore.removeCallback(loadTask);
        cacheStore.post(loadTask);
    }   // end synchronized method

    public volatile boolean pending;
    public volatile AmapLocation lastLocation;

    public final synchronized void onLocation(AmapLocation locData) {
        this.lastLocation = locData;
        // Once pending is set, later calls only record the location until pending is cleared. A
        // blank base URL also stops here.
        if (pending || GZipUtils.isBlank(getBaseUrl())) {
            return;
        }

        // A city-scoped loader whose city code is blank or "0" keeps its previous fenceFile. If
        // none was ever set, nothing is scheduled.
        if (usesCityDir()) {
            // check if city code info is empty
            if (!GZipUtils.isBlank(AppConfig.cityCode()) && !"0".equals(AppConfig.cityCode())) {
                fenceFile = new File(baseDir + "/" + AppConfig.cityCode(), "fence.blds");
            }
        } else {
            fenceFile = new File(baseDir, "fence.blds");
        }

        if (fenceFile != null) {
            pending = true;
            rescheduleLoad();
        }
    }

    @Override
    public final void onFileReady(File file, boolean integrity) {
        if (file == null) {
            return ;
        }
        // A file that failed the integrity check is not passed to loadFence.
        if (integrity) {
            loadFence(file);
        }
    }
}
