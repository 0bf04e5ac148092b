/*
 * Base for a file downloaded and kept under baseDir. Subclasses supply the download base URL and
 * onFileReady, while FileCacheTask and CacheDownloadCallback drive each fetch through the shared
 * fields file, loading, expireHours and executor. The constructor creates baseDir, or, if it
 * already exists, walks it and passes every file to FileUtils.deleteIfExpired. putString and
 * getStoredString prefix every key with name, so caches with different names keep separate values.
 */
package app.net;

import androidx.appcompat.widget.c_2;
import androidx.collection.d_2;
import app.context.AppContext;
import app.util2.FileUtils;
import app.util2.GZipUtils;
import looper.CallbackContext;
import thread.handler.HandlerWrapper;

import java.io.File;
import java.util.ArrayList;

public abstract class FileCache {

    public String name;
    public String baseDir;
    public HandlerWrapper cacheStore;
    /**
     * Set by FileCacheTask before each check or download; until then it is null and isCached
     * returns false.
     */
    public File file;
    /**
     * Zero or less turns off FileCacheTask's freshness check, so every run sends a request.
     */
    public int expireHours = 0;
    public RequestCallbacks executor;
    /**
     * Set by FileCacheTask and cleared by CacheDownloadCallback or by FileCacheTask's fresh-file
     * path; while it is set, further FileCacheTask runs return immediately.
     */
    public volatile boolean loading;

    public FileCache(String name, String baseDir, CallbackContext context) {
        this.name = name;
        this.baseDir = baseDir;
        if (!GZipUtils.isBlank(baseDir)) {
            File dir = new File(baseDir);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                // If baseDir is a plain file only that file is checked. Otherwise the tree is
                // walked breadth-first, using the list as a queue; directories are queued and
                // never deleted, and only files go to deleteIfExpired.
                File file = new File(baseDir);
                if (file.exists()) {
                    long now = System.currentTimeMillis();
                    if (file.isFile()) {
                        FileUtils.deleteIfExpired(file, now);
                    } else {
                        ArrayList<File> list = new ArrayList<>();
                        list.add(file);
                        while (list.size() > 0) {
                            File f = list.remove(0);
                            File[] fs = f.listFiles();
                            if (fs != null && fs.length > 0) {
                                for (File c : fs) {
                                    if (c.isDirectory()) {
                                        list.add(c);
                                    } else if (c.isFile()) {
                                        FileUtils.deleteIfExpired(c, now);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        cacheStore = c_2.c(AppContext.handlerFactory, context, null);
        // Its lock is what DownloadTask holds while writing this cache's file.
        executor = new RequestCallbacks();
    }

    public abstract String getBaseUrl();

    public abstract void onFileReady(File file, boolean downloading);

    public static void putString(FileCache self, String key, String value) {
        d_2.R(self.name + key, value);
    }

    public final boolean isCached() {
        return file != null && file.exists();
    }

    public final String getStoredString(String key) {
        return d_2.A(name + key, "");
    }
}
