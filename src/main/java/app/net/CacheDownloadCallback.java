/*
 * Applies a finished cache download to its FileCache. It clears the cache's loading flag, stores
 * or clears the ETag kept under dirName + fileName, and hands the file to onFileReady when it can
 * be used. It deletes a just-written file when the length check failed. Each outcome is then
 * logged with the result code, base URL, status code and whether a file was deleted.
 */
package app.net;

import androidx.appcompat.widget.d0_2;
import log.Logger;

public final class CacheDownloadCallback extends RequestCallbacks.StatusCallback {

    public final FileCache cache;
    public final String dirName;
    public final String fileName;

    public CacheDownloadCallback(FileCache cache, String dirName, String fileName) {
        this.cache = cache;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    @Override
    public void onStatus(int result, int statusCode, String eTag, Throwable t) {
        // Cleared before branching so that whichever outcome follows, a later FileCacheTask run
        // can start a new download.
        cache.loading = false;
        boolean delFile = false;
        // DownloadTask reports a 304 to a StatusCallback as result 1, so the status code is what
        // tells "unchanged" apart from "new body written". When no file exists, an empty ETag is
        // stored, which makes FileCacheTask's freshness check fail and the next request go out
        // without If-None-Match.
        if (statusCode == 304) {//Not Modified
            if (cache.isCached()) {
                cache.onFileReady(cache.file, false);
            } else {
                FileCache.putString(cache, dirName + fileName, "");
            }
        } else if (result == 1) {
            // A new body was written to cache.file, so its ETag is stored for the next conditional
            // request and onFileReady is told the file was just downloaded.
            FileCache.putString(cache, dirName + fileName, eTag);
            cache.onFileReady(cache.file, true);
        } else if (result == 3) {
            if (cache.isCached()) {
                try {
                    // Result 3 means the written length differed from Content-Length. The file is
                    // removed only if it was modified less than 5000 ms ago; an older file is
                    // kept.
                    if (System.currentTimeMillis() - cache.file.lastModified() < 5000) {
                        cache.file.delete();
                        delFile = true;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        StringBuilder builder = d0_2.h("file download : ", result, ",");
        builder.append(cache.getBaseUrl()).append(",")
                .append(statusCode).append(",")
                .append(delFile ? 1 : 0);
        Logger.info("FileLoader", builder.toString());
        if (t != null) {
            Logger.error("FileLoader", t);
        }
    }

    @Override
    public void onError(int what, int code, Throwable t) {

    }
}
