// Stand-in for AMap's map UI settings (com.amap.api.maps); no controls are drawn.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
