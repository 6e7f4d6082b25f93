/*
 * Shows the user's orders on two pages: gas station orders first and car beauty orders second.
 * Each page is a MyOrderListFragment built with its order type. The TabLayout and ViewPager are
 * linked in both directions: selecting a tab moves the pager, and swiping a page updates the
 * selected tab.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.fragment.MyOrderListFragment;

/**
 * 我的订单：加油订单和洗车美容订单两个标签页。
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        titleTv.setText("我的订单");
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Both fragments are created once, together with the adapter, and returned by
            // position. Index 0 pairs with the first tab and index 1 with the second.
            private Fragment[] fragments = {new MyOrderListFragment(IntentConst.MY_ORDER_GAS_STATION),
                    new MyOrderListFragment(IntentConst.MY_ORDER_CAR_BEAUTY)};

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        // Tabs are added by hand, in the same order as the fragments array. The two must stay
        // aligned, because tab positions and page positions are matched directly.
        mTabLayout.addTab(mTabLayout.newTab().setText("加油"));
        mTabLayout.addTab(mTabLayout.newTab().setText("汽车美容"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This listener moves the tab selection as the pager changes page, completing the link set
        // up by the tab listener above.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked(View view) {
        finish();
    }
}
