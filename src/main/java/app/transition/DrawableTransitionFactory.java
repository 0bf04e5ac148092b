/*
 * Chooses the transition for a loaded drawable: none for results served from the memory cache,
 * otherwise a cross-fade with the configured duration and cross-fade flag.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public final class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public final boolean crossFadeEnabled;
    public final int duration;
    /**
     * Created lazily on the first build that is not from the memory cache and reused for every
     * later one.
     */
    public CrossFadeTransition crossFade;

    public DrawableTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public final Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored; e.g. a remote load gets the shared cross-fade, while a
        // MEMORY_CACHE result gets the shared NoTransition.
        return dataSource == DataSource.MEMORY_CACHE ? (Transition<Drawable>) NoTransition.noTransition :
                crossFade == null ? crossFade = new CrossFadeTransition(duration, crossFadeEnabled) :
                        crossFade;
    }
}
