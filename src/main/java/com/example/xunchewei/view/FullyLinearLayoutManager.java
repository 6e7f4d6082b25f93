/*
 * Behaves exactly like LinearLayoutManager built from a Context, because that constructor is the
 * only one it exposes.
 */
package com.example.xunchewei.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表；高度为 wrap_content 时 LinearLayoutManager 的自动测量会排开全部条目
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
