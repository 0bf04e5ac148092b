/*
 * Image-loading target that receives a decoded Bitmap, wraps it in a RoundedImageDrawable with a
 * corner radius of 8.0 and puts that drawable into an ImageView held by this class.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import rounded.RoundedImageDrawable;
import target.BitmapTarget;

public final class CircleImageTarget extends BitmapTarget {
    public final Context context;
    public final ImageView imageView;

    /**
     * The first view goes to the superclass; the second is stored and is the one that actually
     * receives the drawable in setResource.
     */
    public CircleImageTarget(ImageView imageView, Context context, ImageView imageView2) {
        super(imageView);
        this.context = context;
        this.imageView = imageView2;
    }

    @Override
    public final void setResource(Bitmap bitmap) {
        Resources resources = this.context.getResources();
        RoundedImageDrawable drawable = new RoundedImageDrawable(resources, bitmap);
        // The paint's shader is set before the radius changes, and invalidateSelf makes the
        // drawable redraw with the new corners. The check skips this work if the radius is already
        // 8.0.
        if (drawable.cornerRadius != 8.0f) {
            drawable.paint.setShader(drawable.shader);
            drawable.cornerRadius = 8.0f;
            drawable.invalidateSelf();
        }
        this.imageView.setImageDrawable(drawable);
    }

}
