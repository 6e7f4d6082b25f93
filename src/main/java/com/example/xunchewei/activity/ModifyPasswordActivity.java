/*
 * Lets a logged-in user change their password. A tap on tv_ok runs checkParams, which checks the
 * three input fields locally; only when all of them pass does requestModify run. requestModify
 * passes the old and new values through MD5PassWord.getMD5 and posts them to
 * Api.MODIFY_USER_PASSWORD with the user id from Global.user. When the server returns the success
 * code, the hashed new password replaces Global.user.Pwd and the saved "USER_LOGIN_PASSWORD"
 * preference, and the screen closes.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.xunchewei.model.SimpleModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.uitls.MD5PassWord;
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

public class ModifyPasswordActivity extends BaseActivity {
//修改密码

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must come before initView, because initView writes to titleTv, which stays null
        // until ButterKnife injects the views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText("修改密码");


    }

    /**
     * Sends the confirm button to validation and the back area to closing the screen.
     */
    @OnClick({R.id.tv_ok, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                checkParams();
                break;
            case R.id.layout_back:
                finish();
                break;

        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows; with the old
     * password empty and the new ones mismatched, only the missing old password is reported. The
     * match test compares the text as typed, while requestModify trims each field before hashing.
     */
    private void checkParams() {
        String oldPasswordStr = etOldPwd.getText().toString();
        String newPasswordStr = etNewPwd.getText().toString();
        String againNewPasswordStr = etNewPwdAgain.getText().toString();
        if (Utils.isEmpty(oldPasswordStr)) {
            ToastUtil.show(this, "请输入原密码");
        } else if (Utils.isEmpty(newPasswordStr)) {
            ToastUtil.show(this, "请输入新密码");
        } else if (Utils.isEmpty(againNewPasswordStr)) {
            ToastUtil.show(this, "请再次输入新密码");
        } else if (!newPasswordStr.equals(againNewPasswordStr)) {
            ToastUtil.show(this, "两次新密码不一致");
        } else {
            requestModify();
        }
    }

    /**
     * All three fields are read again here rather than handed over from checkParams. Each is
     * trimmed and hashed, so only hashed values go into the request parameters.
     */
    private void requestModify() {
        final String oldPasswordMD5 = MD5PassWord.getMD5(etOldPwd.getText().toString().trim());
        final String newPasswordMD5 = MD5PassWord.getMD5(etNewPwd.getText().toString().trim());
        String newAaginPasswordMD5 = MD5PassWord.getMD5(etNewPwdAgain.getText().toString().trim());

        // The request is tagged with this activity so OkGo can find it by tag, and the repeated
        // password is sent as Repwd next to Newpwd.
        OkGo.<String>post(Api.MODIFY_USER_PASSWORD).tag(this)

                .params("Uid", Global.user.Id)
                .params("Oldpwd", oldPasswordMD5)
                .params("Newpwd", newPasswordMD5)
                .params("Repwd", newAaginPasswordMD5)

                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // sm stays null when parsing throws, so after the parse-failure toast the
                        // block below is skipped.
                        SimpleModel sm = null;
                        try {
                            sm = FastJsonUtils.parseObject(response.body(), SimpleModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(ModifyPasswordActivity.this, "数据解析失败");
                        }
                        if (sm != null) {
                            // Any server message is shown whether or not the call succeeded.
                            if (!Utils.isEmpty(sm.msg)) {
                                ToastUtil.show(ModifyPasswordActivity.this, sm.msg);
                            }

                            // Only the success code updates the in-memory user and the saved
                            // preference, and both get the same hashed value that was sent as
                            // Newpwd. On any other code the screen stays open so the user can try
                            // again.
                            if (Api.SUCCESS_CODE == sm.result) {
                                Global.user.Pwd = newPasswordMD5;
                                SpUtils.put(ModifyPasswordActivity.this, "USER_LOGIN_PASSWORD",
                                        newPasswordMD5);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs LoadingDialogCallback's own onError first, then lets
                        // AppApplication.showResultToast report the failure from the response.
                        super.onError(response);
                        AppApplication.showResultToast(ModifyPasswordActivity.this, response);
                    }
                });
    }



    /**
     * Starts this screen with no extras; onCreate reads nothing from the Intent.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
}
