/*
 * Bitmap form of BitmapDrawableTranscoder, which lets a Drawable transition factory animate Bitmap
 * results by wrapping them as BitmapDrawables.
 */
package app.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTranscoder extends BitmapDrawableTranscoder<Bitmap> {
    public BitmapTranscoder(TransitionFactory<Drawable> transitionFactory) {
        super(transitionFactory);
    }

}
