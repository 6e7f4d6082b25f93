// Stand-in for AMap's navigation view (com.amap.api.navi); nothing is drawn.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped in this stub; AMap reports navigation view events to it.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
