/*
 * Cross-fades an ImageView target from its current drawable to the new one with a
 * TransitionDrawable over a set duration.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import target.ImageViewTarget;

public final class CrossFadeTransition implements Transition {
    public final boolean crossFadeEnabled;
    public final int duration;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public final boolean transition(Object current, TransitionTarget target) {
        Drawable drawable = (Drawable) current;
        ImageViewTarget imageViewTarget = (ImageViewTarget) target;
        Drawable currentDrawable = ((ImageView) imageViewTarget.view).getDrawable();
        // An empty view fades in from transparent, giving the TransitionDrawable its two layers.
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { currentDrawable, drawable });
        // When true, the old layer fades out as the new one fades in; when false, the old layer
        // stays opaque beneath the new one.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);
        // Hands the animating drawable to the target through setPlaceholder.
        imageViewTarget.setPlaceholder(transitionDrawable);
        // Returns true after handing over the drawable, unlike NoTransition, which returns false.
        return true;
    }
}
