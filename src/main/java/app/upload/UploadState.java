/*
 * Holds a last-upload time starting at -1, a retry count and a pending list.
 */
package app.upload;

import java.util.ArrayList;

public final class UploadState
{
    public long lastUploadTime = -1;
    public int retryCount;
    public ArrayList pending = new ArrayList();
}
