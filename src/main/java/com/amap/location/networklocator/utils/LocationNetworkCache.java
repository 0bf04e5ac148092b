/*
 * Declares a final class whose constructor creates a hash set and a Long-keyed map of
 * AmapLocationNetwork values capped at ten entries.
 */
package com.amap.location.networklocator.utils;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationNetworkCache {
    public LocationNetworkCache() {
        // The caches are built here but not kept.
        new HashSet<>();
        new LinkedHashMap<Long, AmapLocationNetwork>(10) {
            @Override
            public boolean removeEldestEntry(Map.Entry<Long, AmapLocationNetwork> eldest) {
                // An eleventh insertion evicts the oldest entry.
                return size() > 10;
            }
        };
    }
}
