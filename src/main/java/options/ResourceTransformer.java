package options;

import android.content.Context;

import engine.Resource;

/**
 * Being a Key, a transformer can contribute to cache keys; it returns the transformed resource.
 */
public interface ResourceTransformer<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
