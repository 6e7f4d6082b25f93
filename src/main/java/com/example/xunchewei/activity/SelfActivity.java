/*
 * Shows the "me" page: a title, the logged-in user's avatar and nickname taken from Global, and a
 * list of rows that open other screens. The activity subscribes to EventBus for its lifetime,
 * registering in onCreate and unregistering in onDestroy, so a MessageEvent with flag 4 reloads
 * the avatar while the page is alive. The static startActivity helper lets any Context open this
 * page.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.MessageEvent;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfActivity extends BaseActivity {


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
    @BindView(R.id.user_head_iv)
    ImageView userHeadIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.layout_self_center)
    LinearLayout layoutSelfCenter;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.layout_parking_record)
    LinearLayout layoutParkingRecord;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layout_about_xcw)
    LinearLayout layoutAboutXcw;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        titleTv.setText("我的");
    }

    /**
     * Nothing is filled in unless Global.isLogin is true and Global.user is non-null, otherwise
     * the layout defaults stay. The avatar URL is Api.IMAGE_DOMAIN_URL plus Headimg, and an empty
     * Uname falls back to a fixed default nickname.
     */
    private void initData() {
        if (Global.isLogin) {
            if (Global.user != null) {
                ImageLoader.getInstance().loadCircleImage(this, Api.IMAGE_DOMAIN_URL + Global.user.Headimg, userHeadIv);
                if (!Utils.isEmpty(Global.user.Uname))
                    nicknameTv.setText(Global.user.Uname);
                else
                    nicknameTv.setText("寻车位用户");
            }
        }
    }



    /**
     * layout_right is listed but has no case, so tapping it does nothing, and layout_coupon only
     * shows a toast; layout_my_order has no bound field yet is still handled here.
     */
    @OnClick({R.id.layout_self_center, R.id.layout_coupon, R.id.layout_parking_record, R.id.layout_my_order, R.id.layout_feedback, R.id.layout_about_xcw, R.id.layout_setting, R.id.layout_message, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_self_center:
                // Opened through SelfCenterActivity's own static helper rather than an Intent
                // built here.
                SelfCenterActivity.startActivity(this);
                break;
            case R.id.layout_coupon:
                ToastUtil.show(this,"正在建设中");
                break;
            case R.id.layout_parking_record:
                intent = new Intent(this, MyRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_order:
                Intent orderIntent = new Intent(this, MyOrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.layout_feedback:
                intent = new Intent(this, OpinionFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_about_xcw:
                startActivity(new Intent(this, AboutAPPActivity.class));
                break;
            case R.id.layout_setting:
                intent = new Intent(this, SetUpActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_message:
                intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the handler can update userHeadIv whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only flag 4 is handled and other flags are ignored; Headimg is read from Global.user at
        // event time, so a new avatar stored there before posting is picked up.
        if (event.getFlag() == 4) {
            ImageLoader.getInstance().loadCircleImage(this, Api.IMAGE_DOMAIN_URL + Global.user.Headimg, userHeadIv);
        }
    }


    /**
     * Starts this page from any Context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelfActivity.class);
        context.startActivity(intent);
    }
}
