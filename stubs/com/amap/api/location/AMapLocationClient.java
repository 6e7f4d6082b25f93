// Stand-in for AMap's location client (com.amap.api.location); fixes come from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * 先在主线程送出最近一次的已知位置（没有且无法监听时送出错误码 12），
     * 再按需监听位置更新：连续定位，或单次定位但还没有位置时。
     */
    public void startLocation() {
        Location last = null;
        boolean listening = false;
        try {
            for (String provider : PROVIDERS) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            if (last == null || !option.isOnceLocation()) {
                for (String provider : PROVIDERS) {
                    locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
                listening = true;
            }
        } catch (RuntimeException e) {
            // 没有定位权限或没有该定位源
        }
        if (last == null && listening) {
            return;
        }
        // In AMap, code 12 means a missing location permission. This stub sends it whenever no fix
        // is known and no updates could be requested.
        final AMapLocation location = last != null ? new AMapLocation(last) : new AMapLocation(12, "定位失败，没有可用的位置");
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        if (option.isOnceLocation()) {
            locationManager.removeUpdates(this);
        }
        deliver(new AMapLocation(location));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
