/*
 * Draws POI search results on the map with numbered markers, replacing PoiOverlay's icon choice by
 * the item's position in the list.
 */
package com.example.xunchewei.gaode;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.PoiItem;
import com.example.xunchewei.R;

import java.util.List;

/**
 * 自定义PoiOverlay，可以把Poi结果标示在地图上。
 */
public class MyPoiOverlay extends PoiOverlay
{
	public MyPoiOverlay(AMap amap, List<PoiItem> pois)
	{
		super(amap, pois);
	}

	/**
	 * Positions 0 to 9 map to marker_1 through marker_10, so index 3 shows marker_4; index 10 or
	 * higher falls to the default map icon, and any other value not listed does too.
	 */
	@Override
	protected BitmapDescriptor getBitmapDescriptor(int index)
	{
		BitmapDescriptor descriptor = null;
		switch (index)
		{
		case 0:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_1);
			break;
		case 1:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_2);
			break;
		case 2:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_3);
			break;
		case 3:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_4);
			break;
		case 4:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_5);
			break;
		case 5:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_6);
			break;
		case 6:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_7);
			break;
		case 7:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_8);
			break;
		case 8:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_9);
			break;
		case 9:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_10);
			break;
		default:
			descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map);
			break;
		}
		return descriptor;
	}
}
