/*
 * Lets the logged-in user change the password. The form checks that all three fields are filled
 * and that the two new entries match, hashes each entry with MD5PassWord.getMD5, and posts them
 * with the stored user id through the app's shared Volley queue. listener1 parses a
 * RegisterResult. On result 1 it stores the new hash in Config, Global.user and SpUtils and
 * closes; on 0 it only shows the server message. The hashes are kept in fields because Volley
 * calls getParams only when it sends the request.
 */
package com.example.xunchewei.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.example.xunchewei.result.RegisterResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.MD5PassWord;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码活动
 */
@Deprecated
public class PasswordActivity extends BaseActivity {

	private TextView tv_title_name;
	private LinearLayout ll_title_go_back;
	private TextView tv_ok;

	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_new_pwd_again;

	private SharedPreferences sp;
	/**
	 * Starts as the saved login password, but the click handler replaces it with the hash of the
	 * typed old password before any request is sent.
	 */
	private String password;
	/**
	 * User id read from SpUtils, with "" when none is saved.
	 */
	private String U_Id;

	private String passwordMD5;
	private String passwordMD5_again;

	private Gson gson;

	/**
	 * Result 1 means the change was accepted and 0 means it was refused; any other value gets no
	 * reaction.
	 */
	Response.Listener<String> listener1 = new Response.Listener<String>() {
		@Override
		public void onResponse(String s) {

			Log.e("text", s);

			gson = new Gson();

			RegisterResult result = gson.fromJson(s, RegisterResult.class);


			if (result.getResult() == 1) {
				String msg = result.getMsg();
				Log.e("msg==", msg);

				// The in-memory copies and the saved copy all take the new hash, so later code
				// that reads any of them sees the changed password.
				Config.Pwd = passwordMD5;
				Global.user.Pwd = passwordMD5;
				SpUtils.put(PasswordActivity.this, "USER_LOGIN_PASSWORD", passwordMD5);

				Toast.makeText(PasswordActivity.this,msg,Toast.LENGTH_SHORT).show();
				PasswordActivity.this.finish();

			} else if(result.getResult() == 0){
				String msg = result.getMsg();
				Toast.makeText(PasswordActivity.this,msg,Toast.LENGTH_SHORT).show();
			}


		}
	};
	Response.ErrorListener errorListener1 = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(PasswordActivity.this, "网络请求失败：" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		password = (String) SpUtils.get(this, "USER_LOGIN_PASSWORD", "");

		U_Id = (String) SpUtils.get(this, "USER_LOGIN_USER_ID", "");

		initView();

	}

	private void initView() {

		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("修改密码");

		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
		ll_title_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);

		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A field counts as filled if it holds any character, spaces included. The hashes
				// below use trimmed text, so a field of only spaces is hashed as an empty string.
				// The match check compares untrimmed text.
				if (et_old_pwd.getText().toString().equals("") ||
						et_new_pwd.getText().toString().equals("") ||
						et_new_pwd_again.getText().toString().equals("")) {
					Toast.makeText(PasswordActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
				}
				else {
					if (!et_new_pwd.getText().toString().equals(et_new_pwd_again.getText().toString())) {
						Toast.makeText(PasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
					} else {
						password = MD5PassWord.getMD5(et_old_pwd.getText().toString().trim());
						passwordMD5 = MD5PassWord.getMD5(et_new_pwd.getText().toString().trim());
						passwordMD5_again = MD5PassWord.getMD5(et_new_pwd_again.getText().toString().trim());

						// The three hash fields are set just above, before the request is queued.
						initNet();

						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_new_pwd_again.getWindowToken(), 0);

					}
				}
			}
		});


	}

	public void clean() {
		et_old_pwd.setText("");
		et_new_pwd.setText("");
		et_new_pwd_again.setText("");
	}

	private void initNet() {

		MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
				Config.url + "AppMember-savePwd",
				listener1, errorListener1){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();

				Log.e("Params", "" + params.toString());
				// The server's parameter names are kept as they stand, and all three passwords are
				// sent as MD5 hashes.
				params.put("Uid", U_Id);
				params.put("Oldpwd", password);
				params.put("Newpwd", passwordMD5);
				params.put("Repwd", passwordMD5_again);

				return params;
			};
		};

		// The request goes onto the application's shared queue, and its reply reaches listener1 or
		// errorListener1.
		AppApplication.getInstance().addToRequestQueue(myStringRequest);

	}

}
