/*
 * FrameLayout that switches between its inflated children and a centred grey text view that it
 * creates itself. The constructor adds the text view hidden. show either hides the text and
 * reveals all other children or does the reverse, so every other child counts as content.
 */
package com.example.xunchewei.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容/空数据切换容器：布局中的子 View 为内容，空数据时改为显示提示文字
 */
public class LoadingLayout extends FrameLayout {
    private final TextView emptyView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(GONE);
        // Added during construction, so it comes before any children inflated from XML in child
        // order.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showEmpty(String msg) {
        emptyView.setText(msg);
        // The new text stays for later calls to showEmpty() without a message.
        showEmpty();
    }

    public void showEmpty() {
        show(true);
    }

    public void showContent() {
        show(false);
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    /**
     * An identity comparison picks out the text view; every other child, however many there are,
     * gets the opposite visibility.
     */
    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView) {
                child.setVisibility(empty ? VISIBLE : GONE);
            } else {
                // GONE rather than INVISIBLE, so hidden content takes no space.
                child.setVisibility(empty ? GONE : VISIBLE);
            }
        }
    }
}
