/*
 * Lists nearby car beauty shops one page at a time and starts navigation to the shop that is
 * tapped. onCreate sets up an XRecyclerView. Pull-to-refresh resets pageNum to 1 and load-more
 * increments it, and both then call doRequest, which sends the saved location with that page
 * number. The response callback replaces or extends the shared list, which BeautyAdapter renders.
 * Tapping a row calls navigateTo, which passes the current location, the shop coordinates and the
 * shop itself to GPSNaviActivity.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.model.BaseResponse;
import com.example.xunchewei.model.CarBeauty;
import com.example.xunchewei.model.CarBeautyListData;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车美容：附近的美容店列表，点一行导航过去，到达后打开 CarBeautyPayActivity。
 */
public class CarBeautyActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.car_beauty_recyclerview)
    XRecyclerView beautyRecyclerview;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    /**
     * Holds the page that was last requested. It starts at 1, is reset to 1 by refresh and is
     * incremented before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Backing list shared by the request callback, which fills it, and BeautyAdapter, which reads
     * it. It is cleared only when a refresh result arrives.
     */
    private List<CarBeauty> list = new ArrayList<>();
    private BeautyAdapter beautyAdapter = new BeautyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_beauty);
        ButterKnife.bind(this);
        titleTv.setText("汽车美容");
        beautyRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        beautyRecyclerview.setAdapter(beautyAdapter);
        beautyRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                doRequest(pageNum, true);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                doRequest(pageNum, false);
            }
        });
        // The first load counts as a refresh, so its response replaces the list rather than being
        // appended to it.
        doRequest(pageNum, true);
    }

    private void doRequest(int page, final boolean isRefresh) {
        // Reads the coordinates that AppApplication saves as strings on each successful location
        // fix. Before any fix has arrived, the default "0" is sent instead.
        String latitude = (String) SpUtils.get(this, "LOCATION_LATITUDE", "0");
        String longitude = (String) SpUtils.get(this, "LOCATION_LONTITUDE", "0");
        // The page size is fixed at 12, and onSuccess compares the returned count with the same 12
        // to decide whether more pages exist. The tag ties the request to this activity so OkGo
        // can cancel it by tag.
        OkGo.<String>get(Api.GET_CAR_BEAUTY_LIST)
                .tag(this)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The XRecyclerView header or footer spinner has to be stopped whatever
                        // the response turns out to be. That is why this runs before parsing and
                        // is repeated in onError.
                        if (isRefresh) {
                            beautyRecyclerview.refreshComplete();
                        } else {
                            beautyRecyclerview.loadMoreComplete();
                        }
                        BaseResponse<CarBeautyListData> model = null;
                        // If fastjson cannot parse the body, model stays null and the method
                        // returns silently, leaving only a stack trace.
                        try {
                            model = JSON.parseObject(response.body(), new TypeReference<BaseResponse<CarBeautyListData>>() {});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model == null) {
                            return;
                        }
                        // 店铺列表在 data.data.data 里
                        if (Api.SUCCESS_CODE2 == model.result && model.data != null
                                && model.data.data != null && model.data.data.data != null) {
                            int count = model.data.data.data.size();
                            if (isRefresh) {
                                list.clear();
                            }
                            list.addAll(model.data.data.data);
                            // A short page marks the end of the data. For example, 7 shops
                            // returned with a page size of 12 turns load-more off. A full page of
                            // 12 leaves it on, so a total of 24 needs a third, empty page before
                            // load-more stops.
                            if (count != 12) {
                                beautyRecyclerview.setNoMore(true);
                            }
                            // The empty hint is based on the whole accumulated list, so an empty
                            // load-more page after earlier results keeps the hint hidden.
                            emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            beautyAdapter.notifyDataSetChanged();
                        } else if (!Utils.isEmpty(model.msg)) {
                            ToastUtil.show(CarBeautyActivity.this, model.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (isRefresh) {
                            beautyRecyclerview.refreshComplete();
                        } else {
                            beautyRecyclerview.loadMoreComplete();
                        }
                        // showResultToast builds the message from the exception if there is one,
                        // and otherwise from the HTTP status.
                        AppApplication.showResultToast(CarBeautyActivity.this, response);
                    }
                });
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * 导航到美容店，到达后 GPSNaviActivity 按 FROM_CAR_BEAUTY_TYPE 打开支付页。
     */
    private void navigateTo(CarBeauty cb) {
        // The start point is the last successful fix held in Global.localAmapLocation. The shop
        // coordinates arrive as strings and are parsed here, so a non-numeric value throws
        // NumberFormatException.
        Intent intent = new Intent(this, GPSNaviActivity.class);
        intent.putExtra("startLatitude", Global.localAmapLocation.getLatitude());
        intent.putExtra("startLongitude", Global.localAmapLocation.getLongitude());
        intent.putExtra("endLatitude", Double.parseDouble(cb.latitude));
        intent.putExtra("endLongitude", Double.parseDouble(cb.longitude));
        // The source-type extra tells GPSNaviActivity which follow-up screen to open on arrival.
        // The CarBeauty extra carries the shop details that screen needs.
        intent.putExtra(IntentConst.FROM_CAR_BEAUTY_OR_GAS_STATION, IntentConst.FROM_CAR_BEAUTY_TYPE);
        intent.putExtra(IntentConst.CAR_BEAUTY_DETAIL, cb);
        startActivity(intent);
    }

    private class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            TextView nameTv, addrTv, discountTv;

            Holder(View view) {
                super(view);
                nameTv = (TextView) view.findViewById(R.id.beauty_name_tv);
                addrTv = (TextView) view.findViewById(R.id.beauty_addr_tv);
                discountTv = (TextView) view.findViewById(R.id.beauty_discount_tv);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_beauty, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The item is captured as final, so each row's click listener navigates to the shop
            // bound at that moment. When a recycled row is rebound, its listener is replaced.
            final CarBeauty cb = list.get(position);
            holder.nameTv.setText(cb.beautyName);
            holder.addrTv.setText(cb.address);
            // For example, a discountMoney of 5 is shown as 优惠5元.
            holder.discountTv.setText("优惠" + cb.discountMoney + "元");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(cb);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * No extras are needed, because the list takes its location from saved preferences.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CarBeautyActivity.class));
    }
}
