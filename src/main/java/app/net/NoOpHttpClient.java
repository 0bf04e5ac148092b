/*
 * HttpClient that sends nothing. The async methods never call their callback and the sync methods
 * return null, which DownloadTask and ReadTextTask report as result 4.
 */
package app.net;

public final class NoOpHttpClient implements HttpClient {

    public NoOpHttpClient() {

    }

    @Override
    public void sendAsync(HttpRequest request, ResponseCallback callback) {

    }

    @Override
    public void sendAsyncCached(HttpRequest request, ResponseCallback callback) {

    }

    @Override
    public void cancel(HttpRequest request) {

    }

    @Override
    public HttpResponse sendSync(HttpRequest request) {
        return null;
    }

    @Override
    public HttpResponse sendSyncCached(HttpRequest request) {
        return null;
    }
}
