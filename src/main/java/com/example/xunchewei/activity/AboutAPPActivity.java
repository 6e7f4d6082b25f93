/*
 * Shows the app's about page as HTML fetched from the server. On each resume, if NetManager
 * reports Wi-Fi or a network connection as open, it shows a progress view and queues a GET to the
 * App-getAbout endpoint on the shared Volley request queue. The listener parses the reply with
 * Gson into an IntegralRuleResult and renders its data string in the WebView, or toasts the server
 * message. The progress view, network manager and both listener fields are shared between
 * onCreate, onResume and the callbacks, so onCreate must build them before onResume runs into().
 */
package com.example.xunchewei.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.example.xunchewei.receirve.NetBroadCastReceiver;
import com.example.xunchewei.receirve.NetManager;
import com.example.xunchewei.result.IntegralRuleResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.ProgressView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AboutAPPActivity extends BaseActivity {

    private NetManager netManager;
    private Context context;
    private LinearLayout ll_title_go_back;
    private WebView tv_rule;
    private TextView tv_title_name;
    private ProgressView pv;
    private Gson gson;
    /**
     * Network-change receiver created with the activity; the same instance is used for both
     * registering and unregistering.
     */
    BroadcastReceiver receiver = new NetBroadCastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(receiver, filter);

        context = this;
        netManager = new NetManager(context);
        unregisterReceiverSafe();
        pv = new ProgressView(this);
        initView();
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; that case is swallowed so a repeated call cannot crash the activity.
     */
    private void unregisterReceiverSafe() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    private void into() {
        // When neither check passes, nothing is requested and no message is shown, so the page
        // stays blank.
        if (netManager.isOpenWifi() || netManager.isOpenNetwork()) {
            // Progress is shown before the request because only the listeners cancel it.
            pv.showProgress("");
            initNet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the about text is fetched again each time,
        // not only once at creation.
        into();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("关于寻车位");
        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutAPPActivity.this.finish();
            }
        });
        tv_rule = (WebView) findViewById(R.id.tv_rule);
    }

    private void initNet() {
            // getParams builds an empty map, so the GET carries no parameters; the override only
            // logs the URL and that map.
            MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, Config.url + "App-getAbout", listener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<>();
                    Log.e("Url==", Config.url + "App-getAbout");
                    Log.e("params", param.toString() + "");
                    return param;
                }
            };
        AppApplication.getInstance().addToRequestQueue(stringRequest);
    }

    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String data) {
            Log.e("data===", data);
            gson = new Gson();
            IntegralRuleResult integralRuleResult = gson.fromJson(data, IntegralRuleResult.class);

            // Only result 1 renders content; result 0 closes the progress view and shows the
            // server's message instead.
            if (integralRuleResult.getResult() == 1) {
                String content = integralRuleResult.getData();
                // A successful reply with null data just closes the progress view and leaves the
                // WebView as it was.
                if (content != null) {
                    // A null base URL and null history URL load the HTML as a standalone document,
                    // so relative links in the content have no base to resolve against.
                    tv_rule.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    pv.cancelProgress();
                    Log.e("rule=====", content + "");
                } else {
                    pv.cancelProgress();
                }
            } else if (integralRuleResult.getResult() == 0) {
                pv.cancelProgress();
                String msg = integralRuleResult.getMsg();
                Toast.makeText(AboutAPPActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any Volley error closes the progress view and tells the user; nothing is resent.
            pv.cancelProgress();
            Toast.makeText(AboutAPPActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    };
}
