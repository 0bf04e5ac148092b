/*
 * Maps options to chosen values and acts as a cache Key. updateDiskCacheKey feeds each entry, in
 * map index order, through its option's Updater. Equality and hash come from the map, which
 * matches options by key.
 */
package options;

import androidx.collection.h_2;

import java.security.MessageDigest;

import util.HashedArrayMap;

public final class Options implements Key {
    public final HashedArrayMap<Option<?>, Object> values = new HashedArrayMap<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option<?> option = this.values.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            // Key bytes use Key.CHARSET and are cached on the Option itself, so an Option shared
            // by many Options is normally encoded once.
            Option.Updater updater = option.updater;
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.keyBytes, valueAt, messageDigest);
        }
    }

    public final <T> T get(Option<T> option) {
        // containsKey, not a null check, decides: a key stored with a null value returns null
        // rather than the option's default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.value;
    }

    public final boolean equals(Object other) {
        if (other instanceof Options) {
            Options otherOptions = (Options) other;
            return this.values.equals(otherOptions.values);
        }
        return false;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder("Options{");
        sb.append("values=").append(this.values);
        sb.append('}');
        return sb.toString();
    }

    public final void putAll(Options other) {
        this.values.putAll((h_2) other.values);
    }

    public final int hashCode() {
        return this.values.hashCode();
    }
}
