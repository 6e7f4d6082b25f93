/*
 * Lists the user's system push messages 20 per page, with pull-to-refresh and load-more, and a
 * title-bar action that deletes messages. Fetching goes through initNet, which posts the current
 * page number. Its listener either replaces the accumulated list (page 1) or appends to it, then
 * hands the list to the adapter. page, infoTotal and adapter are the state shared between the
 * refresh callbacks, onResume and the response handlers. A network-change receiver is registered
 * in onCreate and unregistered in onDestroy. Every return to the screen reloads page 1 when a
 * connection is available.
 */
package com.example.xunchewei.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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
import com.example.xunchewei.adapter.NewsInformationAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.info.NewsInformationInfo;
import com.example.xunchewei.receirve.NetBroadCastReceiver;
import com.example.xunchewei.receirve.NetManager;
import com.example.xunchewei.refresh.PullToRefreshLayout;
import com.example.xunchewei.refresh.PullableListView;
import com.example.xunchewei.result.NewsInformationResult;
import com.example.xunchewei.result.RegisterResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.ProgressView;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 *
 */
public class MessageActivity extends BaseActivity {

    private LinearLayout ll_title_go_back;
    private TextView tv_title_name;
    private String username;
    private String password;
    private Gson gson;
    private PullableListView lv_news_information_item;
    /**
     * Holds the rows of the latest reply only; infoTotal holds every row loaded since the last
     * page-1 fetch.
     */
    private ArrayList<NewsInformationInfo> info;
     private NewsInformationAdapter adapter;
    private String U_Id;
    private ProgressView pv;
    private LinearLayout ll_noShow;
    private Context context;
    /**
     * Accumulated rows shown by the adapter. On page 1 it is swapped for the fresh reply list;
     * later pages are appended to it.
     */
    private ArrayList<NewsInformationInfo> infoTotal = new ArrayList<NewsInformationInfo>();
    /**
     * One-based page number sent to the server. Refresh and onResume reset it to 1, and load-more
     * increments it before fetching.
     */
    private int page = 1;
    private NetManager netManager;

    private PullToRefreshLayout pullLay;
    private LinearLayout ll_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver field is created by its initializer before onCreate runs, so it is already
        // non-null when registered here.
        registerReceiver(receiver, filter);

        context = this;
        netManager = new NetManager(context);

