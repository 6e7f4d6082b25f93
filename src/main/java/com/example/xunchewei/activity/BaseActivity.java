package com.example.xunchewei.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 页面跳转前释放资源，子类按需覆盖
     */
    public void destroy() {
    }
}
