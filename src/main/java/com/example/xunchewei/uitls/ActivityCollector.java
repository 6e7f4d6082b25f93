/*
 * Static registry of activities that finishAll closes together; each one added is held until
 * finishAll clears the list.
 */
package com.example.xunchewei.uitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录个人中心相关页面，注销时一并关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
