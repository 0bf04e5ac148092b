/*
 * Decides whether a FileCache can be served from disk or must be fetched, and starts the fetch. It
 * sets loading so overlapping runs return early, then points cache.file at baseDir/dir/fileName. A
 * file younger than expireHours that also has a stored ETag goes straight to onFileReady.
 * Otherwise a request to getBaseUrl()/dir/fileName with an If-None-Match header is wrapped in a
 * DownloadTask with a CacheDownloadCallback and passed to a_2.a.
 */
package app.net;

import app.util2.GZipUtils;
import log.Logger;
import text.Interpolations;

import java.io.File;

public final class FileCacheTask implements Runnable {

    public final FileCache cache;
    public final String dir;
    public final String fileName;

    public FileCacheTask(FileCache cache, String dir, String fileName) {
        this.cache = cache;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileCache cache = this.cache;
        String dir = this.dir;
        String fileName = this.fileName;
        // loading stays set from here until CacheDownloadCallback or the fresh-file path below
        // clears it.
        if (!cache.loading) {
            cache.loading = true;
        } else {
            return;
        }

        File d = new File(Interpolations.join(new StringBuilder(), cache.baseDir, "/", dir));
        if (!d.exists()) {
            d.mkdirs();
        }

        cache.file = new File(d, fileName);
        if (cache.expireHours > 0 && cache.isCached()) {
            try {
                long fTime = cache.file.lastModified();
                // Age is in whole hours, truncated by integer division. Example: with expireHours
                // 24, a file 10 h old gives 14 and counts as fresh; one 30 h old gives -6; one
                // 23.9 h old counts as 23 and gives 1.
                long distance = cache.expireHours - (System.currentTimeMillis() - fTime) / (1000 * 60 * 60);
                // An empty stored ETag, as left after a 304 with no file, forces a download even
                // for a young file.
                if (distance > 0 && !GZipUtils.isBlank(cache.getStoredString(dir + fileName))) {
                    Logger.debug("FileLoader", cache.name + " is valid:" + distance);
                    cache.loading = false;
                    cache.onFileReady(cache.file, false);
                    return;
                }
            } catch (Exception e) {

            }
        }

        HttpRequest request = new HttpRequest();
        if (GZipUtils.isBlank(dir)) {
            request.url = cache.getBaseUrl() + "/" + fileName;
        } else {
            request.url = cache.getBaseUrl() + "/" + dir + "/" + fileName;
        }
        request.addHeader("Referer", "www.maps.example");
        // addHeader drops blank values, so with no file or no stored ETag the request is
        // unconditional.
        request.addHeader("If-None-Match", cache.isCached() ? cache.getStoredString(dir + fileName) : "");
        RequestCallbacks es = cache.executor;
        String fp = cache.file.getAbsolutePath();
        CacheDownloadCallback cb = new CacheDownloadCallback(cache, dir, fileName);
        com.amap.location.support.util.a_2.a(new DownloadTask(es, cb, request, fp));
    }
}
