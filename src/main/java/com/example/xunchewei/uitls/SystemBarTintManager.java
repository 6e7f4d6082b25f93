/*
 * Colours the status bar, but only once tinting has been enabled: setStatusBarTintResource does
 * nothing until setStatusBarTintEnabled(true) has been called.
 */
package com.example.xunchewei.uitls;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 给状态栏着色
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (!enabled) {
            return;
        }
        Window window = activity.getWindow();
        // 半透明状态栏不显示颜色，改为系统绘制的着色状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor needs API 21 or later and takes effect only with the system-bar
        // background flag set above.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
