package com.example.xunchewei.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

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
     * Android recreates fragments through the empty constructor, so the station is also kept in the
     * arguments, which onCreate reads back.
     */
    public BaseListPageFragment(GasStation gasStation) {
        mGasStation = gasStation;
        Bundle args = new Bundle();
        args.putSerializable("gasStation", gasStation);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGasStation = (GasStation) getArguments().getSerializable("gasStation");
        }
    }
}
