/*
 * Fetches a request's body as text and passes a result code with the string to a TextCallback. The
 * request uses sendSyncCached with redirects off. Codes 4 to 7 mean the same as in DownloadTask,
 * and the string stays empty on every failure.
 */
package app.net;

import app.context.AppContext;
import app.net.RequestCallbacks.TextCallback;
import app.util2.IoUtils;

import java.io.ByteArrayInputStream;

public final class ReadTextTask implements Runnable {

    public final TextCallback callback;
    public final HttpRequest request;

    public ReadTextTask(TextCallback callback, HttpRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        HttpResponse resp;
        ByteArrayInputStream in = null;
        int code;
        // result: 1 success, 4 no response, 5 no body, 6 http error, 7 exception
        int result;
        String str = "";
        try {
            request.followRedirect = false;
            resp = AppContext.getHttpClient().sendSyncCached(request);
            if (resp == null) {
                result = 4;
            } else {
                code = resp.statusCode;
                // Only 400 and above count as errors; any lower status, including 3xx, has its
                // body read and reported as result 1.
                if (code >= 400) {
                    result = 6;
                } else {
                    in = resp.stream;
                    if (in == null) {
                        result = 5;
                    } else {
                        str = IoUtils.readString(in);
                        result = 1;
                    }
                }
            }
        } catch (Throwable e) {
            // The exception is dropped; the callback learns only code 7.
            result = 7;
        }
        // Null when no body stream was reached, and closed on every path otherwise.
        IoUtils.closeQuietly(in);
        callback.onResult(result, str);
    }
}
