/*
 * The outcome of one batch upload: status 1 succeeds, 0 fails, and -1 asks to wait delayMillis.
 */
package app.upload;

public final class UploadResult
{
    public static final UploadResult SUCCESS = new UploadResult(1, 0);
    public static final UploadResult FAILURE = new UploadResult(0, 0);

    public final int status;
    public final long delayMillis;

    public UploadResult(int status, long delay)
    {
        this.status = status;
        this.delayMillis = delay;
    }
}
