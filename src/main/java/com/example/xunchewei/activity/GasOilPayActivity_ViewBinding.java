package com.example.xunchewei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xunchewei.R;
import com.willy.ratingbar.ScaleRatingBar;

public class GasOilPayActivity_ViewBinding<T extends GasOilPayActivity> implements Unbinder {
  protected T target;

  private View layoutBackView;

  private View layoutRightView;

  @UiThread
  public GasOilPayActivity_ViewBinding(final T target, View source) {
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
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.gasStationNameTv = Utils.findRequiredViewAsType(source, R.id.gas_station_name, "field 'gasStationNameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.gas_station_star_rating, "field 'ratingBar'", ScaleRatingBar.class);
    target.stationStarTv = Utils.findRequiredViewAsType(source, R.id.gas_station_star_tv, "field 'stationStarTv'", TextView.class);
    target.gasAddrTv = Utils.findRequiredViewAsType(source, R.id.gas_station_addr_tv, "field 'gasAddrTv'", TextView.class);
    target.mOilNumRecycleView = Utils.findRequiredViewAsType(source, R.id.oil_num_recycleview, "field 'mOilNumRecycleView'", RecyclerView.class);
    target.mOilGunRecycleView = Utils.findRequiredViewAsType(source, R.id.oil_gun_recycleview, "field 'mOilGunRecycleView'", RecyclerView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.discount_price_tv, "field 'discountPriceTv'", TextView.class);
    target.oilCountEt = Utils.findRequiredViewAsType(source, R.id.oil_count_tv, "field 'oilCountEt'", EditText.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.order_total_money_tv, "field 'totalPriceTv'", TextView.class);
    target.totalDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.order_total_discount_tv, "field 'totalDiscountPriceTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.real_pay_count_tv, "field 'payMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.gasStationNameTv = null;
    target.ratingBar = null;
    target.stationStarTv = null;
    target.gasAddrTv = null;
    target.mOilNumRecycleView = null;
    target.mOilGunRecycleView = null;
    target.discountPriceTv = null;
    target.oilCountEt = null;
    target.totalPriceTv = null;
    target.totalDiscountPriceTv = null;
    target.payMoneyTv = null;

    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    this.target = null;
  }
}
