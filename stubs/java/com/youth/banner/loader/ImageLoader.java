// Stands in for the Banner 1.4 library (com.youth.banner, no longer served): loader whose pages are
// ImageViews; subclasses say how an image path is shown.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
