// Stand-in for AMap's navigation view callbacks (com.amap.api.navi); the stand-in view has no controls, so none.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
