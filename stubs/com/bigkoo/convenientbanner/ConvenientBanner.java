// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a looping ViewPager of holder pages that turns itself.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private ViewPager viewPager;
    private List<T> datas;
    private long delay;
    private OnItemClickListener itemClickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Each tick moves one page forward and schedules the next; a touch does not pause
            // turning here, unlike ConvenientBanner, which stops on touch down and resumes on
            // release.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, delay);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // 多于一页时页数放大，首尾相接；回调和点击给出的都是数据里的真实位置
    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return realCount() > 1 ? realCount() * 1000 : realCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = position % realCount();
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), real, ConvenientBanner.this.datas.get(real));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(real);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() / 2, false);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position % realCount(), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position % realCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void startTurning(long delay) {
        this.delay = delay;
        removeCallbacks(turn);
        if (realCount() > 1) {
            postDelayed(turn, delay);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int realCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
