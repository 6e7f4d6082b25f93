/*
 * Shows a paged list of gas stations near the saved location, optionally narrowed to a city the
 * user picks, and opens navigation to a tapped station. onCreate binds the views and sets up the
 * list, then starts two independent requests: one fills the province and city lists, the other
 * loads the first page of stations. The picker built in chooseArea reads those area lists, and a
 * pick stores the matching city code in cityId, which each later station request sends as
 * areaCode. pageNum, list and the adapter are shared by refresh, load more and the pick handler,
 * while list itself is replaced or extended only in doRequest's success callback.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.GasStationListAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.Area;
import com.example.xunchewei.model.AreaModel;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.model.GasStationListModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GasStationListActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.station_recyclerview)
    XRecyclerView stationRecyclerview;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.city_tv)
    TextView cityTv;

    private GasStationListAdapter gasStationListAdapter;
    /**
     * Last page number that loaded successfully; starts at 1 and is set back to 1 by a refresh and
     * by a new city pick.
     */
    private int pageNum = 1;
    /**
     * Every station loaded so far across pages; it is cleared on a successful refresh and handed
     * whole to the adapter after each page.
     */
    private List<GasStation> list = new ArrayList<>();

    /**
     * Level "1" areas in server order; an index chosen in the picker's first column points at the
     * same index here.
     */
    public List<Area> provinceList = new ArrayList<>();
    /**
     * Level "2" areas; each one belongs to the province whose areaid equals its areaParentid.
     */
    public List<Area> cityList = new ArrayList<>();
    /**
     * Province names in the same order as provinceList, shown as the picker's first column.
     */
    public List<String> provinceStrList = new ArrayList<>();
    /**
     * City names in the same order as cityList.
     */
    public List<String> cityStrList = new ArrayList<>();
    /**
     * Sent as areaCode on every station request; it stays null until a city is picked and is set
     * only by getAreaIdByName.
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station_list);
        ButterKnife.bind(this);
        initView();
        // The area and station requests run side by side, so the first station page goes out
        // before any city is chosen, with a null areaCode.
        requestAreaList();
        doRequest(pageNum, true);
    }

    private void initView() {
        titleTv.setText("加油站");
        gasStationListAdapter = new GasStationListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stationRecyclerview.setLayoutManager(linearLayoutManager);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        // DividerItemDecoration is an inner class of XRecyclerView, so it has to be created
        // through the view instance.
        stationRecyclerview.addItemDecoration(stationRecyclerview.new DividerItemDecoration(drawable));
        stationRecyclerview.setAdapter(gasStationListAdapter);
        stationRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and the success handler clears list before adding,
                // so the new first page replaces the old pages.
                pageNum = 1;
                doRequest(pageNum, true);
            }

            @Override
            public void onLoadMore() {
                // pageNum moves on only once the page arrives, so a failed load more asks for the
                // same page again.
                doRequest(pageNum + 1, false);
            }
        });

        gasStationListAdapter.setOnItemClickListener(new GasStationListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, GasStation gs) {
                if (gs != null) {
                    // Station coordinates arrive as strings and are parsed here; the start point
                    // is the app-wide current location kept in Global.
                    double endLatitude = Double.parseDouble(gs.latitude);
                    double endLongitude = Double.parseDouble(gs.longitude);
                    Log.e("end==", endLatitude + "-" + endLongitude);
                    Intent intent = new Intent(GasStationListActivity.this, GPSNaviActivity.class);
                    intent.putExtra("startLatitude", Global.localAmapLocation.getLatitude());
                    intent.putExtra("startLongitude", Global.localAmapLocation.getLongitude());
                    intent.putExtra("endLatitude", endLatitude);
                    intent.putExtra("endLongitude", endLongitude);
                    // Marks the trip as coming from the gas station list; the whole station goes
                    // along as an extra, which needs GasStation to be Serializable or Parcelable.
                    intent.putExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", IntentConst.FROM_GAS_STATION_TYPE);
                    intent.putExtra("gasStationDetail", gs);
                    GasStationListActivity.this.startActivity(intent);
                }
            }
        });
        loadingLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list's own pull-to-refresh, which reloads page 1 through onRefresh.
                stationRecyclerview.refresh();
            }
        });
        // The empty view stays until a refresh succeeds with at least one station.
        loadingLayout.showEmpty("亲，暂无数据");
    }

    /**
     * Fetches one page of 12 stations. isRefresh picks which list spinner to stop and decides
     * whether the page replaces list or is appended to it. Each coordinate is read from saved
     * preferences and defaults to "0" when none is stored.
     */
    private void doRequest(final int page, final boolean isRefresh) {
        String latitude = (String) SpUtils.get(this, "LOCATION_LATITUDE", "0");
        String longitude = (String) SpUtils.get(this, "LOCATION_LONTITUDE", "0");
        OkGo.<String>get(Api.GET_GAS_STATION_PAGE_LIST)
                .tag(this)
                .params("areaCode", cityId)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner stops before parsing, so it also stops when the body can't
                        // be parsed or the server reports an error.
                        if (isRefresh) {
                            stationRecyclerview.refreshComplete();
                        } else {
                            stationRecyclerview.loadMoreComplete();
                        }

                        GasStationListModel gasStationListModel = null;
                        // A body that can't be parsed leaves the model null, and the reply is then
                        // dropped with no message.
                        try {
                            gasStationListModel = FastJsonUtils.parseObject(response.body(), GasStationListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (gasStationListModel != null) {
                            // Only a success code with a non-null inner list changes the list; any
                            // other reply shows the server's message when there is one.
                            if (Api.SUCCESS_CODE2 == gasStationListModel.result
                                    && gasStationListModel.data != null && gasStationListModel.data.data != null) {
                                int count = gasStationListModel.data.data.size();
                                if (isRefresh) {
                                    list.clear();
                                    // The empty or content state changes only on refresh, so a
                                    // load more that returns nothing leaves the current view as it
                                    // is.
                                    if (count == 0) {
                                        loadingLayout.showEmpty();
                                    } else {
                                        loadingLayout.showContent();
                                    }
                                }
                                list.addAll(gasStationListModel.data.data);
                                // The page counter moves forward only here, after the page has
                                // been stored.
                                pageNum = page;
                                // A short page ends paging: 12 stations means more may follow, but
                                // 7 means this was the last page, so load more is turned off.
                                if (count != 12) {
                                    stationRecyclerview.setNoMore(true);
                                }
                                // The adapter gets the whole accumulated list each time, not just
                                // the new page.
                                gasStationListAdapter.setItems(list);
                            } else {
                                if (!Utils.isEmpty(gasStationListModel.msg)) {
                                    ToastUtil.show(GasStationListActivity.this, gasStationListModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the spinner stops and pageNum stays where it was, so the next
                        // load more asks for the same page again.
                        if (isRefresh) {
                            stationRecyclerview.refreshComplete();
                        } else {
                            stationRecyclerview.loadMoreComplete();
                        }
                        AppApplication.showResultToast(GasStationListActivity.this, response);
                    }
                });
    }

    /**
     * The province and city labels open the same two-column picker; the back layout closes the
     * screen.
     */
    @OnClick({R.id.province_tv, R.id.city_tv, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.province_tv:
                chooseArea();
                break;
            case R.id.city_tv:
                chooseArea();
                break;
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * Builds a province and city picker from the lists that requestAreaList fills, so it has
     * entries only after that request has succeeded. A pick updates both labels, stores the city's
     * code in cityId and reloads from page 1.
     */
    private void chooseArea() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            @NonNull
            public List<String> provideFirstData() {
                return provinceStrList;
            }

            @Override
            @NonNull
            public List<String> provideSecondData(int firstIndex) {
                // Cities are matched to the chosen province by parent id each time the first
                // column changes: a province with areaid A gets every city whose areaParentid is
                // A, in cityList order. An empty provinceList gives an empty second column.
                List<String> secondList = new ArrayList<>();
                if (provinceList.isEmpty()) {
                    return secondList;
                }
                Area provinceArea = provinceList.get(firstIndex);
                for (Area city : cityList) {
                    if (provinceArea.areaid.equals(city.areaParentid)) {
                        secondList.add(city.areaName);
                    }
                }
                return secondList;
            }

            @Override
            @Nullable
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }

        };
        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("", "");
        // The picker opens on the first province and its first city.
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String province, String city, String county) {
                provinceTv.setText(province);
                cityTv.setText(city);
                // cityId is found by the city's name, so when two cities share a name the first
                // one in cityList wins.
                getAreaIdByName(city);
                pageNum = 1;
                doRequest(pageNum, true);
            }
        });
        picker.show();

    }

    /**
     * Scans cityList for the first city whose name equals areaName and takes its areaCode; when
     * none matches, cityId keeps its previous value.
     */
    private void getAreaIdByName(String areaName) {
        for (Area city : cityList) {
            if (areaName.equals(city.areaName)) {
                cityId = city.areaCode;
                break;
            }
        }
    }


    /**
     * Loads the whole area list and splits it by areaLevel: "1" entries become provinces, "2"
     * entries become cities, and any other level is skipped. The four lists are cleared only when
     * a successful reply carries data, so a failed request leaves their earlier contents in place.
     */
    private void requestAreaList() {
        OkGo.<String>get(Api.GET_CITY_AREA_LIST)
                .tag(this)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AreaModel areaModel = null;
                        try {
                            areaModel = FastJsonUtils.parseObject(response.body(), AreaModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (areaModel != null) {
                            if (Api.SUCCESS_CODE2 == areaModel.result) {
                                if (areaModel.data != null) {
                                    provinceList.clear();
                                    cityList.clear();
                                    provinceStrList.clear();
                                    cityStrList.clear();
                                    for (Area area : areaModel.data) {
                                        if ("1".equals(area.areaLevel)) {
                                            provinceList.add(area);
                                            provinceStrList.add(area.areaName);
                                        } else if ("2".equals(area.areaLevel)) {
                                            cityList.add(area);
                                            cityStrList.add(area.areaName);
                                        }
                                    }
                                }
                            } else {
                                if (!Utils.isEmpty(areaModel.msg)) {
                                    ToastUtil.show(GasStationListActivity.this, areaModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(GasStationListActivity.this, response);
                    }
                });
    }


    /**
     * Opens this screen from the given context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GasStationListActivity.class);
        context.startActivity(intent);
    }
}
