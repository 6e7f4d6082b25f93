/*
 * Parking-fee payment screen: the user picks a wallet, and the pay action opens that wallet app
 * through its URL scheme. The choice is held only in the selected flags of the Alipay and WeChat
 * indicator images. selectPay sets those flags and goPay reads them, so until a method has been
 * picked, goPay only shows a prompt. Before launching, each open method uses AppUtil to check that
 * the wallet's package is installed and shows a toast if it is not.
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
import com.example.xunchewei.utils.AppUtil;
import com.example.xunchewei.utils.ToastUtil;

import java.text.DecimalFormat;

public class GasParkPayActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.pay_by_weixin_iv)
    ImageView oilPayByWeixinIv;
    @BindView(R.id.pay_by_alipay_iv)
    ImageView oilPayByAlipayIv;
    @BindView(R.id.pay_by_unionpay_iv)
    ImageView oilPayByUnionPayIv;
    @BindView(R.id.parking_name)
    TextView parkingNameTv;
    private DecimalFormat orderPriceDecimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_pay_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        titleTv.setText("停车缴费");
    }

    public void selectPay(View v){
        // The tag must be a String holding an integer, or parseInt throws. Tag "1" selects Alipay
        // and "2" selects WeChat, each clearing the other, so at most one is ever selected. Tag
        // "3" only shows a toast and leaves the selection unchanged.
        int tagView = Integer.parseInt((String) v.getTag());
        if (tagView == 1){
            oilPayByWeixinIv.setSelected(false);
            oilPayByAlipayIv.setSelected(true);
        }else if (tagView == 2){
            oilPayByWeixinIv.setSelected(true);
            oilPayByAlipayIv.setSelected(false);
        }else if (tagView == 3) {
            ToastUtil.show(this, "正在建设中!");
        }
    }

    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        // Only the back layout has a case, so a click on any other bound id does nothing.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    public void goPay(View v){
        if (!oilPayByAlipayIv.isSelected() && !oilPayByWeixinIv.isSelected()){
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
            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the wallet in its own task rather than stacking it on this
            // activity's task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // The URI holds only the scheme, so the wallet opens without any amount or parking
            // details.
            i.setData(Uri.parse("alipays://"));
            startActivity(i);
        }
    }

    private void openWeixin(){
        //判断是否安装了微信客户端
        if(!AppUtil.isInstalledApk(getApplicationContext(), "com.tencent.mm")){
            ToastUtil.show(this, "请先安装微信客户端");
        }else{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("weixin://"));
            startActivity(i);
        }
    }
}
