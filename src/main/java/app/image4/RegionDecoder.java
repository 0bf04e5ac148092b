/*
 * Decodes rectangular image regions at a sample size, reports readiness, can be recycled, and
 * reads image dimensions from a URI.
 */
package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {

    Bitmap decodeRegion(Rect rect, int sampleSize);

    boolean isReady();

    void recycle();

    Point readSize(Context context, Uri uri) throws Exception;
}
