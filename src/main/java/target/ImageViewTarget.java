/*
 * Shows load results in an ImageView and keeps any Animatable resource running in step with the
 * lifecycle. updateResource passes the resource to the subclass's setResource and starts it if it
 * is animatable. onStart and onStop then start and stop that saved animation. Placeholders and
 * error drawables are set directly on the view after the resource has been cleared.
 */
package target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewHolder<ImageView, Z> implements Transition.TransitionTarget {

    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void onResourceReady(Z resource, Transition<? super Z> transition) {
        // If a transition exists and reports that it handled the resource, setResource is skipped.
        // An Animatable resource is still saved and started here.
        if (transition == null || !transition.transition(resource, this)) {
            updateResource(resource);
        } else {
            if (resource instanceof Animatable) {
                animatable = (Animatable) resource;
                animatable.start();
            } else {
                animatable = null;
            }
        }
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Clearing through updateResource(null) also drops the saved animatable before the
        // placeholder is shown.
        updateResource(null);
        setPlaceholder(placeholder);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Clears the attached request first, so a request must have been set before this is
        // called.
        request.clear();
        if (animatable != null) {
            animatable.stop();
        }
        updateResource(null);
        setPlaceholder(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        updateResource(null);
        setPlaceholder(errorDrawable);
    }

    public final void setPlaceholder(Drawable placeholderDrawable) {
        ((ImageView) view).setImageDrawable(placeholderDrawable);
    }

    public abstract void setResource(Z resource);

    public final void updateResource(Z resource) {
        setResource(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }
}