        username = Global.user.Phone;
        password = Global.user.Pwd;
        U_Id = Global.user.Id;
        pv = new ProgressView(MessageActivity.this);
        initView();
    }

    private void unregisterReceiverSafe() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; catching it lets onDestroy run even if registration never happened.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ie) {
        }
    }

    private void into() {
        // With no Wi-Fi and no mobile network nothing is fetched, and the list keeps whatever it
        // last showed.
        if (netManager.isOpenWifi() || netManager.isOpenNetwork()) {
            pv.showProgress("");
            pullLay.loadmoreFR();
            page = 1;
            initNet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load from onResume rather than onCreate also refreshes page 1 whenever the
        // user comes back to this screen.
        into();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiverSafe();
        super.onDestroy();
    }

    BroadcastReceiver receiver = new NetBroadCastReceiver();

    private void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("系统消息");

        ll_title_go_back = (LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_title_right = (LinearLayout)findViewById(R.id.ll_title_right);
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initDelete();
            }
        });
        lv_news_information_item = (PullableListView) findViewById(R.id.lv_news_information_item);
        ll_noShow = (LinearLayout) findViewById(R.id.ll_noShow);


        pullLay = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullLay.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pullLay.loadmoreFR();
                // 下拉刷新操作
                page = 1;
                initNet();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                page++;
                initNet();
            }
        });
    }

    private void initAdapter() {
        // Built from info, which at page 1 is the same list object as infoTotal, so the adapter
        // starts with the full first page.
        adapter = new NewsInformationAdapter(MessageActivity.this, info);
        lv_news_information_item.setAdapter(adapter);

    }

    public void initNet(){
        info = new ArrayList<>();

        MyStringRequest request = new MyStringRequest(Request.Method.POST, Config.url+"AppMember-getPushList",listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.e("params",""+map.toString());
                map.put("Uid", U_Id);
                map.put("Pwd", password);
                map.put("page", ""+page);
                // The page size of 20 must match the threshold in the response listener, which
                // treats a shorter reply as the last page.
                map.put("pagesize", ""+20);
                return map;
            };
        };
        AppApplication.getInstance().addToRequestQueue(request);
    }

    Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text",response);

            // Ends the refresh state before parsing, so the pull indicator stops whatever the
            // reply contains.
            pullLay.refreshFinish(0);
            gson = new Gson();
             NewsInformationResult result = gson.fromJson(response, NewsInformationResult.class);

            if (result.getResult() == 1) {
                info = result.getData();
                if(info != null){
                    ll_noShow.setVisibility(View.GONE);
                    pullLay.setVisibility(View.VISIBLE);

                    // A reply shorter than the page size means no further pages. For example, page
                    // 1 with 20 rows and then page 2 with 7 rows gives 27 rows in infoTotal, and
                    // loadmoreF is called because 7 is less than 20.
                    if (info.size() < 20) {
                        pullLay.loadmoreF();
                    }

                    if (page == 1) {
                        // The old list is cleared before the field is pointed at the new reply
                        // list, so an adapter still holding the old object also sees it empty.
                        infoTotal.clear();
                        infoTotal = info;
                        initAdapter();
                        pv.cancelProgress();
                        setDate(infoTotal);
                    } else {
                        infoTotal.addAll(info);
                        setDate(infoTotal);
                    }
                }else {
                    pv.cancelProgress();
                    // Null data on the first page shows the empty-state layout; on a later page it
                    // only means there are no more rows.
                    if (page == 1) {
                        ll_noShow.setVisibility(View.VISIBLE);
                        pullLay.setVisibility(View.GONE);
                    } else {
                        pullLay.loadmoreF();
                    }
                }
            }else if(result.getResult() == 0){
                // A failure reply hides the whole list, even if earlier pages were showing.
                ll_noShow.setVisibility(View.VISIBLE);
                pullLay.setVisibility(View.GONE);
                pv.cancelProgress();
                String msg = result.getMsg();
                Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            pullLay.refreshFinish(0);
            pv.cancelProgress();
            ToastUtil.show(MessageActivity.this, R.string.no_network);
        }
    };


    /**
     * Passes the accumulated list to the adapter and asks the list view to redraw. adapter must
     * already exist, which the page-1 path guarantees by calling initAdapter first.
     */
    public void setDate(ArrayList<NewsInformationInfo> title) {
        adapter.setDate(title);
        adapter.notifyDataSetChanged();
    }

    /**
     * 网络请求   消息删除
     */
    public void initDelete(){

        // The delete request carries only the user's id and password, no message id, and sends its
        // reply to listener1.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, Config.url+"AppMember-delPush",listener1, errorListener1){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.e("params",""+map.toString());
                map.put("Uid", Global.user.Id);
                map.put("Pwd", Global.user.Pwd);
                return map;
            };
        };
        AppApplication.getInstance().addToRequestQueue(request);
    }

    Response.Listener<String> listener1 = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("text",Config.url+"AppMember-delPush?Uid="+ Global.user.Id+"&Pwd=***");
            Log.e("text",response);

            gson = new Gson();
            RegisterResult result = gson.fromJson(response, RegisterResult.class);

            // On success the list is reloaded from page 1 so it reflects what is left on the
            // server.
            if (result.getResult() == 1) {
                String msg = result.getMsg();
                Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                page = 1;
                initNet();
            }else if(result.getResult() == 0){
                String msg = result.getMsg();
                Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    };

    Response.ErrorListener errorListener1 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.show(MessageActivity.this, R.string.no_network);
        }
    };


}
