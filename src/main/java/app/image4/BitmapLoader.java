package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface to be implemented by any class that wants to load a bitmap from a URI.
 */
public interface BitmapLoader {

    /**
     * Failures reach the caller as exceptions rather than a null bitmap.
     */
    Bitmap loadBitmap(Context context, Uri uri) throws Exception;

}
