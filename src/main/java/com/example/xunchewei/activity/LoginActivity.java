/*
 * Signs the user in. The form takes a phone and a password, hashes the trimmed password with MD5,
 * and posts both with the JPush registration id, showing a loading dialog while waiting. On a
 * success code with user data it copies the user into Global, SpUtils storage, OkGoHelper and the
 * static Config fields, then opens NewMainActivity and closes itself. The register and
 * find-password links open their own screens. Pressing back here exits the whole application.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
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

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_find_password)
    LinearLayout llFindPassword;
    private SharedPreferences sp;
    /**
     * JPush registration id read once in onCreate and sent with every login request so the server
     * can address pushes to this device.
     */
    private String Push_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the @BindView fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();

        sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        //获取REGISTRATION_ID
        Push_id = JPushInterface.getRegistrationID(this);
    }

    private void initView() {

    }

    /**
     * 登录
     */
    private void requestLogin() {
        // Only the password is trimmed before hashing; the phone is sent exactly as typed.
        String pass = etLoginPassword.getText().toString().trim();
        String password = MD5PassWord.getMD5(pass);

        // Tagging the request with this activity lets OkGo requests be cancelled by that tag.
        OkGo.<String>post(Api.DO_LOGIN).tag(this)
                .params("Phone", etLoginPhone.getText().toString())//
                .params("Pwd", password)//
                .params("Push_id", Push_id)//
                .execute(new LoadingDialogCallback(this, Constants.LOGIN_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stays null when parsing throws, so the null check below skips all
                        // further handling after the parse-failure toast.
                        UserModel userModel = null;
                        try {
                            userModel = FastJsonUtils.parseObject(response.body() ,UserModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(LoginActivity.this, "数据解析失败");
                        }
                        if (userModel != null) {
                            // A success code with null data does nothing: no toast and no
                            // navigation, so the user stays on the login screen.
                            if (Api.SUCCESS_CODE == userModel.result) {
                                if (userModel.data != null) {
                                    // Global.user is what other screens read for Id and Pwd when
                                    // they build their requests, so it must be set before
                                    // NewMainActivity starts.
                                    Global.isLogin = true;
                                    Global.user = userModel.data;
                                    // Persists the server-returned phone, password, push id and
                                    // user id under fixed keys; the stored password is the value
                                    // from the response, not the typed text.
                                    SpUtils.put(LoginActivity.this,"USER_LOGIN_PHONE", userModel.data.Phone);
                                    SpUtils.put(LoginActivity.this,"USER_LOGIN_PASSWORD", userModel.data.Pwd);
                                    SpUtils.put(LoginActivity.this,"USER_LOGIN_PUSH_ID", userModel.data.Push_id);
                                    SpUtils.put(LoginActivity.this,"USER_LOGIN_USER_ID", userModel.data.Id);

                                    OkGoHelper.setUserId(userModel.data.Id);

                                    // The same user fields are also mirrored into static Config
                                    // fields, so code reading Config sees this login as well as
                                    // code reading Global.
                                    Config.Id = userModel.data.Id;
                                    Config.Uname = userModel.data.Uname;
                                    Config.Headimg = userModel.data.Headimg;
                                    Config.Pwd = userModel.data.Pwd;
                                    Config.Phone = userModel.data.Phone;
                                    Config.Time = userModel.data.Time;
                                    Config.Car_id = userModel.data.Car_id;

                                    NewMainActivity.startActivity(LoginActivity.this);
                                    finish();
                                }
                            } else {
                                // A failure reply with an empty message is ignored silently, with
                                // no toast.
                                if(!Utils.isEmpty(userModel.msg)) {
                                    ToastUtil.show(LoginActivity.this, userModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(LoginActivity.this, response);
                    }
                });
    }

    @OnClick({R.id.btn_ok, R.id.ll_register, R.id.ll_find_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://登录按钮
                // The empty checks test the raw text, so a password made only of spaces passes
                // here and is then trimmed to an empty string before hashing.
                if ("".equals(etLoginPhone.getText().toString())) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号");
                } else if ("".equals(etLoginPassword.getText().toString())) {
                    ToastUtil.show(LoginActivity.this, "请输入密码");
                } else {
                    requestLogin();
                }
                break;
            case R.id.ll_register://注册跳转
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_find_password://跳转到找回密码页面
                Intent intent1 = new Intent(this, FindPasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 点击 返回键  程序退出
     */
    @Override
    public void onBackPressed() {
        // super finishes this activity first; the application-wide exit call then runs, so back
        // from login leaves the app instead of returning to an earlier screen.
        super.onBackPressed();

        AppApplication.getInstance().exit();
    }

    /**
     * Static helper so callers can open the login screen without building the intent themselves.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
