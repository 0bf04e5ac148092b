/*
 * Mutable holder for one save request: output width and height, compression format and quality,
 * the destination Uri, the source path and an IntTriple. The constructor assigns each argument to
 * its field unchanged and checks nothing.
 */
package app.image3;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSaveOptions {

    public int outputWidth;

    public int outputHeight;

    public Bitmap.CompressFormat compressFormat;

    public int quality;

    public Uri outputUri;

    public String sourcePath;

    public IntTriple sizeInfo;

    public ImageSaveOptions(int outputWidth, int outputHeight, Bitmap.CompressFormat compressFormat, int quality, Uri outputUri, String str, IntTriple intTriple) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.compressFormat = compressFormat;
        this.quality = quality;
        this.outputUri = outputUri;
        this.sourcePath = str;
        this.sizeInfo = intTriple;
    }
}
