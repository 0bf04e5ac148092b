/*
 * Registry of ResourceEncoder entries kept in registration order, with a synchronized lookup that
 * returns the encoder for a resource class.
 */
package app.registry;

import java.util.ArrayList;

import options.ResourceEncoder;

public final class ResourceEncoderRegistry {
    public final ArrayList entries = new ArrayList();

    /**
     * Scans in insertion order and returns the first entry whose registered class is the same as,
     * or a supertype of, cls. An entry for Object placed first would match every class. Returns
     * null when nothing matches.
     */
    public final synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> cls) {
        int size = this.entries.size();

        for (int i = 0; i < size; ++i) {
            ResourceEncoderEntry entry = (ResourceEncoderEntry) this.entries.get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    /**
     * Immutable pairing of a resource class with the encoder that handles it.
     */
    public static final class ResourceEncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public ResourceEncoderEntry(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
            this.dataClass = cls;
            this.encoder = resourceEncoder;
        }
    }
}
