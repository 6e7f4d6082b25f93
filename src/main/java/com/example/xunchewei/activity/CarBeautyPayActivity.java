/*
 * Lets the user enter the pre-discount total for a car beauty shop passed in through the intent,
 * shows what is left to pay after the shop's fixed discount, and saves the order. The CarBeauty
 * extra is required: without it the activity finishes before any view setup. A TextWatcher keeps
 * the real-pay text in step with the entered total; checkOrder reads both fields back, builds a
 * GasOrder for the next screen, posts matching values to the save-order API, and on success opens
 * the payment-type screen with that order.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.model.BaseResponse;
import com.example.xunchewei.model.CarBeauty;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

public class CarBeautyPayActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.gas_station_name)
    TextView gasStationNameTv;
    @BindView(R.id.gas_station_addr_tv)
    TextView gasAddrTv;
    @BindView(R.id.order_total_discount_tv)
    TextView totalDiscountPriceTv;
    @BindView(R.id.order_total_money_tv)
    EditText totalPriceTv;
    @BindView(R.id.real_pay_count_tv)
    TextView payMoneyTv;// 实际支付

    /**
     * Read once from the "carBeautyDetail" extra; every label, the pay calculation and the order
     * fields rely on it being non-null.
     */
    private CarBeauty mCarBeauty;
    /**
     * Formats to exactly two decimals with at least one integer digit, e.g. 84.5 becomes "84.50"
     * and 0.456 becomes "0.46".
     */
    private DecimalFormat orderPriceDecimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_beauty_pay_order);
        ButterKnife.bind(this);
        mCarBeauty = (CarBeauty) getIntent().getSerializableExtra("carBeautyDetail");
        // Finishing here skips initView, so no view is touched when the extra is missing.
        if (mCarBeauty == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        titleTv.setText(mCarBeauty.beautyName);
        gasStationNameTv.setText(mCarBeauty.beautyName);
        gasAddrTv.setText(mCarBeauty.address);
        totalDiscountPriceTv.setText("共计优惠了" + mCarBeauty.discountMoney + "元");
        totalPriceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the field may be cleared while typing
                if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    // An empty field or a lone dot cannot be parsed as a double, so returning here
                    // leaves the pay amount at its last value instead of updating it.
                    return;
                }
                // Example: typing 100 with a discountMoney of 15.5 gives 100 - 15.5 = 84.5,
                // written to the pay field as "84.50".
                double totalPriceVal = Double.parseDouble(s.toString());
                payMoneyTv.setText(orderPriceDecimalFormat.format(totalPriceVal - mCarBeauty.discountMoney));
            }
        });
    }

    /**
     * ButterKnife routes clicks from both ids here; the pay button has no bound field and is
     * handled only through this switch.
     */
    @OnClick({R.id.layout_back, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.pay_now_btn:
                checkOrder(view);
                break;
        }
    }

    public void checkOrder(View v) {
        // Same empty and lone-dot check as the text watcher; once the total passes it, the watcher
        // has already written a pay amount computed from that text.
        if (TextUtils.isEmpty(totalPriceTv.getText().toString()) || ".".equals(totalPriceTv.getText().toString())) {
            ToastUtil.show(this, "请输入优惠前总价");
        } else {
            // This local order carries the values to the payment screen, while the request below
            // sends its own parameters built from the same sources, so a change to one side must
            // be mirrored in the other.
            final GasOrder mGasOrder = new GasOrder();
            mGasOrder.discountMoney = mCarBeauty.discountMoney;//  优惠额度
            mGasOrder.totalMoney = Double.parseDouble(totalPriceTv.getText().toString());//   优惠前总支付
            mGasOrder.oilGun = "0";// 0
            mGasOrder.oilType = "0";// 0
            // The pay amount is read back from the formatted label, so it is already rounded to
            // two decimals.
            mGasOrder.payMoney = Double.parseDouble(payMoneyTv.getText().toString());// 优惠后支付
            // The stored user ID defaults to an empty string, and Integer.parseInt throws
            // NumberFormatException on it, so this path expects a logged-in user.
            mGasOrder.memberId = Integer.parseInt((String) SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", ""));// 用户ID
            mGasOrder.relaId = mCarBeauty.id; // 洗车ID
            mGasOrder.gasOilNum = 0;
            mGasOrder.orderType = "汽车美容";
            mGasOrder.type = 2;
            mGasOrder.beautyName = mCarBeauty.beautyName;
            // tag(this) groups the request under this activity for OkGo's cancel-by-tag;
            // totalMoney and payMoney go out as the raw field texts rather than the parsed
            // doubles.
            OkGo.<String>post(Api.SAVE_ORDER)
                    .tag(this)
                    .params("orderType", "汽车美容")
                    .params("relaId", mCarBeauty.id)
                    .params("oilType", "0")
                    .params("oilGun", "0")
                    .params("gasOilNum", "0")
                    .params("totalMoney", totalPriceTv.getText().toString())
                    .params("payMoney", payMoneyTv.getText().toString())
                    .params("discountMoney", mCarBeauty.discountMoney)
                    .params("type", 2)
                    .params("status", 2)
                    .params("memberId", String.valueOf(SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", "")))
                    .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                BaseResponse baseResponse = FastJsonUtils.parseObject(response.body(), BaseResponse.class);
                                if (null != baseResponse) {
                                    // Only SUCCESS_CODE2 counts as success here: its message is
                                    // shown and the payment-type screen opens with the prepared
                                    // order; on any other code a non-empty message is shown and
                                    // nothing else happens.
                                    if (Api.SUCCESS_CODE2 == baseResponse.result) {
                                        ToastUtil.show(CarBeautyPayActivity.this, baseResponse.msg);
                                        Intent openPayType = new Intent(CarBeautyPayActivity.this, GasPaySelectTypeActivity.class);
                                        // The source marker tells the payment screen this order
                                        // comes from car beauty rather than a gas station.
                                        openPayType.putExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", IntentConst.FROM_CAR_BEAUTY_TYPE); // 洗车订单
                                        openPayType.putExtra("gasOrderDetail", mGasOrder); // 加油订单信息
                                        startActivity(openPayType);
                                    } else if(!Utils.isEmpty(baseResponse.msg)){
                                        ToastUtil.show(CarBeautyPayActivity.this, baseResponse.msg);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or launch exceptions are swallowed and logged only when
                                // debug logging is on, so the user gets no feedback in that case.
                                if (Logger.isDebugable()) {
                                    Logger.d("xunchewei", "requestGasStation error", e);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Runs the loading-dialog callback's own error handling first, then
                            // shows the app-wide result toast for this response.
                            super.onError(response);
                            AppApplication.showResultToast(CarBeautyPayActivity.this, response);
                        }
                    });
        }
    }
}
