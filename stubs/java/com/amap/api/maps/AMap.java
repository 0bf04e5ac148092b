// Stands in for the AMap 3D map SDK (com.amap.api:3dmap, whose renderer is native code): the map's state: camera, markers and circles, drawn by TextureMapView.
package com.amap.api.maps;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;

    AMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        zoom = update.zoom;
        onChange.run();
    }

    /**
     * Jumps at once with no animation, unlike the SDK's animated move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChange);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, onChange);
        circles.add(circle);
        onChange.run();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        for (Marker m : markers) m.remove();
        for (Circle c : circles) c.remove();
        markers.clear();
        circles.clear();
        onChange.run();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    public List<Marker> getMarkers() {
        List<Marker> live = new ArrayList<>();
        for (Marker m : markers) if (!m.isRemoved()) live.add(m);
        return live;
    }

    public List<Circle> getCircles() {
        List<Circle> live = new ArrayList<>();
        for (Circle c : circles) if (!c.isRemoved()) live.add(c);
        return live;
    }
}
