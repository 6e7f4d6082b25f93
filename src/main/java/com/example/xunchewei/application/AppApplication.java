/*
 * Process-wide holder for shared services: one Volley RequestQueue, a list of live activities kept
 * up to date by lifecycle callbacks, and an AMap location client whose listener publishes each
 * good fix. getInstance returns the object set in onCreate, so it is null before the application
 * has been created. A successful fix is stored in Global and saved as strings in preferences,
 * which is where the list screens read their coordinates. exit finishes every tracked activity.
 */
package com.example.xunchewei.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    private static AppApplication instance;
    private RequestQueue mRequestQueue;
    // 当前打开的页面，exit() 时全部关闭
    private final List<Activity> activities = new ArrayList<>();
    // 定位客户端，首页设置参数后启动
    public AMapLocationClient mLocationClient;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so code that runs later during startup can call getInstance.
        instance = this;
        mRequestQueue = Volley.newRequestQueue(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added when created and removed when destroyed, so the list holds
                // only activities that have not yet been destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // This only creates the client and its listener; nothing here calls startLocation.
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 means success. A null location or any other code only sets
                // the fail flag, leaving the last good fix and the success flag as they were.
                if (location != null && location.getErrorCode() == 0) {
                    Global.localAmapLocation = location;
                    // The coordinates are saved as strings, to match the String casts and "0"
                    // defaults that the readers use.
                    SpUtils.put(AppApplication.this, "LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
                    SpUtils.put(AppApplication.this, "LOCATION_LONTITUDE", String.valueOf(location.getLongitude()));
                    Global.LOCATION_FAIL_TAG = false;
                    Global.LOCATION_SUCCESS_TAG = true;
                } else {
                    Global.LOCATION_FAIL_TAG = true;
                }
            }
        });
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * 退出：关闭所有打开的页面
     */
    public void exit() {
        // The loop runs over a copy, so the lifecycle callbacks can change the live list without
        // disturbing it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * OkGo 请求失败时提示错误
     */
    public static void showResultToast(Context context, Response<String> response) {
        Throwable e = response.getException();
        String msg;
        // If there is an exception, its message is shown, or its class name when the message is
        // null. Otherwise the HTTP status code and reason are shown.
        if (e != null) {
            msg = "网络请求失败：" + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        } else {
            msg = "请求失败：" + response.code() + " " + response.message();
        }
        ToastUtil.show(context, msg);
    }
}
