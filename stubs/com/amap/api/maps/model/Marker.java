// Stand-in for AMap's marker (com.amap.api.maps.model); its view is a small image in the MapView.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final View view;
    private final String title;
    private final String snippet;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options, View view) {
        this.map = map;
        this.view = view;
        title = options.getTitle();
        snippet = options.getSnippet();
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        // Only the stored field changes here and the marker's view stays where it was, while AMap
        // moves the marker on the map.
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public void remove() {
        hideInfoWindow();
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
