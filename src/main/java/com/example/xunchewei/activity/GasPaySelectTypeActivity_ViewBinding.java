package com.example.xunchewei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xunchewei.R;

/**
 * Binds views and click listeners into a GasPaySelectTypeActivity. The constructor fills the
 * fields and unbind clears them.
 */
public class GasPaySelectTypeActivity_ViewBinding<T extends GasPaySelectTypeActivity> implements Unbinder {
  protected T target;

  private View layoutBackView;

  private View layoutRightView;

  @UiThread
  public GasPaySelectTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is absent from source or the view has another type,
    // so each of these ids must be in the layout.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    View view;
    // layout_back is both a field and a click target, so the view is also kept for unbind to clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.oilGunTv = Utils.findRequiredViewAsType(source, R.id.oil_gun_tv, "field 'oilGunTv'", TextView.class);
    target.oilTypeTv = Utils.findRequiredViewAsType(source, R.id.oil_type_num_tv, "field 'oilTypeTv'", TextView.class);
    target.oilPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_pay_money_tv, "field 'oilPayMoneyTv'", TextView.class);
    target.beautyPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.beauty_order_pay_money_tv, "field 'beautyPayMoneyTv'", TextView.class);
    target.beautyNameTv = Utils.findRequiredViewAsType(source, R.id.car_beauty_name_tv, "field 'beautyNameTv'", TextView.class);
    target.payGasOilLL = Utils.findRequiredViewAsType(source, R.id.pay_by_gas_station_ll, "field 'payGasOilLL'", LinearLayout.class);
    target.payCarBeautyLL = Utils.findRequiredViewAsType(source, R.id.pay_by_car_beauty_ll, "field 'payCarBeautyLL'", LinearLayout.class);
    target.orderCheckWorkerTv = Utils.findRequiredViewAsType(source, R.id.order_check_tv, "field 'orderCheckWorkerTv'", TextView.class);
    target.oilPayByAlipayIv = Utils.findRequiredViewAsType(source, R.id.pay_by_alipay_iv, "field 'oilPayByAlipayIv'", ImageView.class);
    target.oilPayByWeixinIv = Utils.findRequiredViewAsType(source, R.id.pay_by_weixin_iv, "field 'oilPayByWeixinIv'", ImageView.class);
    // layout_right gets no field, only a listener routed to onViewClicked, which takes no action
    // for that id.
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
    // A second unbind throws here. target is nulled last, as the marker that bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references after unbind.
    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.oilGunTv = null;
    target.oilTypeTv = null;
    target.oilPayMoneyTv = null;
    target.beautyPayMoneyTv = null;
    target.beautyNameTv = null;
    target.payGasOilLL = null;
    target.payCarBeautyLL = null;
    target.orderCheckWorkerTv = null;
    target.oilPayByAlipayIv = null;
    target.oilPayByWeixinIv = null;

    // The listeners capture target, so they are removed as well.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;

    this.target = null;
  }
}
