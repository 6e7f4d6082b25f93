/*
 * Reserves space under each item and paints a bar of the same height there. Both setters return
 * this, so they can be chained.
 */
package com.example.xunchewei.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目下方的分割线
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Measured in pixels and used both as the bottom offset and as the bar height, so the bar
     * fills exactly the reserved gap.
     */
    private int dividerWidth = 1;
    /**
     * Paints black until setDividerColor is called.
     */
    private final Paint paint = new Paint();

    public ItemDivider setDividerWith(int width) {
        dividerWidth = width;
        return this;
    }

    public ItemDivider setDividerColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are drawn, and each bar spans the parent's padded width rather
        // than the child's width.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerWidth, paint);
        }
    }
}
