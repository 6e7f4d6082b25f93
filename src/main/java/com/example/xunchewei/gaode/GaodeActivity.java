/*
 * Base navigation screen: onCreate reads four coordinate extras from the intent into one-point
 * start and end lists, obtains the shared AMapNavi engine and registers itself as its listener.
 * Lifecycle calls are forwarded to mAMapNaviView, which a subclass must assign before onResume
 * runs. onDestroy stops navigation and then destroys the engine. The navigation callbacks here are
 * empty, for subclasses to override.
 */
package com.example.xunchewei.gaode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面基类：从 intent 读取起点终点，初始化导航引擎，转发导航视图的生命周期。
 * 子类设置布局并给 mAMapNaviView 赋值。
 */
public class GaodeActivity extends Activity implements AMapNaviListener, AMapNaviViewListener
{
	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;
	/**
	 * Each list holds exactly one point after onCreate.
	 */
	protected final List<NaviLatLng> sList = new ArrayList<>();
	protected final List<NaviLatLng> eList = new ArrayList<>();
	protected final List<NaviLatLng> mWayPointList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra defaults to 0, so an absent coordinate becomes latitude or longitude 0
		// rather than an error.
		sList.add(new NaviLatLng(intent.getDoubleExtra("startLatitude", 0), intent.getDoubleExtra("startLongitude", 0)));
		eList.add(new NaviLatLng(intent.getDoubleExtra("endLatitude", 0), intent.getDoubleExtra("endLongitude", 0)));
		// The engine is a shared instance obtained with the application context; registering this
		// activity makes the callbacks below fire.
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Throws a NullPointerException if the subclass has not assigned mAMapNaviView by now.
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mAMapNaviView.onDestroy();
		// Navigation is stopped before the engine is destroyed.
		mAMapNavi.stopNavi();
		mAMapNavi.destroy();
	}

	@Override
	public void onInitNaviSuccess()
	{
	}

	@Override
	public void onCalculateRouteSuccess()
	{
	}

	@Override
	public void onArriveDestination()
	{
	}
}
