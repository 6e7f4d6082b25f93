/*
 * Shows the parking-record screen. onCreate inflates the layout and calls initView to look up the
 * title bar and list and wire the back area to finish(). It then registers the right title area
 * with this activity's onClick and shows a short toast.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.MyRecordAdapter;

public class MyRecordActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title_name;
    private LinearLayout ll_title_go_back, ll_title_right;
    private ListView lv_list;
    private MyRecordAdapter adapter;
    /**
     * Single-element array that initAdapter hands to MyRecordAdapter as its data.
     */
    private String[] str = {""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        initView();
        // Must follow initView, which assigns ll_title_right; in the reverse order
        // setOnClickListener would hit a null field.
        initEvent();
        Toast.makeText(this,"正在建设中",Toast.LENGTH_SHORT).show();
    }

    private void initEvent() {
        ll_title_right.setOnClickListener(this);
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的停车记录");
        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        lv_list = (ListView) findViewById(R.id.lv_list);
    }

    private void initAdapter() {
        adapter = new MyRecordAdapter(this,str);
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
