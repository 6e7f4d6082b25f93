// Stand-in for RollViewPager's banner (com.jude.rollviewpager): a ViewPager turning every 3 s, dots below.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {
    /**
     * The delay is fixed here and the constructor reads no XML attributes, whereas the library
     * takes the delay from the view's play-delay attribute.
     */
    private static final int DELAY = 3000;
    private ViewPager viewPager;
    private LoopPagerAdapter adapter;
    private ColorPointHintView hintView;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position % adapter.getRealCount());
                }
            }
        });
    }

    // 翻页动画沿用 ViewPager 自己的时长
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getCount() / 2, false);
        if (adapter.getRealCount() > 1) {
            postDelayed(turn, DELAY);
        }
    }

    // 在 setAdapter 之后调用：圆点数取自适配器，第一个点亮
    public void setHintView(ColorPointHintView hintView) {
        this.hintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        hintView.initView(adapter.getRealCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
