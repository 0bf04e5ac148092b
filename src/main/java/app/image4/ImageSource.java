package app.image4;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ImageSource {

    /** Bitmap */
    public final Bitmap bitmap;

    /** Resource ID */
    public final Integer resourceId;

    /** Image URI */
    public final Uri uri;

    /** Whether to try tiling the image. */
    public boolean tilingEnabled;

    /** Source width */
    public int width;

    /** Source height */
    public int height;

    /** Source image is cropped */
    public boolean cropped;

    /**
     * Create an instance from a URI.
     * @param uri image URI.
     */
    public ImageSource(Uri uri) {
        // uri must not be null.
        String uriString = uri.toString();
        if (uriString.startsWith("file:///") && !new File(uriString.substring(7)).exists()) {
            try {
                // URLDecoder also turns '+' into a space.
                uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Fallback to encoded URI.
            }
        }
        // Width and height stay 0 here; they are only filled from a bitmap.
        this.bitmap = null;
        this.uri = uri;
        this.resourceId = null;
        this.tilingEnabled = true;
    }

    /**
     * Create an instance from a resource ID.
     * @param resId image resource ID.
     */
    public ImageSource(int resId) {
        this.bitmap = null;
        this.uri = null;
        this.resourceId = resId;
        this.tilingEnabled = true;
    }

    /**
     * Create an instance from a bitmap.
     */
    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.uri = null;
        this.resourceId = null;
        // Tiling is off for an in-memory bitmap. The size is read from it, so a null bitmap
        // throws.
        this.tilingEnabled = false;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.cropped = false;
    }

}
