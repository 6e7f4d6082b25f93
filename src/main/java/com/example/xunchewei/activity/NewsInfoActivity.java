/*
 * Shows one pushed message in detail. onCreate reads the message id from the "Id" intent extra. It
 * then POSTs that id, with the user's id and password, to AppMember-getPushShow through the
 * app-wide Volley queue. The listener parses the reply into NewsInfoResult. When the result is 1
 * and data is present, it fills the content and time views. A result of 0 shows the server message
 * as a toast.
 */
package com.example.xunchewei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.info.NewsInfo;
import com.example.xunchewei.result.NewsInfoResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class NewsInfoActivity extends BaseActivity {

    private TextView tv_title_name,tv_news_time,tv_news_content;
    private LinearLayout ll_title_go_back;
    private String s_id;
    private NewsInfo info;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        // getStringExtra returns null when the caller set no "Id" extra; the value is read once
        // here and later placed in the request as Push_id.
        s_id = getIntent().getStringExtra("Id");
        initView();
        initNet();
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("消息详情");
        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_news_time = (TextView) findViewById(R.id.tv_news_time);
        tv_news_content = (TextView) findViewById(R.id.tv_news_content);
    }

    public void initNet() {
        info = new NewsInfo();
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                Config.url + "AppMember-getPushShow",
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Built when Volley sends the request; Global.user must already be set, since its
                // fields are read directly.
                Map<String, String> map = new HashMap<>();
                map.put("Uid", Global.user.Id);
                map.put("Pwd", Global.user.Pwd);
                map.put("Push_id", s_id);
                // The logged copy replaces Pwd with ***, while the returned map still carries the
                // real password.
                Map<String, String> logged = new HashMap<>(map);
                logged.put("Pwd", "***");
                Log.e("params", logged.toString() + "");
                return map;
            }
            ;
        };
        AppApplication.getInstance().addToRequestQueue(myStringRequest);
    }

    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(final String response) {
            Log.e("text", response);
            gson = new Gson();
            NewsInfoResult Result = gson.fromJson(response, NewsInfoResult.class);
            if (Result.getResult() == 1) {
                info = Result.getData();
                if (info!=null){
                    String cotent = info.getContent();
                    // The leading spaces indent the content like the start of a paragraph.
                    tv_news_content.setText("        "+cotent);
                    String time = info.getTime();
                    // SimpleDateFormat built this way uses the device's default locale and time
                    // zone, so the shown time is local.
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    // 服务器返回的是秒级时间戳
                    calendar.setTimeInMillis(Long.parseLong(time) * 1000);
                    tv_news_time.setText(formatter.format(calendar.getTimeInMillis()));
                }
            } else if (Result.getResult() == 0) {
                String msg = Result.getMsg();
                Toast.makeText(NewsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * A network failure runs this empty handler, so no toast appears and the views keep their
     * layout text.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    };
}
