/*
 * Image-view target that receives a loaded Bitmap and shows it in one of two views by aspect
 * ratio. Tall images go into a zoomable SubsamplingScaleImageView and the ordinary ImageView is
 * hidden; all others go into the ImageView and the long view is hidden.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.ImageView;

import app.image4.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import target.ImageViewTarget;

public final class LongImageTarget extends ImageViewTarget {
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    /**
     * The first view goes to the superclass; the second is the plain ImageView that is shown or
     * hidden and given the bitmap.
     */
    public LongImageTarget(ImageView imageView, SubsamplingScaleImageView longImageView, ImageView imageView2) {
        super(imageView);
        this.longImageView = longImageView;
        this.imageView = imageView2;
    }

    @Override
    public final void setResource(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        // A null resource leaves both views and their visibility untouched.
        if (bitmap != null) {
            // Images more than three times taller than wide go to the scrollable long-image view
            boolean longImage = (bitmap.getHeight() > (bitmap.getWidth() * 3)) != false;

            // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two views is visible
            // after this.
            this.longImageView.setVisibility(longImage ? 0 : 8);
            this.imageView.setVisibility(longImage ? 8 : 0);
            if (longImage) {
                // Quick scale, zoom and pan are turned on, and the double-tap and minimum-scale
                // settings are applied, before the image is handed over.
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setPanEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                this.longImageView.setMinimumScaleType(2);
                this.longImageView.setDoubleTapZoomDpi(2);
                // The bitmap is wrapped in an ImageSource and passed to C with an ImageViewState
                // built from zero values. The early return keeps the hidden plain view from also
                // getting the bitmap.
                this.longImageView.C(new ImageSource(bitmap), new ImageViewState(0.0f, new PointF(0.0f, 0.0f), 0));
                return;
            }
            this.imageView.setImageBitmap(bitmap);
        }
    }

}
