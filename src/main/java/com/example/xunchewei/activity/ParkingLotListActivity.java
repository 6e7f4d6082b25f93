/*
 * Shows a paged, vertical list of parking lots for non-motor vehicles near the stored location,
 * filtered by a city picked from a province/city picker, and starts navigation to a tapped lot.
 * onCreate builds the list and then sends two separate requests: the area list, which fills the
 * shared province and city lists the picker reads, and the first page of lots. doRequest is the
 * only path that loads pages. Refresh, a new pick and a tap on the empty view all reload page 1,
 * while load-more asks for the page after pageNum. The picked city's code is kept in cityId and
 * sent with every later page request.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.NonMotorParkingListAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.Area;
import com.example.xunchewei.model.AreaModel;
import com.example.xunchewei.model.NonMotorParking;
import com.example.xunchewei.model.NonMotorParkingListModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 非机动车停车场列表
 */
public class ParkingLotListActivity extends BaseActivity {

    private static final String TAG = "ParkingLotListActivity";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.parking_recyclerview)
    XRecyclerView parkingRecyclerview;

    private NonMotorParkingListAdapter nonMotorParkingListAdapter;
    /**
     * Last page that loaded successfully. It starts at 1, so the first load and every refresh ask
     * for page 1; only the success callback in doRequest writes it back.
     */
    private int pageNum = 1;

    /**
     * Rows gathered across pages. It is cleared only when a refresh response succeeds, then
     * appended to, and passed whole to the adapter each time.
     */
    private List<NonMotorParking> list = new ArrayList<>();

    //选择省市区
    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;


    /**
     * Filled by requestAreaList from the level "1" and level "2" records. provinceStrList is built
     * in the same loop as provinceList, so an index into one names the same province in the other,
     * and onPicked relies on that.
     */
    public List<Area> provinceList = new ArrayList<>();
    public List<Area> cityList = new ArrayList<>();

    public List<String> provinceStrList = new ArrayList<>();
    public List<String> cityStrList = new ArrayList<>();


    /**
     * Area code of the picked city, sent as areaCode. It stays null until the first pick and is
     * left unchanged when getAreaIdByName finds no match.
     */
    private String cityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot_list);
        ButterKnife.bind(this);

        initView();
        // The area list and page 1 are requested at the same time and neither waits for the other;
        // chooseArea ignores taps until the area data has arrived.
        requestAreaList();

        doRequest(pageNum, true);
    }





    private void initView() {
        titleTv.setText("非机动车车停车场");

        nonMotorParkingListAdapter = new NonMotorParkingListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        parkingRecyclerview.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        // DividerItemDecoration is an inner class of XRecyclerView, so it is created through the
        // view instance.
        parkingRecyclerview.addItemDecoration(parkingRecyclerview.new DividerItemDecoration(drawable));
        parkingRecyclerview.setAdapter(nonMotorParkingListAdapter);

        parkingRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                doRequest(pageNum, true);
            }

            @Override
            public void onLoadMore() {
                // 下一页到达后才更新 pageNum，失败的页下次加载更多时重新请求
                doRequest(pageNum + 1, false);
            }
        });

        nonMotorParkingListAdapter.setOnItemClickListener(new NonMotorParkingListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, NonMotorParking data) {

                //导航
                if (data != null) {
                    // The lot's coordinates arrive as strings and are parsed here. The start point
                    // comes from Global.localAmapLocation, not from the saved location that
                    // doRequest sends.
                    double latitudeEnd = Double.parseDouble(data.latitude);
                    double longitudeEnd = Double.parseDouble(data.longitude);
                    if (Logger.isDebugable()) {
                        Logger.e(TAG, "end==" + latitudeEnd + "-" + longitudeEnd);
                    }
                    Intent intent = new Intent(ParkingLotListActivity.this, GPSNaviActivity.class);
                    intent.putExtra("startLatitude", Global.localAmapLocation.getLatitude());
                    intent.putExtra("startLongitude", Global.localAmapLocation.getLongitude());
                    intent.putExtra("endLatitude", latitudeEnd);
                    intent.putExtra("endLongitude", longitudeEnd);
                    startActivity(intent);
                }

            }
        });

        loadingLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh() fires the onRefresh listener above, so a tap on the empty view reloads
                // page 1.
                parkingRecyclerview.refresh();
            }
        });
        // The empty view shows until a refresh returns at least one row and calls showContent.
        loadingLayout.showEmpty("亲，暂无数据");

    }


    /**
     * 查询非机动车停车场列表
     *
     * @param pageNum   页码
     * @param isRefresh 是否为刷新
     */
    private void doRequest(int pageNum, final boolean isRefresh) {

        // The saved location is read as strings with a default of "0", so with nothing saved the
        // request sends 0 for both coordinates.
        String latitude = (String) SpUtils.get(ParkingLotListActivity.this, "LOCATION_LATITUDE", "0");
        String lontitude = (String) SpUtils.get(ParkingLotListActivity.this, "LOCATION_LONTITUDE", "0");


        // Tagging with the activity groups this request under it for OkGo's tag-based cancelling.
        // The page size of 12 must match the size check in onSuccess.
        OkGo.<String>get(Api.GET_NON_MOTOR_PARKING_PAGE_LIST)
                .tag(this)
                .params("areaCode",cityId)
                .params("longitude",lontitude)
                .params("latitude",latitude)
                .params("currentPage", pageNum)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(ParkingLotListActivity.this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The pull or load indicator is stopped before parsing, so it also stops
                        // when the body cannot be parsed.
                        if (isRefresh) {
                            parkingRecyclerview.refreshComplete();
                        } else {
                            parkingRecyclerview.loadMoreComplete();
                        }

                        NonMotorParkingListModel nonMotorParkingListModel = null;
                        try {
                            // A parse failure leaves the model null, and the response is then
                            // dropped after the stack trace.
                            nonMotorParkingListModel = FastJsonUtils.parseObject(response.body(), NonMotorParkingListModel.class);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                        if (nonMotorParkingListModel != null) {
                            // Only SUCCESS_CODE2 counts as success; any other result shows the
                            // server message if there is one.
                            if (Api.SUCCESS_CODE2 == nonMotorParkingListModel.result) {
                                if (nonMotorParkingListModel.data != null && nonMotorParkingListModel.data.data != null) {
                                    int size = nonMotorParkingListModel.data.data.size();
                                    // Only a refresh decides between empty and content. A
                                    // load-more page with zero rows leaves what is already shown.
                                    if (isRefresh) {
                                        list.clear();
                                        if (size == 0) {
                                            loadingLayout.showEmpty();
                                        } else {
                                            loadingLayout.showContent();
                                        }
                                    }

                                    list.addAll(nonMotorParkingListModel.data.data);
                                    // The parameter hides the field, so the field is written here
                                    // with the page that actually arrived. For example, with page
                                    // 2 loaded, load-more asks for 3. If page 3 fails, pageNum
                                    // stays 2 and the next load-more asks for 3 again.
                                    ParkingLotListActivity.this.pageNum = pageNum;
                                    // A page shorter than 12 means the end. With 30 lots the pages
                                    // hold 12, 12 and 6, and the third sets no-more. With exactly
                                    // 24, the third request returns 0 rows, and 0 != 12 sets it.
                                    if (size != 12) {
                                        //没有更多数据了
                                        parkingRecyclerview.setNoMore(true);
                                    }

                                    // The response's accessUrl is handed to the adapter before the
                                    // rows.
                                    nonMotorParkingListAdapter.setAccessUrl(nonMotorParkingListModel.data.accessUrl);
                                    nonMotorParkingListAdapter.setItems(list);
                                }

                            } else {
                                if (!Utils.isEmpty(nonMotorParkingListModel.msg)) {
                                    ToastUtil.show(ParkingLotListActivity.this, nonMotorParkingListModel.msg);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's own error handling runs first; then the indicator is
                        // stopped and the result toast is shown.
                        super.onError(response);

                        if (isRefresh) {
                            parkingRecyclerview.refreshComplete();
                        } else {
                            parkingRecyclerview.loadMoreComplete();
                        }

                        AppApplication.showResultToast(ParkingLotListActivity.this, response);
                    }
                });

    }


    @OnClick({R.id.province_tv, R.id.city_tv, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        // The province and city labels open the same two-column picker; the right-hand layout has
        // no action.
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

            case R.id.layout_right:

                break;
        }
    }

    private void chooseArea() {
        // 省市数据未到达时没有可选项
        if (provinceList.isEmpty()) {
            return;
        }
        // The first column is every province name. The second column is built on demand for the
        // selected province, and there is no third column.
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

                ArrayList<String> cityNames = new ArrayList<String>();

                // 取出所选省份下的城市
                Area province = provinceList.get(firstIndex);
                for (Area city : cityList) {
                    // A city belongs to a province when its areaParentid equals the province's
                    // areaid; a province without cities gives an empty second column.
                    if (province.areaid.equals(city.areaParentid)) {
                        cityNames.add(city.areaName);
                    }
                }

                return cityNames;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("", "");
        // Each time it opens, the picker starts at the first province and its first city, not at
        // the previous choice.
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10, 0);

        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String province, String city, String county) {

                provinceTv.setText(province);
                cityTv.setText(city);

                // The picked name is mapped back to its Area through its index in provinceStrList;
                // if two provinces share a name, indexOf gives the first one.
                getAreaIdByName(provinceList.get(provinceStrList.indexOf(province)), city);

                // A new city reloads from page 1, and the list is cleared when that response
                // succeeds.
                pageNum = 1;
                doRequest(pageNum, true);
            }
        });
        picker.show();

    }


    /**
     * A city is matched by both its name and its parent province, so a name used in two provinces
     * still resolves. The first match wins.
     */
    private void getAreaIdByName(Area province, String city) {
        for (Area arr : cityList) {
            if (city.equals(arr.areaName) && province.areaid.equals(arr.areaParentid)) {
                cityId = arr.areaCode;
                break;
            }
        }
    }

    /**
     * 请求省市区数据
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

                                    // The lists are cleared before refilling so a repeated
                                    // response does not add duplicates. Records of any other level
                                    // are skipped.
                                    provinceList.clear();
                                    cityList.clear();

                                    provinceStrList.clear();
                                    cityStrList.clear();

                                    for (Area arr : areaModel.data) {
                                        if ("1".equals(arr.areaLevel)) {
                                            provinceList.add(arr);
                                            provinceStrList.add(arr.areaName);
                                        } else if ("2".equals(arr.areaLevel)) {
                                            cityList.add(arr);
                                            cityStrList.add(arr.areaName);
                                        }
                                    }

                                }

                            } else {
                                if (!Utils.isEmpty(areaModel.msg)) {
                                    ToastUtil.show(ParkingLotListActivity.this, areaModel.msg);
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(ParkingLotListActivity.this, response);
                    }
                });
    }

    /**
     * 启动停车场列表页面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        // Static entry point so callers need only a Context to open this list.
        Intent intent = new Intent(context, ParkingLotListActivity.class);
        context.startActivity(intent);
    }
}
