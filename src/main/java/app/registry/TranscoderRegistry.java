/*
 * Registry of TranscoderEntry lists grouped into named buckets. bucketNames records each bucket
 * name once, in first-use order, and buckets maps each name to its list. getOrCreateEntries hands
 * out the live list for a name so callers can add to it. findRegisteredTypes walks buckets in that
 * order to report which result classes can come from a given input class.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import options.ResourceDecoder;

public final class TranscoderRegistry {
    public final ArrayList bucketNames = new ArrayList();
    public final HashMap buckets = new HashMap();

    /**
     * Collects each entry's resourceClass when cls can be used as the entry's data class and the
     * resource class fits the requested cls2. With entries String→Integer in bucket "a" and
     * Object→Integer in bucket "b", a query for (String, Number) returns just [Integer], taken
     * from bucket "a".
     */
    public final synchronized <T, R> List<Class<R>> findRegisteredTypes(Class<T> cls, Class<R> cls2) {
        ArrayList result = new ArrayList();

        for (String name : (ArrayList<String>) bucketNames) {
            List entries = (List) buckets.get(name);
            // A listed name without a bucket is skipped rather than failing.
            if (entries == null) {
                continue;
            }

            for (TranscoderEntry entry : (List<TranscoderEntry>) entries) {
                boolean matches = false;
                if (entry.dataClass.isAssignableFrom(cls)) {
                    matches = false;
                    if (cls2.isAssignableFrom(entry.resourceClass)) {
                        matches = true;
                    }
                }

                // Result classes are deduplicated, so the list keeps the order in which each class
                // was first found.
                if (matches && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }

        return result;
    }

    /**
     * Returns the stored list itself, so additions made by the caller show up in later queries.
     */
    public final synchronized List<TranscoderEntry<?, ?>> getOrCreateEntries(String str) {
        // The name is recorded only once, which fixes its position in the search order at first
        // use.
        if (!bucketNames.contains(str)) {
            bucketNames.add(str);
        }

        List entries = (List) buckets.get(str);
        if (entries == null) {
            entries = new ArrayList();
            buckets.put(str, entries);
        }

        return entries;
    }

    public static final class TranscoderEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        /**
         * Despite the field name, this holds a ResourceDecoder from the data type to the resource
         * type.
         */
        public final ResourceDecoder<T, R> transcoder;

        public TranscoderEntry(Class<T> dataClass, Class<R> cls2, ResourceDecoder<T, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = cls2;
            this.transcoder = transcoder;
        }
    }
}
