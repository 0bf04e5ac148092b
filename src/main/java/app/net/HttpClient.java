/*
 * Contract for sending an HttpRequest synchronously or with a callback, in plain and cached forms,
 * plus cancellation; DownloadTask and ReadTextTask use sendSyncCached.
 */
package app.net;

public interface HttpClient {

    void sendAsync(HttpRequest request, ResponseCallback callback);

    HttpResponse sendSync(HttpRequest request);

    void sendAsyncCached(HttpRequest request, ResponseCallback callback);

    HttpResponse sendSyncCached(HttpRequest request);

    void cancel(HttpRequest request);

    interface ResponseCallback {
        void onResponse(HttpResponse response, HttpRequest request);
    }
}
