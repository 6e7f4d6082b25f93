/*
 * Shows one gas station's real-time orders in a pull-to-refresh list that loads 12 orders per page
 * from the server. onCreateView builds the view once, wires the recycler view in initFragmentView,
 * and then requests the first page. Pull-to-refresh resets the page to 1 and reloads. Scrolling to
 * the end advances the page and appends. Both paths go through doRequest, whose callback fills the
 * shared mDataList and hands it to the adapter; mPage, mGasStation, mActivity and mFragmentView
 * are inherited from BaseListPageFragment.
 */
package com.example.xunchewei.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.BaseActivity;
import com.example.xunchewei.adapter.GasRealTimeOrderAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.model.GasOrderModel;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时订单
 */
@SuppressLint("ValidFragment")
public class RealTimeOrderFragment extends BaseListPageFragment {

    XRecyclerView stationRecyclerview;
    LoadingLayout loadingLayout;

    /**
     * 列表展示数据
     */
    private List<GasOrder> mDataList;

    private GasRealTimeOrderAdapter mDataAdapter = null;

    public RealTimeOrderFragment() {
    }

    /**
     * The station is handed to the base class, and its id is sent as relaId in every page request.
     */
    public RealTimeOrderFragment(GasStation gasStation) {
        super(gasStation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("xunchewei", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The layout is inflated and the first page requested only while mFragmentView is null, so
        // a later call returns the cached view without reloading.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_list, container, false);
            stationRecyclerview = (XRecyclerView) mFragmentView.findViewById(R.id.station_recyclerview);
            loadingLayout = (LoadingLayout) mFragmentView.findViewById(R.id.loading_layout);
            initFragmentView();
            // The first load is sent as a refresh because only the refresh path creates mDataList
            // before items are appended to it.
            doRequest(mPage,true);
        }
        return mFragmentView;
    }

    private void initFragmentView() {
        mDataAdapter = new GasRealTimeOrderAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stationRecyclerview.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.divider_sample);
        stationRecyclerview.addItemDecoration(stationRecyclerview.new DividerItemDecoration(dividerDrawable));
        stationRecyclerview.setAdapter(mDataAdapter);
        stationRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and passes true, so the callback replaces the list
                // instead of appending to it.
                mPage = 1;
                doRequest(mPage,true);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; if the request fails, onError
                // steps it back, so for example page 3 becomes 4, then returns to 3 and the next
                // scroll asks for page 4 again.
                mPage++;
                doRequest(mPage,false);
            }
        });
    }

    /**
     * The pageSize of 12 sent here must stay equal to the 12 that onSuccess compares against to
     * detect the last page.
     */
    private void doRequest(int page,final boolean isRefresh) {
        OkGo.<String>get(Api.GET_REALTIME_ORDER_LIST)
                .tag(this)
                .params("relaId", mGasStation.id)
                .params("type",1)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(mActivity,Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The list is emptied (or created on first use) and the refresh indicator
                        // stopped before parsing, so the spinner stops even when parsing throws or
                        // the server reports failure.
                        if (isRefresh){
                            if (mDataList!=null){
                                mDataList.clear();
                            }else{
                                mDataList = new ArrayList<>();
                            }
                            stationRecyclerview.refreshComplete();
                        }else{
                            stationRecyclerview.loadMoreComplete();
                        }
                        try {
                            GasOrderModel gasOrderModel = FastJsonUtils.parseObject(response.body(), GasOrderModel.class);
                            if (null != gasOrderModel) {
                                // The list changes only when the server returns its success code
                                // with non-null data; otherwise any message it sent is shown as a
                                // toast.
                                if (Api.SUCCESS_CODE2 == gasOrderModel.result && null!=gasOrderModel.data) {
                                    int j=gasOrderModel.data.size();
                                    // On a refresh, an empty page switches the loading layout to
                                    // its empty state instead of the list.
                                    if (isRefresh) {
                                        mDataList.clear() ;
                                        if (j==0){
                                            loadingLayout.showEmpty();
                                        }else{
                                            loadingLayout.showContent();
                                        }
                                    }
                                    mDataList.addAll(gasOrderModel.data);
                                    // Any page whose size is not exactly 12 is treated as the last
                                    // one: 12 rows leave load-more enabled, while 5 rows call
                                    // setNoMore(true).
                                    if(j!=12){
                                        stationRecyclerview.setNoMore(true);
                                    }
                                    // The adapter always receives the whole accumulated list, not
                                    // just the page that just arrived.
                                    mDataAdapter.setupData(mDataList);
                                } else {
                                    if(!Utils.isEmpty(gasOrderModel.msg)){
                                        ToastUtil.show(mActivity,gasOrderModel.msg);
                                    }
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed refresh keeps the current page number, while a failed load-more
                        // rolls back the increment made in onLoadMore.
                        if (isRefresh){
                            stationRecyclerview.refreshComplete();
                        }else{
                            mPage--;
                            stationRecyclerview.loadMoreComplete();
                        }
                        // The error toast is built from the failed response after the base
                        // callback's own error handling has run.
                        AppApplication.showResultToast(mActivity, response);
                    }
                });
    }
}
