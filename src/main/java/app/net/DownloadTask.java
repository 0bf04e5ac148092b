/*
 * Performs one synchronous HTTP fetch and streams a 200 body into the file at path, then reports a
 * numeric result to a callback. The request goes through AppContext.getHttpClient().sendSyncCached
 * with redirects turned off. The delete-and-write step runs inside executor.lock, so tasks sharing
 * one RequestCallbacks write files one at a time. A StatusCallback gets onStatus with the status
 * and ETag; any other ErrorCallback gets onError with the result and status.
 */
package app.net;

import app.context.AppContext;
import app.net.RequestCallbacks.ErrorCallback;
import app.net.RequestCallbacks.StatusCallback;
import app.util2.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadTask implements Runnable {

    public final RequestCallbacks executor;
    public final ErrorCallback callback;
    public final HttpRequest request;
    public final String path;

    public DownloadTask(RequestCallbacks executor, ErrorCallback callback, HttpRequest request, String path) {
        this.executor = executor;
        this.callback = callback;
        this.request = request;
        this.path = path;
    }

    @Override
    public void run() {
        HttpResponse response;
        InputStream in = null;
        OutputStream out = null;
        int code = 0;
        String eTag = "";
        // Only a StatusCallback gets ETag capture, 304-as-success and the Content-Length check; a
        // plain ErrorCallback skips all three.
        StatusCallback statusCallback = (callback instanceof StatusCallback) ? (StatusCallback) callback : null;
        // result: 1 success, 2 delete failed, 3 length mismatch, 4 no response,
        // 5 no body, 6 http error, 7 exception, 8 unexpected status
        int result;
        Throwable error = null;
        try {
            // With redirects off, a 3xx other than an accepted 304 falls to the non-200 branch and
            // ends as result 8, or 5 when there is no body stream.
            request.followRedirect = false;
            response = AppContext.getHttpClient().sendSyncCached(request);
            if (response == null) {
                result = 4;
            } else {
                code = response.statusCode;
                if (code >= 400) {
                    result = 6;
                } else {
                    if (statusCallback != null) {
                        eTag = response.getHeader("ETag");
                    }
                    // A 304 counts as success without reading any body; CacheDownloadCallback then
                    // reuses the existing file.
                    if (statusCallback != null && code == 304) {
                        result = 1;
                    } else {
                        long complete = 0;
                        if (statusCallback != null) {
                            try {
                                // A missing header makes parseInt throw on null, and a non-numeric
                                // or out-of-int-range value throws too. All of these leave
                                // complete at 0, which turns the length check below off.
                                complete = Integer.parseInt(response.getHeader("Content-Length"));
                            } catch (Exception e) {
                            }
                        }
                        in = response.stream;
                        if (in == null) {
                            result = 5;
                        } else if (code == 200) {
                            synchronized (executor.lock) {
                                File file = new File(path);
                                // The stream below is opened in append mode, so an old file must
                                // be gone first. If the delete fails, result 2 is reported and
                                // nothing is written.
                                if (file.exists() && !file.delete()) {
                                    result = 2;
                                } else {
                                    out = new BufferedOutputStream(new FileOutputStream(file, true));
                                    byte[] buf = new byte[4096];
                                    int leng;
                                    while ((leng = in.read(buf)) != -1) {
                                        out.write(buf, 0, leng);
                                    }
                                    out.flush();
                                    File file0 = new File(path);
                                    // Example: Content-Length 1000 with 1000 bytes on disk gives
                                    // 1, and 998 bytes gives 3. When complete is 0, the result is
                                    // always 1.
                                    if (complete <= 0 || file0.length() == complete) {
                                        result = 1;
                                    } else {
                                        result = 3;
                                    }
                                }
                            }
                        } else {
                            result = 8;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so Errors as well as exceptions end as result 7 with the cause
            // handed to the callback.
            result = 7;
            error = e;
        }
        // Both streams are closed on every path, including after a throw; each is still null if
        // its stage was never reached.
        synchronized (executor.lock) {
            IoUtils.closeQuietly(out);
        }
        IoUtils.closeQuietly(in);
        if (statusCallback != null) {
            // The ETag is forwarded only on result 1, and even then it can be null when the
            // response had no ETag header.
            statusCallback.onStatus(result, code, result == 1 ? eTag : "", error);
        } else {
            callback.onError(result, code, error);
        }
    }
}
