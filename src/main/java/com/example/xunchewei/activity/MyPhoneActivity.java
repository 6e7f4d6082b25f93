/*
 * Lets the signed-in user bind a new phone number in two steps. First, a GET to
 * AppMember-getSavePhoneCode asks for a verification code. Then a POST to AppMember-savePhone
 * sends the user id, password, phone and code. Taps on the code button and the confirm button both
 * go through onClick, which checks the input before queuing either request on the app-wide Volley
 * queue. A 60-second MyTimeCount keeps the code button disabled and shows the countdown. A
 * successful save stores the number, broadcasts it and closes the screen.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.example.xunchewei.model.MessageEvent;
import com.example.xunchewei.result.RegisterResult;
import com.example.xunchewei.result.UpdateFaceResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title_name, tv_ok, tv_yzm;
	private LinearLayout ll_title_go_back;
	private EditText et_phone, et_yzm;
	/**
	 * Copied from Global.user once in onCreate, so Global.user must be set before this screen
	 * opens; later changes to it are not seen by initNet.
	 */
	private String U_Id, password;
	private Gson gson;
	/**
	 * Null until the first valid code tap, which creates a fresh instance each time; onDestroy
	 * cancels the current one so no tick touches the views after the activity is gone.
	 */
	private MyTimeCount mtimecount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_phone);
		password = Global.user.Pwd;
		U_Id = Global.user.Id;
		initView();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mtimecount != null) {
			mtimecount.cancel();
		}
	}

	private void initEvent() {
		tv_ok.setOnClickListener(this);
		tv_yzm.setOnClickListener(this);
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("手机号");
		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
		ll_title_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_yzm = (TextView) findViewById(R.id.tv_yzm);
	}

	private void clean() {
		et_phone.setText("");
		et_yzm.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yzm:
			if (!et_phone.getText().toString().equals("")) {
				if (isMobileNO(et_phone.getText().toString())) {
					// The timer is created here but started only when the code response reports
					// success; disabling the button first blocks repeat taps while the request is
					// in flight.
					mtimecount = new MyTimeCount(60000, 1000);
					tv_yzm.setClickable(false);
					VerificationCode();
				} else {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_ok:
			if (!et_phone.getText().toString().equals("")
					&& !et_yzm.getText().toString().equals("")) {
				// Only non-emptiness of both fields is checked on this path; the phone pattern is
				// tested only on the code request. The request is queued before the keyboard is
				// hidden.
				initNet();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 强制隐藏键盘
				imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
			} else {
				Toast.makeText(this, "请补全信息", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	public void initNet() {
		MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
				Config.url + "AppMember-savePhone", listener1, errorListener1) {
			// Volley calls getParams when it builds the POST body, so phone and code are read from
			// the fields at send time; the logged copy shows Pwd as *** while the returned map
			// carries the real value.
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("Uid", U_Id);
				map.put("Pwd", password);
				map.put("Phone", et_phone.getText().toString());
				map.put("Code", et_yzm.getText().toString());
				Log.e("Params", Config.url + "AppMember-savePhone");
				Map<String, String> logged = new HashMap<>(map);
				logged.put("Pwd", "***");
				Log.e("Params", logged.toString() + "");
				return map;
			};
		};
		AppApplication.getInstance().addToRequestQueue(myStringRequest);
	}

	Response.Listener<String> listener1 = new Response.Listener<String>() {
		@Override
		public void onResponse(final String response) {
			Log.v("text", response);
			gson = new Gson();
			UpdateFaceResult Result = gson.fromJson(response,
					UpdateFaceResult.class);
			// 1 means saved and 0 shows the server message; any other value is ignored and the
			// screen stays open.
			if (Result.getResult() == 1) {
				// The number is stored in Config.Phone, Global.user.Phone and SpUtils under
				// USER_LOGIN_PHONE, then posted on the default EventBus as a MessageEvent with
				// code 2, all before finish() closes the screen.
				Config.Phone = et_phone.getText().toString();
				String msg = Result.getMsg();
				Global.user.Phone=et_phone.getText().toString();
				SpUtils.put(MyPhoneActivity.this, "USER_LOGIN_PHONE", et_phone.getText().toString());
				EventBus.getDefault().post(new MessageEvent(2,et_phone.getText().toString()));
				Toast.makeText(MyPhoneActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
				MyPhoneActivity.this.finish();
			} else if (Result.getResult() == 0) {
				String msg = Result.getMsg();
				Toast.makeText(MyPhoneActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	Response.ErrorListener errorListener1 = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(MyPhoneActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine digits. matches() tests
	 * the whole string, so "13812345678" passes and "+8613812345678" fails.
	 */
	private static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	Response.Listener<String> listener = new Response.Listener<String>() {
		@Override
		public void onResponse(final String response) {
			Log.e("text", response);
			gson = new Gson();
			RegisterResult Result = gson.fromJson(response, RegisterResult.class);
			if (Result.getResult()==1){
				// The countdown begins only once the server confirms the SMS was sent.
				mtimecount.start();
				String msg = Result.getMsg();
				Log.e("msg==", msg);
				Toast.makeText(MyPhoneActivity.this, "短信已发送！", Toast.LENGTH_SHORT).show();
			}else {
				// Calling onFinish directly, without start(), just restores the label and
				// re-enables the button so the user can retry at once; the error listener below
				// does the same.
				mtimecount.onFinish();
				String msg = Result.getMsg();
				Toast.makeText(MyPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			mtimecount.onFinish();
			Toast.makeText(MyPhoneActivity.this, volleyError.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	};

	private void VerificationCode() {
		// The phone travels in the query string of a GET, so getParams returns an empty map and
		// serves only for logging.
		MyStringRequest myStringRequest = new MyStringRequest(Request.Method.GET,Config.url+"AppMember-getSavePhoneCode" +
				"?Phone="+et_phone.getText().toString(), listener,
				errorListener) {
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				Log.e("Params", Config.url+"AppMember-getSavePhoneCode" +
						"?Phone="+et_phone.getText().toString());
				Log.e("Params", map.toString() + "");
				return map;
			};
		};
		AppApplication.getInstance().addToRequestQueue(myStringRequest);
	}
	/* 定义一个倒计时的内部类 */
	class MyTimeCount extends CountDownTimer {
		public MyTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_yzm.setText("免费获取");
			tv_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, e.g. 45700 ms left shows 45.
			tv_yzm.setText(millisUntilFinished / 1000 + "s后重新发送");
		}
	}

}
