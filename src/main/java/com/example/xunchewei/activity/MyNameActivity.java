/*
 * Lets the user change their nickname. Confirm rejects an empty field, otherwise it posts the user
 * id, password and new name to the saveUname endpoint and hides the keyboard. On result 1 the
 * reply handler stores the name in Global.user, posts a MessageEvent with code 1 and closes. On 0
 * it toasts the server message, and a network failure shows a toast.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.model.MessageEvent;
import com.example.xunchewei.result.UpdateFaceResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//我的昵称
public class MyNameActivity extends BaseActivity {
	/** 我的昵称 */
	private LinearLayout ll_title_go_back;//返回
	private TextView tv_title_name;//标题名称
	private TextView tv_ok;//确定
	private EditText et_name;//昵称
	/**
	 * Read once from Global.user in onCreate and sent with every rename request.
	 */
	private String password;//密码
	private String U_Id;//ID
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_name);
		password = Global.user.Pwd;
		U_Id = Global.user.Id;
		initView();
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("昵称");
		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
		ll_title_go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyNameActivity.this.finish();
			}
		});
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty field is rejected; a name made only of spaces is sent.
				if (et_name.getText().toString().equals("")) {
					Toast.makeText(MyNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
				}else {
					// The request goes out asynchronously, so the keyboard is hidden before any
					// reply arrives.
					initNet();
					//隐藏软件盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
				}

			}
		});
	}
	private void clean() {
		et_name.setText("");
	}
	Response.Listener<String> updateNameListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String text) {
			Log.v("text", text);
			gson = new Gson();
			// Parsed into UpdateFaceResult, and only its result and msg are read.
			UpdateFaceResult updateNameResult = gson.fromJson(text,
					UpdateFaceResult.class);
			if (updateNameResult.getResult() == 1) {
				// The name is read from the field again when the reply arrives, not taken from the
				// value that was sent.
				Global.user.Uname = et_name.getText().toString();
				// Subscribers get code 1 with the new name before this screen finishes.
				EventBus.getDefault().post(new MessageEvent(1,et_name.getText().toString()));
				String msg = updateNameResult.getMsg();
				Toast.makeText(MyNameActivity.this, msg, Toast.LENGTH_SHORT).show();
				finish();
			} else if (updateNameResult.getResult() == 0) {
				String msg = updateNameResult.getMsg();
				Toast.makeText(MyNameActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	Response.ErrorListener updateNameErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			Toast.makeText(MyNameActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	};
	
	public void initNet() {
		MyStringRequest request = new MyStringRequest(Method.POST, Config.url
				+ "AppMember-saveUname",
				updateNameListener,
				updateNameErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Uid", U_Id);
				map.put("Pwd", password);
				map.put("Uname", et_name.getText().toString());
				Log.e("Params", Config.url+ "AppMember-saveUname");
				Log.e("Params", map.keySet().toString() + "");
				return map;
			}
		};
		// Sent on the application's shared Volley queue.
		AppApplication.getInstance().addToRequestQueue(request);
	}
}
