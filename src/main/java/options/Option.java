/*
 * Names a typed setting with a default value and an Updater that writes the option's key bytes and
 * its value into a MessageDigest. Identity rests on the key alone, so the default and updater play
 * no part in equals or map lookups.
 */
package options;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Ignores its inputs, so options built with of() add nothing to a digest.
     */
    public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };

    public final T value;
    public final String key;
    /**
     * Encoded lazily by Options.updateDiskCacheKey; volatile so other threads see the cached
     * array, and a race only encodes twice.
     */
    public volatile byte[] keyBytes;
    public final Updater<T> updater;

    public Option(String key, T value, Updater<T> updater) {
        // isEmpty also rejects null, so equals and hashCode can use the key without a null check.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, (Updater<T>) NO_OP_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Option && this.key.equals(((Option<?>) o).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Option{");
        sb.append("key='").append(this.key).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
