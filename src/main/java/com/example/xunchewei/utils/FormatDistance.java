/*
 * Measures great-circle distance between coordinates and shows it as metres or kilometres.
 */
package com.example.xunchewei.utils;

import android.widget.TextView;

import java.util.Locale;

/**
 * 两点间距离（米）及其显示
 */
public class FormatDistance {
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Haversine formula on a sphere of radius 6,371,000 m, with inputs in degrees.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // One degree of latitude apart at the same longitude gives about 111,195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    // 850 -> "850m"，1234 -> "1.2km"
    public static void displayDistance(TextView textView, int meters) {
        if (meters < 1000) {
            textView.setText(meters + "m");
        } else {
            // Locale.US keeps the decimal point a dot; 999 shows 999m and 1000 shows 1.0km.
            textView.setText(String.format(Locale.US, "%.1fkm", meters / 1000.0));
        }
    }
}
