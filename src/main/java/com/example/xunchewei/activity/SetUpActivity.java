/*
 * Settings screen with a single on/off switch for time reminders, persisted under
 * USER_LOGIN_IS_OPEN as the string "Open" or "Close". The stored value is read once in onCreate
 * and mirrored into isCheck, which is true when the reminder is closed. Each tap flips both, saves
 * immediately, swaps which of the two icons is visible and posts a TwoEvent. A TwoEvent is also
 * posted whenever the screen is left by the title back button or the Back key.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.info.TwoEvent;
import com.example.xunchewei.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

//设置
public class SetUpActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title_name;
	private LinearLayout ll_title_go_back;
	private LinearLayout ll_time_remind;
	/**
	 * Inverse of isOpen: true means "Close" is saved and the off icon is showing.
	 */
	private boolean isCheck=false;
	private ImageView iv_time_off;
	private ImageView iv_time_on;
	private String isOpen;//保存的Open、Close值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);

		// Defaults to "Open" when nothing has been saved yet, so a fresh install starts with
		// reminders on.
		isOpen = (String) SpUtils.get(SetUpActivity.this,"USER_LOGIN_IS_OPEN", "Open");
		Log.e("isOpen_setUp",isOpen);
		initView();
		initEvent();
		Log.e("isCheck1",""+isCheck);

	}
	//点击监听
	private void initEvent() {
		ll_time_remind.setOnClickListener(this);
	}

	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("设置");
		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);

		//点击退出
		ll_title_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//发送数据
				EventBus.getDefault().post(new TwoEvent("TwoEvent"));
				finish();
			}
		});
		//时刻提醒
		ll_time_remind = (LinearLayout) findViewById(R.id.ll_time_remind);
		//关闭
		iv_time_off = (ImageView) findViewById(R.id.iv_time_off);
		//打开
		iv_time_on = (ImageView) findViewById(R.id.iv_time_on);

		// Any stored value other than exactly "Open" is treated as closed.
		if ("Open".equals(isOpen)){
			isCheck = false;
			iv_time_off.setVisibility(View.GONE);
			iv_time_on.setVisibility(View.VISIBLE);
			Log.e("isCheck2",""+isCheck);
		}else{
			isCheck = true;
			iv_time_off.setVisibility(View.VISIBLE);
			iv_time_on.setVisibility(View.GONE);
			Log.e("isCheck3",""+isCheck);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_time_remind:
				Log.e("isOpen_kai",isOpen);
				// Flips the state: closed becomes "Open", otherwise it becomes "Close". Each
				// branch saves the value and posts before updating the icons.
				if(isCheck){
					{
						isCheck = false;
						isOpen = "Open";
						SpUtils.put(SetUpActivity.this, "USER_LOGIN_IS_OPEN",isOpen);
						EventBus.getDefault().post(new TwoEvent("TwoEvent"));
						iv_time_off.setVisibility(View.GONE);
						iv_time_on.setVisibility(View.VISIBLE);
						Log.e("isOpen_setUp",isOpen);
						Log.e("isCheck4",""+isCheck);
					}
				}else {
					isCheck = true;
					isOpen = "Close";
					SpUtils.put(SetUpActivity.this, "USER_LOGIN_IS_OPEN",isOpen);
					EventBus.getDefault().post(new TwoEvent("TwoEvent"));
					iv_time_off.setVisibility(View.VISIBLE);
					iv_time_on.setVisibility(View.GONE);
					Log.e("isOpen_setUp",isOpen);
					Log.e("isCheck5",""+isCheck);
				}
				break;
			default:
				break;
		}

	}

	//监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Posts and finishes on Back, then still hands the key to super, which handles Back as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			//发送数据
			EventBus.getDefault().post(new TwoEvent("TwoEvent"));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
