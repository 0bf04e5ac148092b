/*
 * Computes the padding a card shadow needs on its vertical and horizontal edges; its Drawable
 * overrides are empty, so it draws nothing.
 */
package cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class ShadowUtils extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));

    public static float calcVerticalPadding(float maxElevation, float cornerRadius, boolean shadowsSplit) {
        if (shadowsSplit) {
            // (1 − cos 45°) × radius, about 0.29 × radius, is how far the arc's 45° point sits
            // inside each straight edge.
            return (float) ((1.0 - COS_45) * cornerRadius + maxElevation);
        }
        return maxElevation;
    }

    public static float calcHorizontalPadding(float maxElevation, float cornerRadius, boolean shadowsSplit) {
        // Horizontal padding starts at 1.5 × elevation, so elevation 4 gives 6 before the corner
        // term.
        float padding = 1.5F * maxElevation;
        if (shadowsSplit) {
            return (float) (padding + (1.0 - COS_45) * cornerRadius);
        }
        return padding;
    }

    public void draw(Canvas canvas) {}
    public void setAlpha(int alpha) {}
    public void setColorFilter(ColorFilter colorFilter) {}
    public int getOpacity() { return 0; }
}
