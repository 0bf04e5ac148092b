/*
 * Transition that does nothing, shared as one static instance, with a factory that hands out that
 * same instance for every data source.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public final class NoTransition<R> implements Transition<R> {
    public static final NoTransition<?> noTransition = new NoTransition();
    public static final NoTransitionFactory noTransitionFactory = new NoTransitionFactory();

    public NoTransition() {
    }

    @Override
    public final boolean transition(Object current, TransitionTarget adapter) {
        // Always returns false without touching the target.
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        public NoTransitionFactory() {
        }

        @Override
        public final Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // The cast is unchecked; the one shared instance serves any R because it never reads
            // its arguments.
            return (Transition<R>) noTransition;
        }
    }
}
