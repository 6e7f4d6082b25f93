/*
 * Draws POI search results as markers on an AMap map and maps tapped markers back to results.
 * addToMap creates one marker per POI in list order, so a marker's position in mPoiMarks equals
 * its POI index, which getPoiIndex and getPoiItem rely on. removeFromMap removes and forgets those
 * markers. Subclasses supply the icon for each index.
 */
package com.example.xunchewei.gaode;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 Poi 结果标示在地图上，第 index 个结果的图标由 getBitmapDescriptor(index) 给出。
 */
public abstract class PoiOverlay
{
	private final AMap mAMap;
	private final List<PoiItem> mPois;
	/**
	 * Parallel to mPois: element i is the marker for POI i.
	 */
	private final ArrayList<Marker> mPoiMarks = new ArrayList<>();

	public PoiOverlay(AMap amap, List<PoiItem> pois)
	{
		mAMap = amap;
		mPois = pois;
	}

	public void addToMap()
	{
		for (int i = 0; i < mPois.size(); i++)
		{
			PoiItem poi = mPois.get(i);
			mPoiMarks.add(mAMap.addMarker(new MarkerOptions()
					.position(getLatLng(poi))
					.title(poi.getTitle())
					.snippet(poi.getSnippet())
					.icon(getBitmapDescriptor(i))));
		}
	}

	public void removeFromMap()
	{
		for (Marker marker : mPoiMarks)
		{
			marker.remove();
		}
		// Clearing keeps the list aligned with the map, so a later addToMap starts again at index
		// 0.
		mPoiMarks.clear();
	}

	/** 移动镜头到全部结果的范围 */
	public void zoomToSpan()
	{
		// With no results the camera is left unchanged.
		if (mPois.isEmpty())
		{
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (PoiItem poi : mPois)
		{
			builder.include(getLatLng(poi));
		}
		// The second argument is the padding in pixels kept around the bounds.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
	}

	/** marker 对应的结果序号，不是本图层的 marker 时为 -1 */
	public int getPoiIndex(Marker marker)
	{
		// indexOf compares with equals, so a marker belonging to another overlay yields -1.
		return mPoiMarks.indexOf(marker);
	}

	public PoiItem getPoiItem(int index)
	{
		return mPois.get(index);
	}

	protected abstract BitmapDescriptor getBitmapDescriptor(int index);

	private static LatLng getLatLng(PoiItem poi)
	{
		return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
	}
}
