/*
 * Shows a paged list of parking lots from the server, filtered by a city picked in a two-level
 * province and city picker, and opens navigation to a tapped lot. onCreate sets up the list and
 * then sends the area-list request and the first page request together. The area list fills
 * provinceList and cityList, which chooseArea needs. Picking a city sets cityId and restarts
 * paging at page 1. Refresh, load-more and the picker all go through doRequest, and pageNum moves
 * on only when a page arrives.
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
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.MotorParkingAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.info.ThreeEvent;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.Area;
import com.example.xunchewei.model.AreaModel;
import com.example.xunchewei.model.MotorParking;
import com.example.xunchewei.model.MotorParkingListModel;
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
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkingListActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.parking_recyclerview)
    XRecyclerView parkingRecyclerview;

    /**
     * Taken from the "type" intent extra and read only by onKeyDown, where "1" stops the
     * ThreeEvent from being posted.
     */
    private String type;

    /**
     * Number of the last page that loaded successfully, counted from 1; a refresh or a new city
     * pick sets it back to 1.
     */
    private int pageNum = 1;
    private MotorParkingAdapter motorParkingAdapter;
    private ListView listView;
    /**
     * Holds the latest parsed page response; doRequest resets it to null before each parse.
     */
    private MotorParkingListModel motorParkingListModel;
    /**
     * Every loaded page is appended here, and the list is cleared only when a refresh succeeds.
     * The adapter gets this same list after each successful page.
     */
    private List<MotorParking> list = new ArrayList<MotorParking>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_list);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        initView();
        initEvent();
        // Both requests start at once, so the first page is asked for before any city has been
        // picked and while cityId has not been set.
        requestAreaList();
        doRequest(pageNum, true);
    }

    private void initEvent() {
    }

    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    /**
     * Area code of the picked city, sent as areaCode; only getAreaIdByName assigns it.
     */
    private String cityId;

    private void initView() {
        titleTv.setText("停车场");
        motorParkingAdapter = new MotorParkingAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        parkingRecyclerview.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        parkingRecyclerview.addItemDecoration(
                parkingRecyclerview.new DividerItemDecoration(dividerDrawable));
        parkingRecyclerview.setAdapter(motorParkingAdapter);
        parkingRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the old rows and choose
                // between the empty view and the content.
                pageNum = 1;
                doRequest(pageNum, true);
            }

            @Override
            public void onLoadMore() {
                // pageNum moves on only when the next page has arrived, so a failed page is
                // asked for again by the next load-more.
                doRequest(pageNum + 1, false);
            }
        });
        motorParkingAdapter.setOnItemClickListener(new MotorParkingAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MotorParking nmp) {

                if (null != nmp) {
                    double endLatitude = nmp.latitude;
                    double endLongitude = nmp.longitude;
                    Log.e("end==", endLatitude + "-" + endLongitude);
                    Intent intent = new Intent(ParkingListActivity.this, GPSNaviActivity.class);
                    // The start point is the app-wide current location and the end point is the
                    // tapped lot's coordinates.
                    intent.putExtra("startLatitude", Global.localAmapLocation.getLatitude());
                    intent.putExtra("startLongitude", Global.localAmapLocation.getLongitude());
                    intent.putExtra("endLatitude", endLatitude);
                    intent.putExtra("endLongitude", endLongitude);
                    startActivity(intent);
                }
            }
        });
        loadingLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the recycler view's own refresh, which goes through onRefresh above and so
                // reloads page 1.
                parkingRecyclerview.refresh();
            }
        });
        // The empty view shows until a refresh returns at least one item and switches to the
        // content; load-more never changes this view.
        loadingLayout.showEmpty("亲，暂无数据");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: finishes and, unless type is "1", posts a ThreeEvent before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            if (!"1".equals(type)) {
                EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The pageNum parameter shadows the field: it is the page being asked for, and the field takes
     * its value only on success.
     */
    private void doRequest(final int pageNum, final boolean isRefresh) {
        // Coordinates come from shared preferences as strings and fall back to "0" when nothing is
        // stored.
        String latitude = (String) SpUtils.get(this, "LOCATION_LATITUDE", "0");
        String longitude = (String) SpUtils.get(this, "LOCATION_LONTITUDE", "0");
        OkGo.<String>get(Api.GET_CAR_PORT_LIST)
                .tag(this)
                .params("areaCode", cityId)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("currentPage", pageNum)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner for this gesture stops first, so it stops even when the body
                        // can't be parsed.
                        if (isRefresh) {
                            parkingRecyclerview.refreshComplete();
                        } else {
                            parkingRecyclerview.loadMoreComplete();
                        }
                        motorParkingListModel = null;
                        try {
                            motorParkingListModel = FastJsonUtils.parseObject(response.body(), MotorParkingListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != motorParkingListModel) {
                            // A page counts only when the result code matches and both nested data
                            // levels are non-null; otherwise the server's msg, if any, is shown as
                            // a toast.
                            if (Api.SUCCESS_CODE2 == motorParkingListModel.result
                                    && null != motorParkingListModel.data && null != motorParkingListModel.data.data) {
                                //有数据
                                int j = motorParkingListModel.data.data.size();
                                // Only a refresh clears the rows and switches between the empty
                                // view and the content. A load-more that returns 0 items just
                                // appends nothing.
                                if (isRefresh) {
                                    list.clear();
                                    if (j == 0) {
                                        loadingLayout.showEmpty();
                                    } else {
                                        loadingLayout.showContent();
                                    }
                                }
                                list.addAll(motorParkingListModel.data.data);
                                // The field takes the new page number only now, so after a failed
                                // load-more the next attempt asks for the same page.
                                ParkingListActivity.this.pageNum = pageNum;
                                // Any count other than 12 ends paging. For example, 7 items on
                                // page 3 means no further load-more.
                                if (j != 12) {
                                    parkingRecyclerview.setNoMore(true);
                                }
                                // The access URL from the same response reaches the adapter before
                                // the items it is used with.
                                motorParkingAdapter.setAccessUrl(motorParkingListModel.data.accessUrl);
                                motorParkingAdapter.setItems(list);
                            } else {
                                if (!Utils.isEmpty(motorParkingListModel.msg)) {
                                    ToastUtil.show(ParkingListActivity.this, motorParkingListModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error the spinner stops, but the rows and pageNum stay as they were.
                        if (isRefresh) {
                            parkingRecyclerview.refreshComplete();
                        } else {
                            parkingRecyclerview.loadMoreComplete();
                        }
                        AppApplication.showResultToast(ParkingListActivity.this, response);
                    }
                });
    }

    @OnClick({R.id.province_tv, R.id.city_tv, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the province and the city labels open the same picker.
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

    private void chooseArea() {
        // Until the area list has arrived there is nothing to pick from.
        if (provinceList.isEmpty()) {
            return;
        }
        // Two-level provider: the first column lists the province names, and the second lists the
        // cities whose parent id is the chosen province's areaid.
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return provinceStrList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                List<String> secondList = new ArrayList<>();
                // firstIndex indexes provinceList because provinceStrList was filled in the same
                // order. The cities keep their order from cityList.
                Area province = provinceList.get(firstIndex);
                for (Area c : cityList) {
                    if (province.areaid.equals(c.areaParentid)) {
                        secondList.add(c.areaName);
                    }
                }
                return secondList;
            }

            @Override
            public
            @Nullable
            List<String> provideThirdData(int firstIndex, int secondIndex) {
                // No third column is needed, since isOnlyTwo returns true.
                return null;
            }
        };


        LinkagePicker picker = new LinkagePicker<>(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("", "");
        // The picker opens on the first province and its first city.
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                provinceTv.setText(first);
                cityTv.setText(second);
                // The province is found again by the index of its name in provinceStrList. With
                // duplicate names, the first one wins.
                getAreaIdByName(provinceList.get(provinceStrList.indexOf(first)), second);
                // A new city restarts paging, and the refresh path replaces the old rows.
                pageNum = 1;
                doRequest(pageNum, true);
            }
        });
        picker.show();
    }

    /**
     * Filled by requestAreaList. provinceStrList and cityStrList hold the names of provinceList
     * and cityList at the same indexes.
     */
    public List<Area> provinceList = new ArrayList<>();
    public List<Area> cityList = new ArrayList<>();
    public List<String> provinceStrList = new ArrayList<>();
    public List<String> cityStrList = new ArrayList<>();

    /**
     * Maps a city name back to its code, taking the city with that name in the picked province. If
     * no name matches, cityId keeps its previous value.
     */
    private void getAreaIdByName(Area province, String second) {
        for (Area m : cityList) {
            if (second.equals(m.areaName) && province.areaid.equals(m.areaParentid)) {
                cityId = m.areaCode;
                break;
            }
        }
    }

    /**
     * Fetches one flat area list and splits it by areaLevel: "1" goes to the provinces, "2" to the
     * cities, and any other level is dropped.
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
                        if (null != areaModel) {
                            if (Api.SUCCESS_CODE2 == areaModel.result) {
                                if (null != areaModel.data) {
                                    // The lists are cleared only once a successful response with
                                    // data arrives, so a failed request keeps whatever was loaded
                                    // before.
                                    provinceList.clear();
                                    cityList.clear();
                                    provinceStrList.clear();
                                    cityStrList.clear();
                                    for (Area m : areaModel.data) {
                                        if ("1".equals(m.areaLevel)) {
                                            provinceList.add(m);
                                            provinceStrList.add(m.areaName);
                                        } else if ("2".equals(m.areaLevel)) {
                                            cityList.add(m);
                                            cityStrList.add(m.areaName);
                                        }

                                    }
                                }
                            } else {
                                if (!Utils.isEmpty(areaModel.msg)) {
                                    ToastUtil.show(ParkingListActivity.this, areaModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(ParkingListActivity.this, response);
                    }
                });
    }

    /**
     * Starts the activity without a "type" extra. type is then null, so the back key posts a
     * ThreeEvent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ParkingListActivity.class);
        context.startActivity(intent);
    }
}
