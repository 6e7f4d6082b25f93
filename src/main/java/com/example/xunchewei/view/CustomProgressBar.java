/*
 * A ProgressBar that takes the platform's horizontal style as its default style attribute when
 * inflated from XML.
 */
package com.example.xunchewei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 上传进度条（水平，0-100）
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
