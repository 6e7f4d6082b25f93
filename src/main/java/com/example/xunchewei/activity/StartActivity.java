/*
 * Splash screen that picks the first real screen about two seconds after launch. It records
 * network availability in Global, stores the JPush registration id locally, and schedules
 * checkLogin on a Timer. checkLogin opens NewMainActivity when a phone and password are saved,
 * otherwise LoginActivity. The splash finishes itself either way.
 */
package com.example.xunchewei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.example.xunchewei.R;
import com.example.xunchewei.uitls.OkGoHelper;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.LogUtil;
import com.example.xunchewei.utils.NetUtils;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends Activity {

	private Timer timer;
	private String Push_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		//若启动页是被带到前台的，则直接finish掉启动页面
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			if (NetUtils.isHasNet(this)) {
				Global.IS_NETWORK_CONTECT = true;
			} else {
				ToastUtil.show(this, R.string.no_network);
				Global.IS_NETWORK_CONTECT = false;
			}

			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					checkLogin();
				}
			};
			// The task runs checkLogin on the Timer's own thread after 2000 ms; onDestroy cancels
			// the timer, so leaving the splash earlier stops the task from running.
			timer.schedule(timerTask, 2000);


			//获取极光推送id
			Push_id = JPushInterface.getRegistrationID(this);
			LogUtil.e("Push_id==",Push_id);

			//保存极光推送id到本地缓存
			SpUtils.put(this,"USER_LOGIN_PUSH_ID",Push_id);
		}
	}

	private void checkLogin() {
		String phone = (String) SpUtils.get(this, "USER_LOGIN_PHONE", "");
		String password = (String) SpUtils.get(this, "USER_LOGIN_PASSWORD", "");
		String userId=(String) SpUtils.get(this,"USER_LOGIN_USER_ID","");

		// Only phone and password decide the route; the saved user id is passed to OkGoHelper even
		// when it is empty.
		if (!Utils.isEmpty(phone) && !Utils.isEmpty(password)) {
			NewMainActivity.startActivity(this);
			OkGoHelper.setUserId(userId);
			finish();
		} else {
			LoginActivity.startActivity(this);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
