package com.example.xunchewei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xunchewei.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131755214;

  private View view2131755219;

  private View view2131755222;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivResultReturn = Utils.findRequiredViewAsType(source, R.id.iv_result_return, "field 'ivResultReturn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_go_back, "field 'llTitleGoBack' and method 'onViewClicked'");
    target.llTitleGoBack = Utils.castView(view, R.id.ll_title_go_back, "field 'llTitleGoBack'", LinearLayout.class);
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.etLoginPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_login_password_again, "field 'etLoginPasswordAgain'", EditText.class);
    target.etLoginYzm = Utils.findRequiredViewAsType(source, R.id.et_login_yzm, "field 'etLoginYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm' and method 'onViewClicked'");
    target.tvYzm = Utils.castView(view, R.id.tv_yzm, "field 'tvYzm'", TextView.class);
    view2131755219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRegisterYzm = Utils.findRequiredViewAsType(source, R.id.ll_register_yzm, "field 'llRegisterYzm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131755222 = view;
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

    target.ivResultReturn = null;
    target.llTitleGoBack = null;
    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.etLoginPasswordAgain = null;
    target.etLoginYzm = null;
    target.tvYzm = null;
    target.llRegisterYzm = null;
    target.btnOk = null;

    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755219.setOnClickListener(null);
    view2131755219 = null;
    view2131755222.setOnClickListener(null);
    view2131755222 = null;

    this.target = null;
  }
}
