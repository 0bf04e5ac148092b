/*
 * Mutable holder for a crop rectangle, image rectangle, scale and rotation; the constructor stores
 * the passed references as they are.
 */
package app.image3;

import android.graphics.RectF;

public final class CropState {

    public RectF cropRect;

    public RectF imageRect;

    public float scale;

    public float rotation;

    public CropState(RectF rectF, RectF rectF2, float f, float f2) {
        this.cropRect = rectF;
        this.imageRect = rectF2;
        this.scale = f;
        this.rotation = f2;
    }
}
