/*
 * Shows the coupon screen, whose only behaviour is setting the title and closing when the title
 * back area is tapped.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xunchewei.R;

//我的优惠券
public class MyCouponActivity extends BaseActivity {
	private LinearLayout ll_title_go_back;//返回
	private TextView tv_title_name;//标题名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		initView();
	}
	private void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("我的优惠券");
		ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
		// Finishing simply returns to whichever activity opened this one.
		ll_title_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCouponActivity.this.finish();
			}
		});
	}
}
