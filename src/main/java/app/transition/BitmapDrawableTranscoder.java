/*
 * Adapts a Drawable transition factory to produce transitions for another resource type by
 * wrapping each Drawable transition it builds. When the transition runs, the wrapper turns the
 * incoming value into a BitmapDrawable using the target view's resources, then delegates to the
 * wrapped transition.
 */
package app.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

import target.ViewHolder;

public abstract class BitmapDrawableTranscoder<R> implements TransitionFactory<R> {
    public final TransitionFactory<Drawable> drawableFactory;

    public BitmapDrawableTranscoder(TransitionFactory<Drawable> drawableFactory) {
        this.drawableFactory = drawableFactory;
    }

    @Override
    public final Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        // Each build creates a new wrapper around whatever the Drawable factory returns for this
        // data source and first-resource flag.
        return new DrawableWrapper(drawableFactory.build(dataSource, isFirstResource));
    }

    public final class DrawableWrapper implements Transition<R> {

        public final Transition<Drawable> transition;

        public DrawableWrapper(Transition<Drawable> transition) {
            this.transition = transition;
        }

        @Override
        public final boolean transition(R current, TransitionTarget adapter) {
            // Requires the target to be a ViewHolder; any other target type throws
            // ClassCastException.
            Resources resources = ((ViewHolder) adapter).view.getResources();
            // Casts current to Bitmap, so R must in practice be Bitmap, as in BitmapTranscoder.
            BitmapDrawable drawable = new BitmapDrawable(resources, (Bitmap) current);
            return transition.transition(drawable, adapter);
        }
    }
}
