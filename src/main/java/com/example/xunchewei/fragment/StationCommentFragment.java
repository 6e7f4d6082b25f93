/*
 * Shows one gas station's comments in a pull-to-refresh list that loads 12 comments per page from
 * the server. onCreateView builds the view once and starts the first page. Pull-to-refresh reloads
 * from page 1, and load-more appends the next page. Both go through doRequest, whose callback
 * rebuilds or extends mDataList and passes it to the adapter; the page counter, station, activity
 * and cached view are inherited from BaseListPageFragment.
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
import com.example.xunchewei.adapter.GasStationCommentAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.loadinglayout.LoadingLayout;
import com.example.xunchewei.model.Comment;
import com.example.xunchewei.model.CommentModel;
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
 * 评论列表
 */
@SuppressLint("ValidFragment")
public class StationCommentFragment extends BaseListPageFragment {

    XRecyclerView stationRecyclerview;
    LoadingLayout loadingLayout;
    /**
     * 列表展示数据
     */
    private List<Comment> mDataList;

    private GasStationCommentAdapter mDataAdapter = null;

    public StationCommentFragment() {
    }

    /**
     * The station's id is what the comment request sends as relaId.
     */
    public StationCommentFragment(GasStation gasStation) {
        super(gasStation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("xunchewei", "-->onCreateView");
        mActivity = (BaseActivity) getActivity();
        // The view and the first request are created only once per fragment instance; after that,
        // the cached view is returned and no new request is made.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_list, container, false);
            stationRecyclerview = (XRecyclerView) mFragmentView.findViewById(R.id.station_recyclerview);
            loadingLayout = (LoadingLayout) mFragmentView.findViewById(R.id.loading_layout);
            initFragmentView();
            // The first request uses the refresh path, which is the one that allocates mDataList
            // before rows are added.
            doRequest(mPage,true);
        }
        return mFragmentView;
    }

    private void initFragmentView() {
        mDataAdapter = new GasStationCommentAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stationRecyclerview.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.divider_sample);
        stationRecyclerview.addItemDecoration(stationRecyclerview.new DividerItemDecoration(dividerDrawable));
        stationRecyclerview.setAdapter(mDataAdapter);
        stationRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and asks the callback to replace the list rather
                // than extend it.
                mPage = 1;
                doRequest(mPage,true);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before sending; if the request fails, onError decrements
                // it so that the same page is requested on the next scroll.
                mPage++;
                doRequest(mPage,false);
            }
        });
    }

    /**
     * The status value of 2 is sent alongside type and paging, and the pageSize of 12 must match
     * the last-page check in onSuccess.
     */
    private void doRequest(int page,final boolean isRefresh) {
        OkGo.<String>get(Api.GET_COMMENT_LIST)
                .tag(this)
                .params("relaId", mGasStation.id)
                .params("type",1)
                .params("status", 2)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(mActivity,Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Clearing the list and ending the refresh animation happen before
                        // parsing, so the indicator stops whatever the response contains.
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
                            CommentModel commentModel = FastJsonUtils.parseObject(response.body(), CommentModel.class);
                            if (null != commentModel) {
                                // Rows are taken only from a response carrying the success code
                                // and a non-null data list; any other response just toasts the
                                // server's message when it is not empty.
                                if (Api.SUCCESS_CODE2 == commentModel.result && null!=commentModel.data) {
                                    int j=commentModel.data.size();
                                    // After a refresh, zero comments shows the empty state, and
                                    // one or more shows the list content.
                                    if (isRefresh) {
                                        mDataList.clear() ;
                                        if (j==0){
                                            loadingLayout.showEmpty();
                                        }else{
                                            loadingLayout.showContent();
                                        }
                                    }
                                    mDataList.addAll(commentModel.data);
                                    // A page holding anything other than 12 comments ends paging:
                                    // 12 keeps load-more on, while 3 calls setNoMore(true).
                                    if(j!=12){
                                        stationRecyclerview.setNoMore(true);
                                    }
                                    // The full list built so far is re-handed to the adapter after
                                    // every page.
                                    mDataAdapter.setupData(mDataList);
                                } else {
                                    if(!Utils.isEmpty(commentModel.msg)){
                                        ToastUtil.show(mActivity,commentModel.msg);
                                    }

                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure, only a load-more undoes its page increment; a refresh stays
                        // on page 1.
                        if (isRefresh){
                            stationRecyclerview.refreshComplete();
                        }else{
                            mPage--;
                            stationRecyclerview.loadMoreComplete();
                        }
                        // The toast text comes from the failed response and is shown after the
                        // base callback's error handling.
                        AppApplication.showResultToast(mActivity, response);
                    }
                });
    }
}
