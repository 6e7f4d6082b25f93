/*
 * Payment screen for an order passed in as the serialized extra "gasOrderDetail". An int extra
 * decides whether the car-beauty panel or the gas-station panel is shown, and initView fills the
 * matching fields. Payment needs two things, checked in this order: the staff-confirmation view
 * must be selected, and exactly one of the two wallets must be selected. Only then is the wallet
 * app launched by its URL scheme, after an install check. All of this state lives in the selected
 * flags of views, not in fields.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.utils.AppUtil;
import com.example.xunchewei.utils.ToastUtil;

public class GasPaySelectTypeActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.oil_gun_tv)
    TextView oilGunTv;
    @BindView(R.id.oil_type_num_tv)
    TextView oilTypeTv;
    @BindView(R.id.order_pay_money_tv)
    TextView oilPayMoneyTv;
    @BindView(R.id.beauty_order_pay_money_tv)
    TextView beautyPayMoneyTv;
    @BindView(R.id.car_beauty_name_tv)
    TextView beautyNameTv;
    @BindView(R.id.pay_by_gas_station_ll)
    LinearLayout payGasOilLL;
    @BindView(R.id.pay_by_car_beauty_ll)
    LinearLayout payCarBeautyLL;
    @BindView(R.id.order_check_tv)
    TextView orderCheckWorkerTv;

    @BindView(R.id.pay_by_weixin_iv)
    ImageView oilPayByWeixinIv;
    @BindView(R.id.pay_by_alipay_iv)
    ImageView oilPayByAlipayIv;

    private GasOrder mGasOrder;
    /**
     * It stays 0 when the extra is absent. If the value equals neither IntentConst constant,
     * neither panel's visibility is changed and initView fills no fields.
     */
    private int fromType = 0;   //洗车or加油的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_select_paytype);
        ButterKnife.bind(this);
        mGasOrder = (GasOrder) getIntent().getSerializableExtra("gasOrderDetail");
        // finish() does not return from onCreate. Keeping the rest in the else branch is what
        // stops initView from dereferencing a null order.
        if (mGasOrder==null){
            finish();
        }else {
            fromType = getIntent().getIntExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 0);
            if (fromType == IntentConst.FROM_CAR_BEAUTY_TYPE){
                payGasOilLL.setVisibility(View.GONE);
                payCarBeautyLL.setVisibility(View.VISIBLE);
            }else if (fromType == IntentConst.FROM_GAS_STATION_TYPE){
                payGasOilLL.setVisibility(View.VISIBLE);
                payCarBeautyLL.setVisibility(View.GONE);
            }
            initView();
        }

    }

    private void initView(){
        if (fromType == IntentConst.FROM_CAR_BEAUTY_TYPE){
            titleTv.setText(R.string.item_car_beauty);
            beautyNameTv.setText(mGasOrder.beautyName);
            // payMoney is joined to the currency sign as it stands, with no formatting. A value of
            // 12.5 shows "¥ 12.5".
            beautyPayMoneyTv.setText("¥ " + mGasOrder.payMoney);
        }else if (fromType == IntentConst.FROM_GAS_STATION_TYPE){
            titleTv.setText(R.string.item_jiayou);
            // The oil type is followed by a "#" suffix, so 92 is shown as "92#".
            oilTypeTv.setText(mGasOrder.oilType+"#");
            oilGunTv.setText(mGasOrder.oilGun);
            oilPayMoneyTv.setText("¥ " + mGasOrder.payMoney);
        }
    }

    public void checkByWorker(View v){
        // Each tap flips the flag, so a second tap clears it again. goPay tests
        // orderCheckWorkerTv's flag, so this gates payment only when that TextView is the view
        // toggled here.
        v.setSelected(!v.isSelected());
    }

    public void selectPay(View v){
        // Tag "1" selects Alipay and "2" selects WeChat, clearing the other. Any other integer
        // changes nothing, and a tag that is missing or not numeric throws.
        int tagView = Integer.parseInt((String) v.getTag());
        if (tagView == 1){
            oilPayByWeixinIv.setSelected(false);
            oilPayByAlipayIv.setSelected(true);
        }else if (tagView == 2){
            oilPayByWeixinIv.setSelected(true);
            oilPayByAlipayIv.setSelected(false);
        }
    }

    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    public void goPay(View v){
        // The staff confirmation is checked before the payment method, so an unconfirmed order
        // shows only the confirmation prompt, even if a wallet is already chosen.
        if (!orderCheckWorkerTv.isSelected()){
            ToastUtil.show(this, "请跟工作人员确认");
        }else if (!oilPayByAlipayIv.isSelected() && !oilPayByWeixinIv.isSelected()){
            ToastUtil.show(this, "请选择支付方式");
        }else if (oilPayByAlipayIv.isSelected()){
            openAlipay();
        }else if (oilPayByWeixinIv.isSelected()){
            openWeixin();
        }
    }

    private void openAlipay(){
        //判断是否安装了支付宝客户端
        if(!AppUtil.isInstalledApk(getApplicationContext(), "com.eg.android.AlipayGphone")){
            ToastUtil.show(this, "请先安装支付宝客户端");
        }else{
            // The intent carries no order data, so the amount shown on this screen is not passed
            // to Alipay.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("alipays://"));
            startActivity(i);
        }
    }

    private void openWeixin(){
        //判断是否安装了微信客户端
        if(!AppUtil.isInstalledApk(getApplicationContext(), "com.tencent.mm")){
            ToastUtil.show(this, "请先安装微信客户端");
        }else{
            // The same launch steps as the Alipay branch, with the weixin scheme. The WeChat app
            // opens without the order amount.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("weixin://"));
            startActivity(i);
        }
    }
}
