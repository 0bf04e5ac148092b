// Stands in for the AMap search SDK's place (com.amap.api:search): a found place's name and point.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, LatLonPoint latLonPoint) {
        this.title = title;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() { return title; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
