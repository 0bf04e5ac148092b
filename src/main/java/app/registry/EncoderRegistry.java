/*
 * Holds an untyped list meant for EncoderEntry pairs, each tying a data class to the Encoder for
 * it. Nothing here adds entries or looks them up.
 */
package app.registry;

import java.util.ArrayList;

import options.Encoder;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    /**
     * Immutable pairing of a data class with its Encoder.
     */
    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> cls, Encoder<T> encoder) {
            this.dataClass = cls;
            this.encoder = encoder;
        }
    }
}
