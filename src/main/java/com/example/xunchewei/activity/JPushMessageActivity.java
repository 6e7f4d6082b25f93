/*
 * Shows the detail of one pushed message. The caller passes "type", "time" and "id" as intent
 * extras. The signed-in user's id and password come from Global.user. Type "2" fetches the message
 * by its time stamp through initNet; any other type fetches it by push id through initNet_Two.
 * Both POST to the same getUserPush endpoint and handle the reply the same way: they parse it with
 * Gson, fill the content and time views, or toast the server's message. Leaving by the title back
 * button or the hardware back key opens NewMainActivity and closes this screen.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.example.xunchewei.utils.ToastUtil;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 极光推送消息 activity
 *
 */
public class JPushMessageActivity extends BaseActivity {

    private LinearLayout ll_title_go_back;
    private TextView tv_title_name;
    private TextView tv_news_time;
    private TextView tv_news_content;
    /**
     * Credentials copied from Global.user in onCreate, so Global.user must already be set when
     * this activity starts; both request parameter maps read these fields.
     */
    private String U_id;
    private String password;
    private NewsInfo info;
    private Gson gson;
    /**
     * Intent extras kept in fields because the anonymous request subclasses and the response log
     * lines read them later, after onCreate has returned.
     */
    private String type;
    private String time;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_message);

        Intent intent = getIntent();
        // The type extra is compared with equals directly below, so callers are expected to supply
        // it.
        type = intent.getStringExtra("type");
        time = intent.getStringExtra("time");
        id = intent.getStringExtra("id");
        U_id = Global.user.Id;
        password = Global.user.Pwd;
        Log.e("U_Id==", U_id);

        initView();

        // String comparison, so only the exact text "2" picks the time-based lookup; "02", " 2" or
        // any other value falls through to the push-id lookup.
        if(type.equals("2")){
            initNet();
        }else {
            initNet_Two();
        }
    }

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("消息详情");

        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        // Back here does not just finish; it explicitly starts NewMainActivity first, so a screen
        // opened straight from a notification still lands on the main screen.
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JPushMessageActivity.this,NewMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tv_news_time = (TextView) findViewById(R.id.tv_news_time);
        tv_news_content = (TextView) findViewById(R.id.tv_news_content);
    }

    /**
     * 网络请求
     */
    public void initNet(){
        info = new NewsInfo();

        // Volley calls getParams when the request is sent, so the map reflects the field values at
        // that moment; the request is only queued here and the reply arrives later on listener.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, Config.url+"AppMember-getUserPush",listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.e("params",""+map.toString());
                map.put("Uid", U_id);
                map.put("Pwd", password);
                map.put("Type", type);
                // Concatenating with an empty string turns a null time extra into the text "null"
                // instead of putting a null value into the form map.
                map.put("Time", ""+time);
                return map;
            };
        };
        AppApplication.getInstance().addToRequestQueue(request);
    }


    public void initNet_Two(){
        info = new NewsInfo();

        MyStringRequest request = new MyStringRequest(Request.Method.POST, Config.url+"AppMember-getUserPush",listener1, errorListener1){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.e("params",""+map.toString());
                map.put("Uid", U_id);
                map.put("Pwd", password);
                map.put("Type", type);
                // Same endpoint as initNet, but it identifies the message by Push_id instead of
                // Time, and its reply goes to listener1.
                map.put("Push_id", ""+id);
                return map;
            };
        };
        AppApplication.getInstance().addToRequestQueue(request);
    }


    /**
     * Handles the time-based lookup. Result 1 with data fills the views, result 0 shows the server
     * message, and any other result code leaves the screen unchanged.
     */
    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text", Config.url+"AppMember-getUserPush?Uid="+U_id+"&Pwd=***"+"&Type="+type+"&Time="+time);
            Log.e("text", response);

            gson = new Gson();
            NewsInfoResult result = gson.fromJson(response, NewsInfoResult.class);

            if (result.getResult() == 1) {
                info = result.getData();
                if(info != null){
                    String content = info.getContent();
                    // The leading spaces indent the first line of the content paragraph.
                    tv_news_content.setText("        "+content);
                    String Time = info.getTime();
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    DateFormat formatter = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    // The server time is in seconds and Calendar wants milliseconds, so it is
                    // multiplied by 1000; for example "1500000000" becomes 1500000000000. A null
                    // or non-numeric time makes parseLong throw NumberFormatException.
                    calendar.setTimeInMillis(Long.parseLong(Time)*1000);
                    // SimpleDateFormat without an explicit zone formats in the device's default
                    // time zone, so the same stamp can show different clock times on different
                    // devices.
                    String dateString = formatter.format(calendar.getTimeInMillis());
                    tv_news_time.setText(dateString);
                }
            }else if(result.getResult() == 0) {
                String msg = result.getMsg();
                Toast.makeText(JPushMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.show(JPushMessageActivity.this, R.string.no_network);
        }
    };




    /**
     * Mirror of listener for the push-id lookup. Only the log line differs: it records Push_id
     * rather than Time.
     */
    Response.Listener<String> listener1 = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text_two", Config.url+"AppMember-getUserPush?Uid="+U_id+"&Pwd=***"+"&Type="+type+"&Push_id="+id);
            Log.e("text", response);

            gson = new Gson();
            NewsInfoResult result = gson.fromJson(response, NewsInfoResult.class);

            if (result.getResult() == 1) {
                info = result.getData();
                if(info != null){
                    String content = info.getContent();
                    tv_news_content.setText("        "+content);
                    String Time = info.getTime();
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    DateFormat formatter = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.parseLong(Time)*1000);
                    String dateString = formatter.format(calendar.getTimeInMillis());
                    tv_news_time.setText(dateString);
                }
            }else if(result.getResult() == 0) {
                String msg = result.getMsg();
                Toast.makeText(JPushMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    };

    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.show(JPushMessageActivity.this, R.string.no_network);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on the key-down event and still passes the event on to super afterwards; the
        // explicit start of NewMainActivity makes back return to the main screen rather than to
        // whatever was underneath.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent(JPushMessageActivity.this,NewMainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
