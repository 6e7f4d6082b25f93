/*
 * Shows the signed-in user's orders of one type as a paged XRecyclerView list. The type is given
 * to the constructor, saved in the arguments and read back on the first onCreateView, before the
 * adapter is built with it. Each request sends the stored user id, the type, the page and a size
 * of 12. Refresh and load-more work as in the month-return list. Rows whose type differs from
 * mOrderType are dropped after download, but the check for more pages still counts every row
 * returned.
 */
package com.example.xunchewei.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xunchewei.R;
import com.example.xunchewei.activity.BaseActivity;
import com.example.xunchewei.adapter.MyOrderAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.model.GasOrderModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description  我的订单列表页面
 */
@SuppressLint("ValidFragment")
public class MyOrderListFragment extends BaseFragment {
    XRecyclerView stationRecyclerview;
    LoadingLayout loadingLayout;
    /**
     * Last page requested. onLoadMore raises it and a failed load-more lowers it again.
     */
    protected int mPage = 1;
    private MyOrderAdapter mDataAdapter = null;
    /**
     * Created by the first refresh response, then extended by each later page.
     */
    private List<GasOrder> mDataList;
    /**
     * Also kept in the arguments, since Android recreates the fragment through the empty
     * constructor.
     */
    private int mOrderType;

    public MyOrderListFragment() {
    }

    public MyOrderListFragment(int orderType) {
        mOrderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.d("xunchewei", "-->onCreateView");

        mActivity = (BaseActivity) getActivity();
        if (mFragmentView == null) {
            // Read before initFragmentView, because the adapter is built with mOrderType. On a
            // fragment recreated through the empty constructor, this is the only source of the
            // type.
            if (getArguments() != null) {
                mOrderType = getArguments().getInt("orderType");
            }
            mFragmentView = inflater.inflate(R.layout.fragment_list, container,
                    false);

            // 初始化试图控件内容
            stationRecyclerview = (XRecyclerView) mFragmentView
                    .findViewById(R.id.station_recyclerview);
            loadingLayout = (LoadingLayout) mFragmentView.findViewById(R.id.loading_layout);

            // 初始化试图
            initFragmentView();

            // 初始化数据
            doRequest(mPage, true);
        }

        return mFragmentView;
    }

    private void initFragmentView() {
        // The adapter is given the order type as well as the rows.
        mDataAdapter = new MyOrderAdapter(mActivity, mOrderType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        stationRecyclerview.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.divider_sample);
        stationRecyclerview.addItemDecoration(stationRecyclerview.new DividerItemDecoration(dividerDrawable));

        stationRecyclerview.setAdapter(mDataAdapter);
        // Refresh restarts at page 1; load more asks for the page after the last one loaded.
        stationRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
				/*
				刷新和加载更多务必使用不同page参数
				 */
                mPage = 1;
                doRequest(mPage, true);
            }

            @Override
            public void onLoadMore() {
                mPage++;
                doRequest(mPage, false);
            }
        });
    }

    private void doRequest(int page, boolean isRefresh) {
        OkGo.<String>get(Api.GET_MY_ORDER_LIST).tag(this)
                .params("memberId", String.valueOf(SpUtils.get(getContext().getApplicationContext(), "USER_LOGIN_USER_ID", "")))
                .params("type", mOrderType)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(mActivity, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The indicator is closed before parsing, so it stops even on a body that
                        // fails to parse.
                        if(isRefresh){//刷新
                            if (mDataList != null) {
                                mDataList.clear();
                            } else {
                                mDataList = new ArrayList<>();
                            }
                            stationRecyclerview.refreshComplete();
                        }else{//加载更多
                            stationRecyclerview.loadMoreComplete();
                        }
                        try {
                            GasOrderModel gasOrderModel = FastJsonUtils.parseObject(response.body(), GasOrderModel.class);
                            if (null != gasOrderModel) {
                                // Rows are used only when result equals Api.SUCCESS_CODE2 and data
                                // is present. Otherwise any server message is shown as a toast.
                                if (Api.SUCCESS_CODE2 == gasOrderModel.result && null != gasOrderModel.data) {
                                    int j = gasOrderModel.data.size();

                                    if (isRefresh) {//刷新
                                        mDataList.clear();

                                        // The empty state is judged on the raw count j, so a
                                        // refresh whose rows are all filtered out still shows the
                                        // content state with no rows.
                                        if (0 == j) {
                                            loadingLayout.showEmpty();
                                        } else {
                                            loadingLayout.showContent();
                                        }
                                    }

                                    // Only matching orders are added. A page of 12 with 5 of
                                    // another type adds 7 rows.
                                    for(GasOrder eachOrder : gasOrderModel.data) {
                                        // 只保留与当前订单类型一致的数据
                                        if(eachOrder.type == mOrderType) {
                                            mDataList.add(eachOrder);
                                        }
                                    }

                                    // Uses the unfiltered count, so the 12-row page above still
                                    // allows another load-more.
                                    if (j != 12) {// 判断是否还有下一页，如果没有就禁用加载更多，设置为true
                                        stationRecyclerview.setNoMore(true);
                                    }
                                    mDataAdapter.setupData(mDataList);
                                } else {
                                    if (!Utils.isEmpty(gasOrderModel.msg)) {
                                        ToastUtil.show(mActivity, gasOrderModel.msg);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        if(isRefresh){//刷新
                            stationRecyclerview.refreshComplete();
                        }else{//加载更多
                            // Undoes the increment from onLoadMore, so the next load-more retries
                            // the same page number.
                            mPage--;
                            stationRecyclerview.loadMoreComplete();
                        }
                        AppApplication.showResultToast(mActivity, response);
                    }
                });
    }
}
