// Stand-in for AMap's navigation engine (com.amap.api.navi); no route is computed, it follows the device location to the end point.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi implements AMapLocationListener {
    /** 距终点不超过此米数即到达 */
    private static final float ARRIVE_METERS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AMapLocationClient locationClient;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng end;

    private AMapNavi(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
    }

    /** 替身每次给出一个新引擎，不跨页面共享 */
    public static AMapNavi getInstance(Context context) {
        return new AMapNavi(context);
    }

    /** 引擎随即初始化完毕：在主线程回调 onInitNaviSuccess */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public int strategyConvert(boolean congestion, boolean avoidHighSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        // This stub always returns 0 whatever the flags, while AMap derives a strategy code from
        // them.
        return 0;
    }

    /** 记下终点，在主线程回调 onCalculateRouteSuccess */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        end = to.get(to.size() - 1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** 持续定位，直到到达终点 */
    public boolean startNavi(int naviType) {
        locationClient.startLocation();
        return true;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        float[] meters = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), end.getLatitude(), end.getLongitude(), meters);
        // Arrival here is a straight-line distance to the last end point, not progress along a
        // computed route as in AMap.
        if (meters[0] <= ARRIVE_METERS) {
            stopNavi();
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
        }
    }

    public void stopNavi() {
        locationClient.stopLocation();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        locationClient.onDestroy();
        listeners.clear();
    }
}
