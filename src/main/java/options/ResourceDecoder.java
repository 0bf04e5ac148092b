package options;

import java.io.IOException;

import engine.Resource;

/**
 * Decodes a source into a resource at the requested width and height.
 */
public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
