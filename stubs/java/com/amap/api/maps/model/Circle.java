// Stands in for the AMap 3D map SDK (com.amap.api:3dmap, whose renderer is native code): a circle (radius in metres) on the map.
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;
    private final Runnable onChange;
    private boolean removed;

    public Circle(CircleOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void setRadius(double meters) {
        options.radius(meters);
        onChange.run();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }
}
