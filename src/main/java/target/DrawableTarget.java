/*
 * ImageView target for drawables. It extends the raw ImageViewTarget type, so setResource takes an
 * Object and casts it.
 */
package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableTarget extends ImageViewTarget {

    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        // A resource that is not a Drawable fails this cast with a ClassCastException.
        Drawable drawable = (Drawable)(resource);
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
