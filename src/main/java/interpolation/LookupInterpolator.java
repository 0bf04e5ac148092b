/*
 * Maps animation progress through evenly spaced samples by linear interpolation, clamping input
 * outside 0 to 1.
 */
package interpolation;

import android.view.animation.Interpolator;

import mathutil.Interpolations;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Example: five samples give step 0.25, and input 0.6 picks segment 2, then passes
        // values[2], values[3] and fraction (0.6 − 0.5) / 0.25 = 0.4 to lerp.
        int position = Math.min((int) ((values.length - 1) * input), values.length - 2);
        return Interpolations.lerp(values[position + 1], values[position], (input - position * step) / step, values[position]);
    }
}
