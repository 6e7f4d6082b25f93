/*
 * ListView that reports whether its content sits exactly at the top or bottom edge, which
 * PullToRefreshLayout checks before it allows a pull in that direction.
 */
package com.example.xunchewei.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的 ListView，告诉 PullToRefreshLayout 是否到顶/到底
 */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean canPullDown() {
        // An empty list counts as being at both the top and the bottom, so either pull is allowed.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // At the top means the first adapter item is visible and its view is not scrolled above
        // the top padding.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        // At the bottom means the last item is visible and its view ends inside the bottom
        // padding.
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
