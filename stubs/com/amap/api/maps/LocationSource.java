// Stand-in for AMap's my-location source (com.amap.api.maps); AMap.setMyLocationEnabled activates it.
package com.amap.api.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
