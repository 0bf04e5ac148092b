/*
 * Holds a lazily created singleton that stores the image loader. The nested Holder creates the
 * instance on first access. The loader is volatile, so a loader set on one thread is visible to
 * others.
 */
package app.preview;

import java.util.Objects;

import app.image2.ImageLoader2;

/**
 * Holds the image loader used by the preview.
 */
public final class ZoomMediaLoaderManager{

    public static final class Holder {
        public static ZoomMediaLoaderManager instance = new ZoomMediaLoaderManager();
    }

    public volatile ImageLoader2 loader;

    public ImageLoader2 getLoader() {
        // Reading before a loader is assigned throws a NullPointerException with this message.
        Objects.requireNonNull(loader,"ZoomMediaLoader loader  no init");
        return loader;
    }

}
