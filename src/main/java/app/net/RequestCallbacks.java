/*
 * Callback types for the network tasks plus a shared lock. StatusCallback extends ErrorCallback,
 * so DownloadTask accepts either and calls onStatus whenever the subtype is given. The lock object
 * serializes file writes among tasks holding the same RequestCallbacks.
 */
package app.net;

public final class RequestCallbacks {

    public static abstract class ErrorCallback {

        public abstract void onError(int what, int code, Throwable t);
    }

    public static abstract class TextCallback {

        public abstract void onResult(int what, String result);
    }

    public static abstract class StatusCallback extends ErrorCallback {

        public abstract void onStatus(int result, int code, String eTag, Throwable t);
    }

    //------------------------------------RequestCallbacks-------------------------------------------------

    public final Object lock = new Object();

}
