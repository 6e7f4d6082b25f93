/*
 * Shows the user's name and avatar together with a menu of rows that open other screens; the class
 * is marked @Deprecated. On creation, and whenever a FirstEvent is posted on EventBus, it sends a
 * login request with the phone and password from Global.user and the JPush registration id. It
 * then fills the avatar and name from the LoginInfo in the reply. Login requests go to the
 * application-wide queue from AppApplication, while the activity's own mQueue serves only the
 * avatar image load. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.info.FirstEvent;
import com.example.xunchewei.info.LoginInfo;
import com.example.xunchewei.result.BitmapCache;
import com.example.xunchewei.result.LoginResult;
import com.example.xunchewei.uitls.ActivityCollector;
import com.example.xunchewei.uitls.CircleImageView;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MyActivity extends BaseActivity implements View.OnClickListener {
//我的界面

    private LinearLayout ll_title_go_back;
    private TextView tv_title_name;
    private LinearLayout ll_my_center;
    private LinearLayout ll_my_coupon;
    private LinearLayout ll_my_record;
    private LinearLayout ll_my_yijian;
    private LinearLayout ll_my_about_xcw;
    private LinearLayout ll_my_setUp;
    private LinearLayout ll_my_msg;
    private CircleImageView my_photo;
    private TextView tv_my_name;
    /**
     * Copied from Global.user in onCreate and refreshed on each FirstEvent; getParams reads them
     * when the body is built, so the latest values are sent.
     */
    private String username;
    private String password;
    private Gson gson;
    private LoginInfo info;
    /**
     * JPush registration id, read once in onCreate and sent as Push_id with every login request.
     */
    private String Push_id;

    /**
     * Private Volley queue used only by loadImageByImageLoader; it is stopped in onDestroy.
     */
    protected  RequestQueue mQueue ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // The queue must exist before initNet, because its response listener loads the avatar
        // through it.
        mQueue= Volley.newRequestQueue(this);
        Push_id= JPushInterface.getRegistrationID(this);
        username= Global.user.Phone;
        password=Global.user.Pwd;
        // Registered here and unregistered in onDestroy; without that pairing the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        ActivityCollector.addActivity(this);
        Log.e("Registration_Id==", Config.Registration_Id);
        // Order matters: initView looks up the views that initEvent attaches listeners to and that
        // initNet's response writes into.
        initView();
        initEvent();
        initNet();

    }



    private void initEvent() {
        ll_my_center.setOnClickListener(this);
        ll_my_coupon.setOnClickListener(this);
        ll_my_record.setOnClickListener(this);
        ll_my_yijian.setOnClickListener(this);
        ll_my_about_xcw.setOnClickListener(this);
        ll_my_setUp.setOnClickListener(this);
        ll_my_msg.setOnClickListener(this);

    }

    private void initView() {
        tv_title_name=(TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的");
        ll_title_go_back=(LinearLayout) findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_my_center=(LinearLayout)findViewById(R.id.ll_my_center);
        ll_my_coupon=(LinearLayout)findViewById(R.id.ll_my_coupon);
        ll_my_record=(LinearLayout)findViewById(R.id.ll_my_record);
        ll_my_yijian=(LinearLayout)findViewById(R.id.ll_my_yijian);
        ll_my_about_xcw=(LinearLayout)findViewById(R.id.ll_my_about_xcw);
        ll_my_setUp=(LinearLayout)findViewById(R.id.ll_my_setUp);
        ll_my_msg=(LinearLayout)findViewById(R.id.ll_my_msg);
        my_photo=(CircleImageView)findViewById(R.id.my_photo);
        tv_my_name=(TextView)findViewById(R.id.tv_my_name);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread despite the method name, so it may touch
     * views. It re-reads the credentials from Global.user and repeats the login request, so the
     * screen shows current profile data after any FirstEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(FirstEvent event){

        username= Global.user.Phone;
        password=Global.user.Pwd;
        initNet();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops only the image queue; login requests sit in the application queue.
        mQueue.stop();
    }


    /**
     * Each menu row opens its screen, except the coupon row, which only shows an
     * under-construction toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_setUp:
                Intent intent5 = new Intent(this, SetUpActivity.class);
                startActivity(intent5);
                break;

             case R.id.ll_my_center:
                 Intent intent= new Intent(this,MyCenterActivity.class);
                 startActivity(intent);
                break;
            case R.id.ll_my_coupon:
                Toast.makeText(this,"正在建设中",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_my_record:
                Intent intent2= new Intent(this,MyRecordActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_my_yijian:
                Intent intent3= new Intent(this,OpinionFeedbackActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_my_about_xcw:
                Intent intent4= new Intent(this,AboutAPPActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_my_msg:
                Intent intent6= new Intent(this,MessageActivity.class);
                startActivity(intent6);
                break;

        }
    }

    /**
     * Uses the login endpoint to fetch profile data: the POST to Config.url + "AppMember-login"
     * returns a LoginResult whose data carries the avatar path and the name.
     */
    private void initNet() {
        info=new LoginInfo();
        MyStringRequest request = new MyStringRequest(
                Request.Method.POST,
                Config.url + "AppMember-login",
                listener2,errorListener2){
            // Volley calls getParams when it builds the body, so username and password are read at
            // send time rather than when the request is created.
            @Override
            protected Map<String, String> getParams()throws AuthFailureError
            {

                Map<String, String> params = new HashMap<String, String>();
                // The logged URL masks Pwd and prints Config.Phone, not the username that is
                // actually sent.
                Log.e("loginParams==", Config.url + "AppMember-login?Phone="+Config.Phone+"&Pwd=***&Push_id="+Push_id);
                Log.e("loginParams",""+params.toString());
                params.put("Phone", username);
                params.put("Pwd", password);
                params.put("Push_id", Push_id);
                return params;
            }



        };
        AppApplication.getInstance().addToRequestQueue(request);
    }
    Response.Listener<String> listener2 = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            gson =new Gson();
            Log.e("data===",response);
            LoginResult  result= gson.fromJson(response, LoginResult.class);

            // A result of 1 fills in the profile, 0 shows the server message, and any other code
            // leaves the screen unchanged.
            if(result.getResult()==1){
                info=result.getData();
                String face=info.getHeadimg();
                String name=info.getUname();
                // The reply gives the avatar as a path, which is appended to Config.pictureurl to
                // form the full URL.
                loadImageByImageLoader(my_photo,Config.pictureurl+face);
                // Only a null name falls back to the generic user label; an empty string is shown
                // as it is.
                if(name !=null) {
                    tv_my_name.setText(name);

                }else{
                    tv_my_name.setText("寻车位用户");

                }


            }else if(result.getResult()==0){
                String msg=result.getMsg();
                Toast.makeText(MyActivity.this, msg, Toast.LENGTH_SHORT).show();


            }


        }
    };
    /**
     * Every Volley failure, whether a network or an HTTP error, shows the same generic toast.
     */
    Response.ErrorListener errorListener2 = new Response.ErrorListener() {


        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(MyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * A new ImageLoader and BitmapCache instance are created on each call. The same placeholder
     * resource is passed for both the loading and the error image, so the user sees one image
     * until the avatar arrives or fails.
     */
    private void loadImageByImageLoader(ImageView image, String goodsUrl) {
        ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
        Log.i("SSSDDD", "QQQQ");
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(image,
                R.mipmap.waitlogin, R.mipmap.waitlogin);
        //第三个参数和第四个参数分别是图片的最大宽度和最大高度
        imageLoader.get(goodsUrl, listener, 5000, 5000);
    }



}
