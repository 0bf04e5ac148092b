/*
 * Wraps a non-null File as a Resource; recycle does nothing, get returns the same File,
 * getResourceClass gives its runtime class, and getSize always reports 1.
 */
package resource.file;

import java.io.File;
import java.util.Objects;

import resource.Resource;

public final class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
