package options;

import com.bumptech.glide.load.EncodeStrategy;

import engine.Resource;

/**
 * Encoder for resources whose strategy may vary with the given options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
