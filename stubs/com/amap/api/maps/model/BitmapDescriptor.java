// Stand-in for AMap's marker icon (com.amap.api.maps.model): the drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
