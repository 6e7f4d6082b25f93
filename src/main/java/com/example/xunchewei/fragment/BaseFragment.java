/*
 * Base fragment that only declares two protected fields, the host BaseActivity and the root view,
 * which subclasses assign.
 */
package com.example.xunchewei.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.example.xunchewei.activity.BaseActivity;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected View mFragmentView;
}
