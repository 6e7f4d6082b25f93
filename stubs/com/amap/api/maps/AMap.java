// Stand-in for AMap's map controller (com.amap.api.maps); keeps the camera target, listeners and markers (as views in the MapView).
package com.amap.api.maps;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private LocationSource locationSource;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    // A click anywhere on the MapView reports the current camera target, not the
                    // tapped point that AMap gives.
                    mapClickListener.onMapClick(target);
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        // Only the update's target is kept, and zoom and other camera changes are dropped, while
        // AMap applies them.
        if (update.target != null) {
            target = update.target;
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** 开启时像地图一样调用定位源的 activate */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
            });
        }
    }

    /** 标记是 MapView 里的一个小图片，点击它如同点击地图上的标记 */
    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        view.setImageResource(options.getIcon().resId);
        final Marker marker = new Marker(this, options, view);
        view.setTag(marker);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        mapView.addView(view);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            bounds.include(option.getPosition());
        }
        if (moveToCenter && !options.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    /** 供 Marker 调用：显示 marker 的信息窗口（null 时隐藏），视图取自 InfoWindowAdapter */
    public void showInfoWindow(final Marker marker) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindowMarker = marker;
        infoWindow = null;
        if (marker == null) {
            return;
        }
        // With no InfoWindowAdapter set, this throws, where AMap falls back to its default window.
        // AMap also calls getInfoContents when getInfoWindow returns null, but this stub never
        // does.
        infoWindow = infoWindowAdapter.getInfoWindow(marker);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(infoWindow);
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
