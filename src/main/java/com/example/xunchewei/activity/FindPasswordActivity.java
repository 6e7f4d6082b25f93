/*
 * Lets a user reset a forgotten password in two server round trips over Volley. Tapping tv_yzm
 * checks the phone number, creates a 60-second MyTimeCount, disables the link and sends a GET
 * asking for an SMS code. listener starts the countdown only when the server returns result 1, and
 * the error paths call onFinish to re-enable the link. Tapping btn_ok checks every field, stores
 * the getMD5 values of both passwords in fields and POSTs them with the phone and code. listener1
 * closes the screen when the server returns result 1.
 */
package com.example.xunchewei.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.result.RegisterResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.MD5PassWord;
import com.example.xunchewei.uitls.SystemBarTintManager;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

//忘记密码时找回密码的界面
public class FindPasswordActivity extends Activity implements View.OnClickListener {
    private Gson gson = new Gson();
    private EditText et_login_password;//密码
    private EditText et_login_password_again;//再次输入密码
    private EditText et_login_yzm;//验证码输入框
    private EditText et_login_phone;//手机号输入框
    private Button btn_ok;//确定按钮
    private TextView tv_yzm;//获取验证码
    /**
     * Filled in onClick just before initRegister and read later inside its getParams, so both must
     * be set before that request is queued.
     */
    private String passwordMD5;
    private String passwordMD5_again;
    /**
     * Created anew on each accepted code tap and used by both code-request listeners and
     * onDestroy. onDestroy checks it for null because it only exists after the first accepted tap.
     */
    private MyTimeCount mtimecount;//验证码倒计时
    private LinearLayout ll_title_go_back;
    private TextView tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.beijing);
        }
        Log.e("id==", Config.Id);
        initView();
        //事件监听
        initEvent();

    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags
     * untouched. The API 19 marker matches the KITKAT check in onCreate, its only caller.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Edits to the LayoutParams take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    private void initEvent() {
        tv_yzm.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void initView() {
        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordActivity.this.finish();
            }
        });
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        et_login_password_again = (EditText) findViewById(R.id.et_login_password_again);
        et_login_yzm = (EditText) findViewById(R.id.et_login_yzm);
        tv_yzm = (TextView) findViewById(R.id.tv_yzm);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    //对URL参数值进行编码
    private static String encodeParam(String value) {
        // UTF-8 is a charset every Java platform must support, so the catch only turns a checked
        // exception that should not occur into an unchecked one.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //验证手机号
    private static boolean isMobileNO(String mobiles) {
        // matches tests the whole string, so exactly 11 digits are required. "13912345678" passes,
        // while "12912345678" (second digit 2) and "1391234567" (10 digits) fail.
        String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // Empty or null input returns false before the regex runs.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    //实现onClick()方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yzm:
                if (!et_login_phone.getText().toString().equals("")) {
                    if (isMobileNO(et_login_phone.getText().toString()) == true) {
                        // 60000 ms in total with a 1000 ms tick, so the label changes about once a
                        // second. The timer is only built here; listener starts it after the
                        // server answers.
                        mtimecount = new MyTimeCount(60000, 1000);
                        // Disabled before the request goes out so repeated taps cannot send
                        // several code requests; MyTimeCount.onFinish turns it back on.
                        tv_yzm.setClickable(false);
                        VerificationCode();
                    } else {
                        //如果输入的手机号格式不正确
                        Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_ok:
                // The checks run in order and only the first failing one shows a toast: phone
                // present, password length 6 to 16, code present, then both passwords equal. For
                // example, a 5-character password stops at the length message even when the code
                // is also missing.
                if (et_login_phone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (et_login_password.getText().toString().equals("") || et_login_password.getText().toString().length() < 6 || et_login_password.getText().toString().length() > 16) {
                    Toast.makeText(this, "请输入6-16位数密码", Toast.LENGTH_SHORT).show();
                } else if (et_login_password.getText().toString().equals("")) {
                    Toast.makeText(FindPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (et_login_yzm.getText().toString().equals("")) {
                    Toast.makeText(FindPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!et_login_password.getText().toString().equals(et_login_password_again.getText().toString())) {
                    Toast.makeText(FindPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    //对密码进行MD5加密处理
                    passwordMD5 = MD5PassWord.getMD5(et_login_password.getText().toString().trim());
                    passwordMD5_again = MD5PassWord.getMD5(et_login_password_again.getText().toString().trim());
                    //上传到服务器进行数据提交
                    initRegister();


                }

                break;
            default:
                break;
        }
    }

    //实例化一个Response.Listener类。
    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text", response);
            RegisterResult result = gson.fromJson(response, RegisterResult.class);
            if (result.getResult() == 1) {
                mtimecount.start();
                String msg = result.getMsg();
                Log.e("msg==", msg);
                Toast.makeText(FindPasswordActivity.this, "短信已发送！", Toast.LENGTH_SHORT).show();
            } else if (result.getResult() == 0) {
                mtimecount.onFinish();
                String msg = result.getMsg();
                Toast.makeText(FindPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        }
    };
    //实例化Response.ErrorListener类，
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            //请求失败时恢复获取验证码按钮
            mtimecount.onFinish();
            Toast.makeText(FindPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };


    //其中第一个参数是请求方法，第二个参数为请求地址  第三个和第四个参数为前面定义的两个对象
    private void VerificationCode() {
        // The phone number travels only in the URL query, URL-encoded. getParams returns an empty
        // map, so no form fields are added.
        MyStringRequest request = new MyStringRequest(Request.Method.GET, Config.url + "AppMember-getForgetPwdCode?Phone=" + encodeParam(et_login_phone.getText().toString()), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("Params", Config.url + "AppMember-getForgetPwdCode?Phone=" + et_login_phone.getText().toString());
                Log.e("Params", params.toString() + "");
                return params;
            }

        };
        //将StringRequest添加到RequestQueue
        AppApplication.getInstance().addToRequestQueue(request);
    }


    //实例化一个Response.Listener类。
    Response.Listener<String> listener1 = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text", response);
            gson = new Gson();
            RegisterResult result = gson.fromJson(response, RegisterResult.class);
            if (result.getResult() == 1) {
                String msg = result.getMsg();
                Log.e("msg==", msg);
                Log.e("id==", Config.Id);
                // Both passwords are masked as *** in this log line.
                Log.e("Params", Config.url + "AppMember-forgetPwd?Phone=" + et_login_phone.getText().toString() + "&Pwd=***&Repwd=***&Code=" + et_login_yzm.getText().toString() + "&Uid=" + Config.Id);
                Toast.makeText(FindPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.getResult() == 0) {
                String msg = result.getMsg();
                Toast.makeText(FindPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }


        }
    };
    //实例化Response.ErrorListener类，
    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(FindPasswordActivity.this, "网络请求失败：" + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the reset as a POST whose form fields come from getParams. Phone and Code are read
     * from the inputs when getParams runs, and Pwd and Repwd are the values onClick just stored.
     */
    private void initRegister() {

        MyStringRequest request = new MyStringRequest(Request.Method.POST, Config.url + "AppMember-forgetPwd", listener1, errorListener1) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("id==", Config.Id);
                Log.e("Params", Config.url + "AppMember-forgetPwd?Phone=" + et_login_phone.getText().toString() + "&Pwd=***&Repwd=***&Code=" + et_login_yzm.getText().toString() + "&Uid=" + Config.Id);
                // Logged before any put, so this prints an empty map.
                Log.e("Params", params.toString() + "");
                params.put("Phone", et_login_phone.getText().toString());
                params.put("Pwd", passwordMD5);
                params.put("Repwd", passwordMD5_again);
                params.put("Code", et_login_yzm.getText().toString());
                return params;
            }

        };
        //将StringRequest添加到RequestQueue
        AppApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so onTick and onFinish no longer update tv_yzm after the
        // screen is destroyed.
        super.onDestroy();
        if (mtimecount != null) {
            mtimecount.cancel();
        }
    }

    //再这里需用倒计时
    class MyTimeCount extends CountDownTimer {

        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_yzm.setText("免费获取");
            tv_yzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59500 ms left shows "59s后重新发送".
            tv_yzm.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }
}
