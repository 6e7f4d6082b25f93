/*
 * Registers a new account by phone number on one screen through three server calls: request an SMS
 * code, submit the registration, then log in automatically. Each button first runs local
 * validation, and the matching request goes out only when every check passes. A 60-second
 * countdown on the code text, held in mtimecount, blocks repeat code requests and is reset
 * whenever the code request fails. The login reply is written into Global, Config, SpUtils and
 * OkGoHelper before the user is sent to GuideOneActivity and this screen closes.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.model.SimpleModel;
import com.example.xunchewei.model.UserModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.MD5PassWord;
import com.example.xunchewei.uitls.OkGoHelper;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_result_return)
    ImageView ivResultReturn;
    @BindView(R.id.ll_title_go_back)
    LinearLayout llTitleGoBack;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.et_login_password_again)
    EditText etLoginPasswordAgain;
    @BindView(R.id.et_login_yzm)
    EditText etLoginYzm;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    @BindView(R.id.ll_register_yzm)
    LinearLayout llRegisterYzm;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Built anew on each code-button tap that passes validation, so requestSendVerifyCode always
     * finds it set; it stays null until then, which is why onDestroy checks it.
     */
    private MyTimeCount mtimecount;

    /**
     * JPush registration ID read in onCreate and sent with the automatic login as Push_id.
     */
    private String Push_id;                    //极光注册ID
    /**
     * Hashes of the two password fields, set just before requestRegister; requestLogin reuses
     * passwordMD5, so login sends the same hash that registration sent.
     */
    private String passwordMD5;
    private String passwordMD5_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        //极光注册ID
        Push_id = JPushInterface.getRegistrationID(this); //生成 客户端唯一 ID
        Log.e("registid==", Push_id);
    }

    private void initView() {

    }

    @OnClick({R.id.ll_title_go_back, R.id.tv_yzm, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Dispatches the three bound views: back closes the screen, the code text asks for an SMS
        // code, and the OK button attempts registration.
        switch (view.getId()) {
            case R.id.ll_title_go_back:
                finish();
                break;
            case R.id.tv_yzm:
                checkCodeParams();
                break;
            case R.id.btn_ok:
                checkRegisterParams();
                break;
        }
    }


    /**
     * 点击验证码时，请求参数验证
     * 验证手机号和密码
     */
    private void checkCodeParams() {
        // Checks run in a fixed order and only the first failing one shows a toast. The length is
        // counted on the untrimmed text and must be 6 to 16 inclusive, so "abc12" (5) is rejected
        // and "abc123" (6) passes. The two entries must match exactly before the phone format is
        // checked.
        if (Utils.isEmpty(etLoginPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(etLoginPassword.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(etLoginPasswordAgain.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (etLoginPassword.getText().toString().length() < 6 || etLoginPassword.getText().toString().length() > 16) {
            Toast.makeText(RegisterActivity.this, "请输入6-16位数密码", Toast.LENGTH_SHORT).show();
        } else if (!etLoginPassword.getText().toString().equals(etLoginPasswordAgain.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else if (!isMobileNO(etLoginPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // The timer is built but not started here; it starts only once the server confirms the
            // SMS was sent, while making the text unclickable at once stops a second tap during
            // the request.
            mtimecount = new MyTimeCount(60 * 1000, 1000);
            tvYzm.setClickable(false);
            requestSendVerifyCode();
        }
    }

    /**
     * 点击注册时，请求参数验证
     */
    private void checkRegisterParams() {
        // Same checks in the same order as checkCodeParams, plus a non-empty verification code
        // last; it does not check that a code was requested in this session.
        if (Utils.isEmpty(etLoginPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(etLoginPassword.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(etLoginPasswordAgain.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (etLoginPassword.getText().toString().length() < 6 || etLoginPassword.getText().toString().length() > 16) {
            Toast.makeText(RegisterActivity.this, "请输入6-16位数密码", Toast.LENGTH_SHORT).show();
        } else if (!etLoginPassword.getText().toString().equals(etLoginPasswordAgain.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else if (!isMobileNO(etLoginPhone.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(etLoginYzm.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // Hashes are taken from the trimmed text, while the length check counted the untrimmed
            // text, so " abc123 " passes as 8 characters but the hash covers "abc123".
            passwordMD5 = MD5PassWord.getMD5(etLoginPassword.getText().toString().trim());
            passwordMD5_again = MD5PassWord.getMD5(etLoginPasswordAgain.getText().toString().trim());
            requestRegister();
        }
    }

    /**
     * 验证手机号
     */
    private static boolean isMobileNO(String mobiles) {
        // String.matches must match the whole input, so the number must be exactly 11 digits, 1
        // then 3 to 9: "13912345678" passes, "12912345678" fails on the second digit,
        // "139123456789" fails on length. Empty or null returns false before the regex runs.
        String telRegex = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9的数字之一，"\\d{9}"代表后面是可以是0～9的数字，一次9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * 获取短信验证码
     */
    private void requestSendVerifyCode() {
        // GET with the phone number as parameter Phone, tagged with this activity;
        // LoadingDialogCallback is given the request text constant for its dialog.
        OkGo.<String>get(Api.SEND_VERIFY_CODE)
                .tag(this)
                .params("Phone", etLoginPhone.getText().toString())
                .execute(new LoadingDialogCallback(this, Constants.NET_REQUEST_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SimpleModel sm = null;
                        // A parse exception leaves sm null, so after the reset and toast the null
                        // check below skips all further handling.
                        try {
                            sm = FastJsonUtils.parseObject(response.body(), SimpleModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Calling onFinish directly only restores the text and clickability;
                            // the timer was not started on this path, so there is nothing to
                            // cancel.
                            mtimecount.onFinish();
                            ToastUtil.show(RegisterActivity.this, "数据解析失败");
                        }
                        if (sm != null) {
                            // Only a result equal to Api.SUCCESS_CODE starts the countdown; any
                            // other result resets the code text and shows the server message only
                            // when it is non-empty.
                            if (Api.SUCCESS_CODE == sm.result) {
                                mtimecount.start();
                                ToastUtil.show(RegisterActivity.this, "短信已发送！");
                            } else {
                                mtimecount.onFinish();
                                if (!Utils.isEmpty(sm.msg)) {
                                    ToastUtil.show(RegisterActivity.this, sm.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs first, then the code text is
                        // made clickable again so the user can retry.
                        super.onError(response);
                        mtimecount.onFinish();
                        AppApplication.showResultToast(RegisterActivity.this, response);
                    }
                });
    }


    /**
     * 启动注册
     */
    private void requestRegister() {
        // POST of the phone, both hashes and the typed code; the countdown is not touched here, so
        // it keeps running whatever the outcome.
        OkGo.<String>post(Api.DO_REGISTER)
                .tag(this)
                .params("Phone", etLoginPhone.getText().toString())
                .params("Pwd", passwordMD5)
                .params("Repwd", passwordMD5_again)
                .params("Code", etLoginYzm.getText().toString())
                .execute(new LoadingDialogCallback(this, Constants.NET_REQUEST_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SimpleModel sm = null;
                        try {
                            sm = FastJsonUtils.parseObject(response.body(), SimpleModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(RegisterActivity.this, "数据解析失败");
                        }
                        if (sm != null) {
                            // A successful registration does not close the screen; it chains
                            // straight into requestLogin with the same phone and hash.
                            if (Api.SUCCESS_CODE == sm.result) {
                                requestLogin();
                            } else {
                                if (!Utils.isEmpty(sm.msg)) {
                                    ToastUtil.show(RegisterActivity.this, sm.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(RegisterActivity.this, response);
                    }
                });
    }

    /**
     * 注册成功后，自动进行登录操作
     */
    private void requestLogin() {
        // Logs in with the just-registered phone and hash plus the push ID; this callback is built
        // without the request text constant used by the other two.
        OkGo.<String>post(Api.DO_LOGIN)
                .tag(this)
                .params("Phone", etLoginPhone.getText().toString())
                .params("Pwd", passwordMD5)
                .params("Push_id", Push_id)
                .execute(new LoadingDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserModel userModel = null;
                        try {
                            userModel = FastJsonUtils.parseObject(response.body(), UserModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(RegisterActivity.this, "数据解析失败");
                        }
                        if (userModel != null) {
                            if (Api.SUCCESS_CODE == userModel.result) {
                                // On a success code with null data nothing happens: no state is
                                // stored, no toast is shown, and the screen stays open.
                                if (userModel.data != null) {
                                    // The session is published in several places: Global holds
                                    // in-memory login state and the user record, SpUtils persists
                                    // phone, password, push ID and user ID, OkGoHelper gets the
                                    // user ID, and Config mirrors the user fields. The stored
                                    // password is whatever the server returned in data, not the
                                    // local hash.
                                    Global.isLogin = true;
                                    Global.user = userModel.data;

                                    SpUtils.put(RegisterActivity.this, "USER_LOGIN_PHONE", userModel.data.Phone);
                                    SpUtils.put(RegisterActivity.this, "USER_LOGIN_PASSWORD", userModel.data.Pwd);
                                    SpUtils.put(RegisterActivity.this, "USER_LOGIN_PUSH_ID", userModel.data.Push_id);
                                    SpUtils.put(RegisterActivity.this, "USER_LOGIN_USER_ID", userModel.data.Id);
                                    OkGoHelper.setUserId(userModel.data.Id);

                                    Config.Id = userModel.data.Id;
                                    Config.Uname = userModel.data.Uname;
                                    Config.Headimg = userModel.data.Headimg;
                                    Config.Pwd = userModel.data.Pwd;
                                    Config.Phone = userModel.data.Phone;
                                    Config.Time = userModel.data.Time;
                                    Config.Car_id = userModel.data.Car_id;

                                    //註冊成功後引導進入完善資料
                                    Intent intent = new Intent(RegisterActivity.this, GuideOneActivity.class);
                                    // Navigation comes only after all state is stored, and finish
                                    // removes this screen so it is not left behind the guide
                                    // screen.
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                if (!Utils.isEmpty(userModel.msg)) {
                                    ToastUtil.show(RegisterActivity.this, userModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(RegisterActivity.this, response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to tvYzm after the activity is gone; mtimecount is
        // null if no code was ever requested.
        if (mtimecount != null) {
            mtimecount.cancel();
        }
    }

    /***********************************************************
     * 内部类自定义定时器CountDownTimer
     */
    class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Reached both when the 60 seconds run out and when the request callbacks call it
            // directly on failure.
            tvYzm.setText("免费获取");
            tvYzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Ticks every second and floors by integer division: with 59400 ms left the text shows
            // 59.
            tvYzm.setText((millisUntilFinished / 1000)
                    + "s后重新发送");
        }
    }
}
