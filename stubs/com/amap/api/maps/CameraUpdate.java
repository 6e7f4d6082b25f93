// Stand-in for AMap's camera change (com.amap.api.maps): a new target (null keeps it); zoom is not kept.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
