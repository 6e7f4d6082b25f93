package com.example.xunchewei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xunchewei.R;
import com.willy.ratingbar.ScaleRatingBar;

public class GasDetailActivity_ViewBinding<T extends GasDetailActivity> implements Unbinder {
  protected T target;

  private View layoutBackView;

  private View layoutRightView;

  @UiThread
  public GasDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.gas_station_name, "field 'stationNameTv'", TextView.class);
    target.stationRatingBarTv = Utils.findRequiredViewAsType(source, R.id.gas_station_star_rating, "field 'stationRatingBarTv'", ScaleRatingBar.class);
    target.stationStarTv = Utils.findRequiredViewAsType(source, R.id.gas_station_star_tv, "field 'stationStarTv'", TextView.class);
    target.stationAddrTv = Utils.findRequiredViewAsType(source, R.id.gas_station_addr_tv, "field 'stationAddrTv'", TextView.class);
    target.stationOilPriceTv = Utils.findRequiredViewAsType(source, R.id.oil_old_price_tv, "field 'stationOilPriceTv'", TextView.class);
    target.stationCompareCommonPriceTv = Utils.findRequiredViewAsType(source, R.id.gas_station_discount_common_desc_tv, "field 'stationCompareCommonPriceTv'", TextView.class);
    target.stationComparePriceTv = Utils.findRequiredViewAsType(source, R.id.gas_station_discount_station_desc_tv, "field 'stationComparePriceTv'", TextView.class);
    target.stationDistanceTv = Utils.findRequiredViewAsType(source, R.id.gas_station_distance_tv, "field 'stationDistanceTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.titleTv = null;
    target.stationNameTv = null;
    target.stationRatingBarTv = null;
    target.stationStarTv = null;
    target.stationAddrTv = null;
    target.stationOilPriceTv = null;
    target.stationCompareCommonPriceTv = null;
    target.stationComparePriceTv = null;
    target.stationDistanceTv = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    this.target = null;
  }
}
