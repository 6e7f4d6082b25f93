/*
 * Searches AMap points of interest by keyword and lets the user pick one, either from the map or
 * from a numbered list, as a destination. skipType is read once from the Intent in onCreate. It
 * decides both the title and the screen to which toDestination sends the start and end
 * coordinates. onPoiSearched replaces poiItems and the map overlay from the same result list, so a
 * list position and a marker index both refer to the same items. The MapView is kept working by
 * forwarding each activity lifecycle call to it.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.xunchewei.R;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.gaode.MyPoiOverlay;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找车位 / 导航：按关键字搜索目的地，结果编号显示在地图和列表中。
 * 选中后 skipType 0 进入 ParkingActivity（目的地附近车位），skipType 2 直接导航。
 */
public class FindParkingActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.poi_listview)
    ListView poiListview;

    /**
     * Defaults to 0. Only the value 2 changes behaviour, and any other value acts like 0.
     */
    private int skipType;
    private AMap aMap;
    /**
     * Stays null until the first search result arrives. Markers exist only after it has been set
     * and added to the map.
     */
    private MyPoiOverlay poiOverlay;
    /**
     * Replaced as a whole on each search. Its order matches both the list rows and the overlay
     * items.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_parking);
        ButterKnife.bind(this);
        skipType = getIntent().getIntExtra("skipType", 0);
        titleTv.setText(skipType == 2 ? "导航" : "寻找车位");
        // The MapView must receive onCreate with the saved state before getMap is called, and
        // before the other lifecycle forwards below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker's index in the overlay is mapped back to its point of interest.
                // Returning true consumes the click, so AMap's default marker handling does not
                // run.
                toDestination(poiOverlay.getPoiItem(poiOverlay.getPoiIndex(marker)));
                return true;
            }
        });
        poiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toDestination(poiItems.get(position));
            }
        });
    }

    @OnClick({R.id.layout_back, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.search_btn:
                String keyword = keywordEt.getText().toString().trim();
                // The input is trimmed before the check, so a query made only of spaces is
                // rejected before any search starts.
                if (keyword.isEmpty()) {
                    ToastUtil.show(this, "请输入目的地");
                    return;
                }
                // Only the keyword narrows the query; the category and city are passed as empty
                // strings.
                PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
                poiSearch.setOnPoiSearchListener(this);
                // The search runs asynchronously and reports back to onPoiSearched on this
                // activity.
                poiSearch.searchPOIAsyn();
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Old markers are removed before the new ones are drawn, so the results of repeated
        // searches do not pile up on the map.
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        // Any code other than success is treated as no results. That leads to the empty toast, an
        // empty overlay and an empty list.
        poiItems = rCode == PoiSearch.CODE_SUCCESS ? result.getPois() : new ArrayList<PoiItem>();
        if (poiItems.isEmpty()) {
            ToastUtil.show(this, "没有找到相关地点");
        }
        poiOverlay = new MyPoiOverlay(aMap, poiItems);
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < poiItems.size(); i++) {
            // Rows are numbered from 1. For example, index 2 becomes "3. " followed by the title,
            // then a newline and the snippet.
            rows.add((i + 1) + ". " + poiItems.get(i).getTitle() + "\n" + poiItems.get(i).getSnippet());
        }
        poiListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * 起点是 Global.localAmapLocation，需已定位。
     */
    private void toDestination(PoiItem poi) {
        // The start location must already have been set by a successful fix. endName is sent to
        // either target screen.
        AMapLocation start = Global.localAmapLocation;
        Intent intent = new Intent(this, skipType == 2 ? GPSNaviActivity.class : ParkingActivity.class);
        intent.putExtra("endName", poi.getTitle());
        intent.putExtra("startLatitude", start.getLatitude());
        intent.putExtra("startLongitude", start.getLongitude());
        intent.putExtra("endLatitude", poi.getLatLonPoint().getLatitude());
        intent.putExtra("endLongitude", poi.getLatLonPoint().getLongitude());
        startActivity(intent);
    }

    /**
     * Each lifecycle method below calls super and then forwards the same call to the MapView,
     * which needs them to manage its own resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
