/*
 * Runs turn-by-turn GPS navigation on the map SDK's navigation view and opens a payment screen on
 * arrival. onCreate reads from the intent whether the trip targets a gas station or a car-beauty
 * shop and keeps that detail object. It then tints the status bar and offers to open location
 * settings when GPS is off. The navigation callbacks run in order: onInitNaviSuccess computes a
 * drive route from the inherited start, end and waypoint lists, and onCalculateRouteSuccess starts
 * GPS navigation. onArriveDestination forwards the stored detail to the matching pay activity, and
 * onDestroy broadcasts a NaviFinishedEvent.
 */
package com.example.xunchewei.gaode;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.example.xunchewei.R;
import com.example.xunchewei.activity.CarBeautyPayActivity;
import com.example.xunchewei.activity.GasOilPayActivity;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.info.NaviFinishedEvent;
import com.example.xunchewei.model.CarBeauty;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.receirve.MyButtonDialog;
import com.example.xunchewei.uitls.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

/**
 * GPS实时导航
 */

public class GPSNaviActivity extends GaodeActivity
{
	/*记录来源类型：1 洗车店，2 加油站*/
	private int fromType;
	/*加油站信息*/
	private GasStation mGasStation;
	/*洗车店信息*/
	private CarBeauty mCarBeauty;
	/**
	 * This field holds the GPS prompt so that its button callbacks can dismiss it; it stays null
	 * when GPS is already on.
	 */
	private MyButtonDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpsnavi);

		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The navigation view must receive the activity's saved state through its own onCreate,
		// and it reports view events back to this activity as its listener.
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);

		// A missing extra gives 0, which matches neither source type, so no detail is loaded and
		// nothing opens on arrival.
		fromType = getIntent().getIntExtra("FROM_CAR_BEAUTY_OR_GAS_STATION",0);
		if (fromType==IntentConst.FROM_GAS_STATION_TYPE){
			mGasStation = (GasStation) getIntent().getSerializableExtra("gasStationDetail");
		} else if (fromType==IntentConst.FROM_CAR_BEAUTY_TYPE) {
			mCarBeauty=(CarBeauty) getIntent().getSerializableExtra("carBeautyDetail");
		}
		// Translucent status bars exist only from API 19 (KITKAT), so older devices skip the
		// tinting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintResource(R.color.blue);
		}
		boolean isGPSEnable = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!isGPSEnable){
			dialog = new MyButtonDialog(GPSNaviActivity.this,
					"提示",
					"没有打开GPS，是否进行设置？",
					"确定","取消");
			// The dialog cannot be dismissed by back or an outside touch, so the user must pick
			// one of the two buttons.
			dialog.setCancelable(false);
			dialog.show();
			dialog.setClicklistener(new MyButtonDialog.ClickListenerInterface() {
						@Override
						public void doOk() {
							try {
								Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// This opens the system location settings screen with request code
								// 0; the dialog is dismissed only if launching that screen does
								// not throw.
								startActivityForResult(intent, 0);
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void doCancel() {
							dialog.dismiss();
						}
					});
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The flag is set with OR and cleared with AND-NOT so that the window's other flag bits
		// are kept.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onInitNaviSuccess()
	{
		super.onInitNaviSuccess();
		/**
		 * 方法: 
		 *   int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute); 
		 * 参数:
		 * @congestion 躲避拥堵
		 * @avoidhightspeed 不走高速
		 * @cost 避免收费
		 * @hightspeed 高速优先
		 * @multipleroute 是否多路径
		 * 说明:
		 *      以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则此策略会算出多条路线。
		*/
		int strategy=0;  
		// The strategy asks for congestion avoidance on a single route; if the conversion throws,
		// the strategy stays 0.
		try {
			//最后一个参数为true时代表多路径，否则代表单路径
			strategy = mAMapNavi.strategyConvert(true, false, false, false, false);  
		} catch (Exception e) { 
			e.printStackTrace();
		}

		// The start, end and waypoint lists are inherited from GaodeActivity and must be filled
		// before navigation initialises.
		mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
	}

	@Override
	public void onCalculateRouteSuccess()
	{
		// Navigation starts only after a route exists; NaviType.GPS follows the live position
		// rather than simulating the trip.
		super.onCalculateRouteSuccess();
		//实时导航
		mAMapNavi.startNavi(NaviType.GPS);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The event is posted after the base teardown so that EventBus subscribers learn that
		// navigation has ended.
		EventBus.getDefault().post(new NaviFinishedEvent());
	}

	@Override
	public void onArriveDestination() {
		// Only the detail that onCreate loaded is non-null, so the gas-station check first picks
		// the pay screen; if neither was loaded, arrival does nothing.
		if(fromType!=0){
			if (mGasStation!=null){
				Intent intent = new Intent(GPSNaviActivity.this, GasOilPayActivity.class);
				intent.putExtra("gasStationDetail",mGasStation);
				startActivity(intent);
			}else if(mCarBeauty!=null){
				Intent intent = new Intent(GPSNaviActivity.this,CarBeautyPayActivity.class);
				intent.putExtra("carBeautyDetail",mCarBeauty);
				startActivity(intent);
			}
		}
	}

}
