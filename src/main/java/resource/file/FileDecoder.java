/*
 * Accepts every source and wraps it in a FileResource, ignoring width, height and options; decode
 * throws ClassCastException for any source that is not a File.
 */
package resource.file;

import java.io.File;
import java.io.IOException;

import options.Options;
import options.ResourceDecoder;

import resource.Resource;

public final class FileDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object file, Options options) throws IOException {
        return true;
    }

    @Override
    public final Resource decode(Object file, int width, int height, Options options) throws IOException {
        return new FileResource((File) file);
    }
}
