/*
 * Shrinks a ViewPager page horizontally as it scrolls off, pinning the pivot to its outer edge;
 * pages more than one width away are skipped.
 */
package com.example.xunchewei.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 手风琴式翻页效果：离开的页面向其外侧边缘横向收缩
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            return;
        }
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        // Position -0.25 gives scaleX 0.75 and position 0.5 gives 0.5, so a page reaches zero
        // width at ±1.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
