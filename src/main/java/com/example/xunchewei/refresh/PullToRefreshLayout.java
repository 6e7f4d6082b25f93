/*
 * Turns vertical drags into refresh and load-more callbacks. onInterceptTouchEvent records where
 * the finger went down and takes over the gesture once it has moved more than a quarter of the
 * trigger distance in a direction the list allows. On release, onTouchEvent fires onRefresh or
 * onLoadMore if the whole drag reached 60dp. The loading flag blocks further triggers until the
 * caller invokes refreshFinish, and loadmoreF and loadmoreFR switch upward loading off and on.
 * Nothing moves on screen; only the callbacks fire.
 */
package com.example.xunchewei.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 包住一个 PullableListView：在顶部下拉松手刷新，在底部上拉松手加载更多
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final float triggerDistance;
    private float downY;
    // 刷新或加载进行中，refreshFinish 前不再触发
    private boolean loading;
    // 已无更多数据时为 false
    private boolean canLoadMore = true;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in pixels: at density 2.0 the release threshold is 120px and interception starts
        // past 30px.
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int result) {
        // Only clears the loading flag; the result value does not affect state.
        loading = false;
    }

    // 没有更多数据，停用上拉加载
    public void loadmoreF() {
        canLoadMore = false;
    }

    // 重新启用上拉加载
    public void loadmoreFR() {
        canLoadMore = true;
    }

    /**
     * Looks up the first PullableListView child on each call; with none, direction returns 0 and
     * no gesture is taken.
     */
    private PullableListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView) {
                return (PullableListView) child;
            }
        }
        return null;
    }

    /**
     * Returns 1 for a downward pull at the top, -1 for an upward pull at the bottom while loading
     * more is allowed, and 0 otherwise.
     */
    private int direction(float dy) {
        PullableListView list = list();
        if (loading || listener == null || list == null) {
            return 0;
        }
        // A positive dy means the finger moved down.
        if (dy > 0 && list.canPullDown()) {
            return 1;
        }
        if (dy < 0 && canLoadMore && list.canPullUp()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Taking over only past this distance lets taps and ordinary list scrolls reach the
            // list.
            return Math.abs(dy) > triggerDistance / 4 && direction(dy) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // At density 2, a 100px drag is under 120px, so that release triggers nothing.
            int dir = Math.abs(dy) >= triggerDistance ? direction(dy) : 0;
            if (dir != 0) {
                // Set before the callback so another release cannot trigger until refreshFinish.
                loading = true;
                if (dir > 0) {
                    listener.onRefresh(this);
                } else {
                    listener.onLoadMore(this);
                }
            }
        }
        // Consuming every event keeps the rest of an intercepted gesture, including its UP, coming
        // here.
        return true;
    }
}
