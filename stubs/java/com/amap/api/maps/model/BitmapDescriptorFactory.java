// Stands in for the AMap 3D map SDK (com.amap.api:3dmap, whose renderer is native code): makes marker images.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
