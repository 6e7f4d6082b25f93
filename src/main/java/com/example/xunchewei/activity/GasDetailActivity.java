/*
 * Shows one gas station's details from the intent, including its saving against the market price,
 * and a three-tab pager of orders, 30-day returning customers and reviews. onCreate closes the
 * screen if no station was passed. Otherwise initView fills the header, works out the market
 * discount from the optional oil type list and links the TabLayout and ViewPager in both
 * directions. The right button hands the station to GasOilPayActivity.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.fragment.BaseFragment;
import com.example.xunchewei.fragment.LatestMonthReturnFragment;
import com.example.xunchewei.fragment.RealTimeOrderFragment;
import com.example.xunchewei.fragment.StationCommentFragment;
import com.example.xunchewei.model.GasOilType;
import com.example.xunchewei.model.GasOilTypeModel;
import com.example.xunchewei.model.GasStation;
import com.willy.ratingbar.ScaleRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GasDetailActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.gas_station_name)
    TextView stationNameTv;
    @BindView(R.id.gas_station_star_rating)
    ScaleRatingBar stationRatingBarTv;
    @BindView(R.id.gas_station_star_tv)
    TextView stationStarTv;
    @BindView(R.id.gas_station_addr_tv)
    TextView stationAddrTv;
    @BindView(R.id.oil_old_price_tv)
    TextView stationOilPriceTv;
    @BindView(R.id.gas_station_distance_tv)
    TextView stationDistanceTv;
    @BindView(R.id.gas_station_discount_common_desc_tv)
    TextView stationCompareCommonPriceTv;
    @BindView(R.id.gas_station_discount_station_desc_tv)
    TextView stationComparePriceTv;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private GasStation mGasStation;
    private GasOilTypeModel mGasOilTypeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station_detail);
        ButterKnife.bind(this);
        mGasStation = (GasStation) getIntent().getSerializableExtra("gasStationDetail");
        // Optional. Without it the market-price line keeps whatever text the layout gives it.
        mGasOilTypeModel = (GasOilTypeModel) getIntent().getSerializableExtra("gasOilType");
        if (mGasStation == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        // When the name is empty, the title and name views keep their layout text.
        if (!TextUtils.isEmpty(mGasStation.stationName)) {
            titleTv.setText(mGasStation.stationName);
            stationNameTv.setText(mGasStation.stationName);
        }
        layoutRight.setVisibility(View.VISIBLE);
        rightTv.setText("去加油");
        stationRatingBarTv.setRating((float) mGasStation.star);
        stationStarTv.setText(String.valueOf(mGasStation.star));
        stationAddrTv.setText(mGasStation.address);
        stationOilPriceTv.setText("¥ " + mGasStation.oilPrice);
        stationDistanceTv.setText(mGasStation.distance);
        stationComparePriceTv.setText("比油站价优惠" + mGasStation.discountPrice + "元");
        if (null != mGasOilTypeModel) {
            // Finds the oil type whose dictname equals the station's oilNum and shows remark minus
            // the station price as the saving. For example, remark 7.50 and oilPrice 6.98 give
            // "比市场价优惠0.52元". If several types match, the last one's text stays; if none match, the
            // text is never set.
            for (GasOilType each : mGasOilTypeModel.data) {
                if (TextUtils.equals(each.dictname, mGasStation.oilNum)) {
                    stationCompareCommonPriceTv.setText("比市场价优惠" + new DecimalFormat("0.00").format(each.remark - mGasStation.oilPrice) + "元");
                }
            }
        }

        // The tabs are added in the same order as the adapter's fragments, so tab position i
        // selects page i. Reordering one list without the other would open the wrong page.
        mViewPager.setAdapter(new SamplePagerAdapter(getSupportFragmentManager()));
        mTabLayout.addTab(mTabLayout.newTab().setText("订单列表"));
        mTabLayout.addTab(mTabLayout.newTab().setText("30日回头客"));
        mTabLayout.addTab(mTabLayout.newTab().setText("车友评价"));

        // Tab taps move the pager, and the page-change listener added below does the reverse, so a
        // swipe highlights the matching tab.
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

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_right:
                Intent intent = new Intent(this, GasOilPayActivity.class);
                intent.putExtra("gasStationDetail", mGasStation);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the three fragments once, when the adapter is created, each with the current station,
     * and hands back those same instances. getItem looks them up by index, so valid positions run
     * from 0 to 2.
     */
    private class SamplePagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();

        private SamplePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new RealTimeOrderFragment(mGasStation));
            fragments.add(new LatestMonthReturnFragment(mGasStation));
            fragments.add(new StationCommentFragment(mGasStation));
        }

        @Override
        public int getCount() {
            // The count follows the list size, which is fixed at 3 by the constructor and matches
            // the three tabs.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
