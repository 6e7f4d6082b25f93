package com.example.xunchewei.fragment;

import android.annotation.SuppressLint;

import com.example.xunchewei.model.GasStation;

/**
 *
 * 项目名称：XunCheWei
 * 类描述：列表页面基类
 */
@SuppressLint("ValidFragment")
public class BaseListPageFragment extends BaseFragment {
    protected GasStation mGasStation;
    protected int mPage = 1;

    public BaseListPageFragment() {

    }

    /**
     * Android recreates fragments through the empty constructor, which leaves mGasStation null.
     */
    public BaseListPageFragment(GasStation gasStation) {
        mGasStation = gasStation;
    }
}
