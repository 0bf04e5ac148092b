// Stands in for the AMap 3D map SDK (com.amap.api:3dmap, whose renderer is native code): the map view. It draws no
// map tiles; it draws the circles and markers of its AMap around the camera centre (Web Mercator
// scale at the camera's zoom) on a plain background, and takes the activity's lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls are empty, and the view draws whether or not they are made, while the
     * SDK's view needs onCreate before use and onDestroy to free its renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Pixels per metre at the camera's latitude and zoom (256-px tiles). */
    private double pixelsPerMeter() {
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.getCameraTarget().latitude))
                / Math.pow(2, map.getZoom());
        return getResources().getDisplayMetrics().density / metersPerPixel;
    }

    /**
     * Uses a flat metres-per-degree approximation around the camera centre rather than the SDK's
     * Mercator projection, so points far from the centre land away from where the SDK would place
     * them.
     */
    private float[] toScreen(LatLng point) {
        LatLng c = map.getCameraTarget();
        double ppm = pixelsPerMeter();
        double dx = (point.longitude - c.longitude) * 111320.0 * Math.cos(Math.toRadians(c.latitude));
        double dy = (point.latitude - c.latitude) * 110540.0;
        return new float[]{(float) (getWidth() / 2.0 + dx * ppm), (float) (getHeight() / 2.0 - dy * ppm)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : map.getCircles()) {
            CircleOptions o = circle.getOptions();
            if (o.getCenter() == null) continue;
            float[] p = toScreen(o.getCenter());
            float r = (float) (o.getRadius() * pixelsPerMeter());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.getFillColor());
            canvas.drawCircle(p[0], p[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(o.getStrokeWidth());
            paint.setColor(o.getStrokeColor());
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) continue;
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getOptions().getIcon() == null ? null
                    : BitmapFactory.decodeResource(getResources(), marker.getOptions().getIcon().getResourceId());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
