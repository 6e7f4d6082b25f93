// Stand-in for AMap's navigation callbacks (com.amap.api.navi); only those the app uses.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();

    void onArriveDestination();
}
