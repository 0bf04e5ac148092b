/*
 * Holds shared defaults for loading: a static LoadPath built once, plus a per-instance cache of
 * LoadPaths keyed by CacheKey and an atomically swapped active key.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import geofence.GeoFenceChecker;
import key.CacheKey;

public final class JobDefaults {
    public static final LoadPath<?, ?, ?> defaultFactory;
    public final androidx.collection.a_2<CacheKey, LoadPath<?, ?, ?>> cache = new androidx.collection.a_2<>();
    public final AtomicReference<CacheKey> activeKey = new AtomicReference();

    static {
        // The default path is built in the static initializer from one DecodePath that uses Object
        // for all three types, an empty list, a GeoFenceChecker and a null last argument. It is
        // wrapped in a singleton list.
        List emptyList = Collections.emptyList();
        DecodePath decodePath = new DecodePath(Object.class, Object.class, Object.class, emptyList, new GeoFenceChecker(), null);
        defaultFactory = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(decodePath), null);
    }
}
