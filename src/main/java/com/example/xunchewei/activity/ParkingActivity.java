/*
 * Shows parking lots near a destination on an AMap map and in a list, lets the user pick one by
 * tapping or by saying its number, and hands the chosen coordinates to GPSNaviActivity. onCreate
 * reads start and end coordinates from the Intent and draws a destination marker. initNet then
 * sends a GET request, and its JSON reply becomes ParkInfo entries: handleSuccessResult fills the
 * list, the markers and the numbered coordinate fields, while handleNoResult offers to continue to
 * the original destination or go back. When the voice switch is "Open", iFlytek speech reads
 * results aloud, and each finished prompt starts a recognizer whose listener matches the text
 * against fixed phrases. Most back-style exits post a ThreeEvent on EventBus, and most navigation
 * exits first release the speech objects through destroy().
 */
package com.example.xunchewei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.xunchewei.R;
import com.example.xunchewei.adapter.ParkAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.application.MyStringRequest;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.info.NaviFinishedEvent;
import com.example.xunchewei.info.ParkInfo;
import com.example.xunchewei.info.ThreeEvent;
import com.example.xunchewei.info.TwoEvent;
import com.example.xunchewei.result.ParkResult;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.xunfeiyuyin.ApkInstaller;
import com.example.xunchewei.xunfeiyuyin.JsonParser;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  寻找车位
 */
public class ParkingActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter{
    private Context mContext;
    private ImageView iv_yuyin;
    private LinearLayout ll_title_go_back;
    private LinearLayout ll_title_right;
    private ImageView iv_search;
    private Gson gson;
    /**
     * One MarkerOptions per parking lot, collected by addMarkersToMap and then handed to the map
     * together in a single addMarkers call.
     */
    private ArrayList<MarkerOptions> markers = new ArrayList<>();
    /**
     * Marker placed at the destination by mapInit; onLocationChanged later moves this same marker
     * to the device's position on a successful fix.
     */
    private Marker marker1;
    private Marker currentMarker;//最近点击的Marker，用于隐藏信息窗口
    /**
     * Start point from the Intent. It is only used to build the request URL; every navigation
     * Intent starts from localLocation instead.
     */
    private double startLatitude;
    private double startLongitude;
    /**
     * Destination from the Intent. It centers the parking search, positions the first marker, and
     * is the target when the user chooses to continue without a parking lot.
     */
    private double endLatitude;
    private double endLongitude;
    /**
     * Coordinates of list entries one to ten, copied in handleSuccessResult so the voice listener
     * can navigate by spoken number. Fields for entries beyond the list size keep their previous
     * value, which is 0.0 before any result.
     */
    private double endLatitude_One;
    private double endLongitude_One;
    private double endLatitude_Two;
    private double endLongitude_Two;
    private double endLatitude_3;
    private double endLongitude_3;
    private double endLatitude_4;
    private double endLongitude_4;
    private double endLatitude_5;
    private double endLongitude_5;
    private double endLatitude_6;
    private double endLongitude_6;
    private double endLatitude_7;
    private double endLongitude_7;
    private double endLatitude_8;
    private double endLongitude_8;
    private double endLatitude_9;
    private double endLongitude_9;
    private double endLatitude_10;
    private double endLongitude_10;
    Response.Listener<String> listener;
    Response.ErrorListener errorListener;
    /**
     * Parking lots from the latest response. initNet starts it as an empty list, and
     * handleSuccessResult replaces it with the parsed data, so list rows, markers and spoken
     * numbers all index this same list.
     */
    private ArrayList<ParkInfo> info;
    private ParkAdapter adapter;
    private ListView listView;
    /**
     * Destination name from the Intent, shown in the title text in place of the search box.
     */
    private String endName;
    /**
     * City of the last successful location fix; it is only logged here.
     */
    private String cityName;
    private TextView Text;
    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 语音识别对象
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private RecognizerDialog iatDialog;
    /**
     * Spoken summary of the first one or two lots, built in handleSuccessResult and read out
     * together with the result count.
     */
    private String Address;
    private ApkInstaller mInstaller ;
    private String isOpen;//语音开关，"Open" 为开启
    /**
     * No-result dialog shown when voice is off; kept in a field so the continue button can dismiss
     * it.
     */
    private AlertDialog alertDialog;
    /**
     * Container of the result list; handleSuccessResult makes it visible only for a non-empty
     * result, and handleNoResult hides it.
     */
    private LinearLayout ll_list;
    private TextView tv_title_name;
    private MapView mapView;
    /**
     * Buttons of the reused dialog_view layout: tv_sex_woman is relabelled "继续" (continue) and
     * tv_sex_man "返回" (back) in handleNoResult.
     */
    private TextView tv_sex_man;
    private TextView tv_sex_woman;
    private TextView tv_content;
    /**
     * Spoken text for entries one and two: the lot name followed by its remaining space count.
     */
    private String Address_One;
    private String Address_Two;
    private SharedPreferences sp;
    /**
     * Shows the number of results found.
     */
    private TextView tv_number;
    private AMap aMap;
    /**
     * Start point of every navigation Intent. It is seeded from Global.localAmapLocation and
     * replaced by each successful fix in onLocationChanged.
     */
    private AMapLocation localLocation;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so each activation after
     * a deactivate builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOption;
    /**
     * The editable search box, hidden in initView so only the fixed destination name is shown.
     */
    AutoCompleteTextView searchText;
    private String TAG = "ParkingActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        Intent intent=getIntent();
        endName=intent.getStringExtra("endName");
        // The fallbacks apply only when the caller leaves an extra out; with no extras at all, the
        // search is centered on 31.0, 110.0.
        startLatitude=intent.getDoubleExtra("startLatitude",30.00000);
        startLongitude=intent.getDoubleExtra("startLongitude",100.00000);
        endLatitude=intent.getDoubleExtra("endLatitude",31.00000);
        endLongitude=intent.getDoubleExtra("endLongitude",110.00000);

        if (Logger.isDebugable()){
            Logger.d(TAG,"start=="+startLatitude+"，"+startLongitude);
            Logger.d(TAG,"end=="+endLatitude+"，"+endLongitude);
            Logger.d(TAG,"endName=="+endName);
        }
        // Navigation starts from this cached fix until the map's own location callback delivers a
        // newer successful one.
        localLocation= Global.localAmapLocation;
        mapView = findViewById(R.id.map_view);
        // MapView needs its lifecycle calls forwarded: onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        initView();
        mapInit();
        sp=getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
        // Voice switch. Any value other than "Open" silences all prompts and shows a dialog
        // instead on an empty result; it defaults to "Open" when nothing is stored.
        isOpen = (String) SpUtils.get(this,"USER_LOGIN_IS_OPEN","Open");
        EventBus.getDefault().register(this);
        // Starts the parking search at once; results arrive asynchronously through the Volley
        // listeners built inside.
        initNet();
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        set_mTts();
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mInstaller = new ApkInstaller(this) ;
    }
    /**
     * Binds the title bar, the search row and the result list. The title back button, the voice
     * icon, the search icon and the destination text each close the screen and post ThreeEvent
     * rather than doing an action of their own.
     */
    private void initView() {
        tv_title_name=findViewById(R.id.tv_title_name);
        tv_title_name.setText("寻找车位");
        ll_title_go_back=findViewById(R.id.ll_title_go_back);
        ll_title_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes and then posts ThreeEvent; the other back-style exits below repeat the
                // same pair of calls.
                finish();
                EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
            }
        });
        ll_title_right = findViewById(R.id.ll_title_right);
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the recognizer and synthesizer, then opens ParkingListActivity with
                // type "1" while leaving this activity in place.
                destroy();
                Intent intent=new Intent(ParkingActivity.this,ParkingListActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        iv_search=findViewById(R.id.iv_search);
        iv_yuyin=findViewById(R.id.iv_yuyin);
        ll_list=findViewById(R.id.ll_list);
        Text=findViewById(R.id.et_name);
        tv_number=findViewById(R.id.tv_number);
        listView=findViewById(R.id.listView);
        Text.setText(endName);
        searchText =findViewById(R.id.keyWord);
        // The editable keyword box is hidden and the static destination text shown instead, so
        // tapping the name goes back rather than starting an edit.
        searchText.setVisibility(View.GONE);
        Text.setVisibility(View.VISIBLE);
        iv_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingActivity.super.finish();
                EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
            }
        });
        Text.setText(endName);
        Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingActivity.super.finish();
                EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes info directly, which holds because handleSuccessResult
                // builds the adapter over that same list. Coordinates arrive as strings and are
                // parsed here, so a non-numeric value throws NumberFormatException.
                double latitude = Double.parseDouble(info.get(position).getLatitude());
                double longitude = Double.parseDouble(info.get(position).getLongitude());
                Logger.d(TAG,"end=="+latitude+"-"+longitude);
                destroy();
                Intent intent = new Intent(ParkingActivity.this ,GPSNaviActivity.class);
                // Navigation starts from localLocation, the latest location fix, not from the
                // start point passed in the Intent.
                intent.putExtra("startLatitude", localLocation.getLatitude());
                intent.putExtra("startLongitude", localLocation.getLongitude());
                intent.putExtra("endLatitude", latitude);
                intent.putExtra("endLongitude", longitude);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread despite its name. It re-reads the voice switch, so a change posted
     * through TwoEvent affects later prompts and the speak-or-dialog choice in handleNoResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(TwoEvent event) {
        isOpen = (String) SpUtils.get(this,"USER_LOGIN_IS_OPEN","Open");
    }

    /**
     * Configures the map only once, guarded by the aMap null check, then places the destination
     * marker and centers on it. This activity is its own LocationSource and info window adapter,
     * so location fixes arrive in onLocationChanged and marker popups come from getInfoWindow.
     */
    public void mapInit(){
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setInfoWindowAdapter(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Zoom is set first; the changeLatLng move below keeps this level while recentering.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            aMap.setOnMapClickListener(this);
        }
        LatLng latLng1 = new LatLng(endLatitude, endLongitude);
        marker1 = aMap.addMarker(new MarkerOptions().position(latLng1)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location2)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng1));
        //点击 marker显示信息窗口
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                currentMarker = marker;
                Logger.d(TAG,"latitude==="+marker.getPosition().latitude);
                Logger.d(TAG,"longitude=="+marker.getPosition().longitude);
                // Returning false lets the map still run its default marker-click handling after
                // this listener.
                return false;
            }
        });
        // Tapping any popup, whether on a parking marker or the destination marker, navigates from
        // localLocation to that marker's position.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {
                destroy();
                Intent intent = new Intent(ParkingActivity.this ,GPSNaviActivity.class);
                intent.putExtra("startLatitude", localLocation.getLatitude());
                intent.putExtra("startLongitude", localLocation.getLongitude());
                intent.putExtra("endLatitude", marker.getPosition().latitude);
                intent.putExtra("endLongitude", marker.getPosition().longitude);
                if (Logger.isDebugable()) {
                    Logger.d(TAG, "start==" + localLocation.getLatitude() + ", " + localLocation.getLongitude());
                    Logger.d(TAG, "end==" + marker.getPosition().latitude + ", " + marker.getPosition().longitude);
                }
                startActivity(intent);
            }
        });
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                localLocation = amapLocation;
                LatLng latLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                marker1 .setPosition(latLng);
                amapLocation.getLocationType();// 获取当前定位结果来源
                amapLocation.getLatitude();// 获取纬度
                amapLocation.getLongitude();// 获取经度
                amapLocation.getAccuracy();// 获取精度信息
                amapLocation.getAddress();// 地址
                amapLocation.getCountry();// 国家信息
                amapLocation.getProvince();// 省信息
                amapLocation.getCity();// 城市信息
                amapLocation.getDistrict();// 城区信息
                amapLocation.getStreet();// 街道信息
                amapLocation.getStreetNum();// 街道门牌号信息
                amapLocation.getCityCode();// 城市编码
                amapLocation.getAdCode();// 地区编码
                cityName=amapLocation.getCity();
                String Address =amapLocation.getAddress();
                Logger.d(TAG,"cityName==="+cityName);
                Logger.d(TAG,"Address==="+Address);
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                Logger.d(TAG,"纬度222=="+latitude);
                Logger.d(TAG,"经度222=="+longitude);
                // Recentering keeps the zoom level set in mapInit.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Logger.d(TAG,"AmapErr" +errText);
            }
        }
    }
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位时间
            mLocationOption.setInterval(5000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
        }
    }
    /**
     * 初始化语音合成监听。
     */
    private InitListener mInitListener  = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.d(TAG, "AAAAA SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Logger.d(TAG,"ErrorCode==初始化失败,错误码：" + code);
            } else {
                Logger.d(TAG,"isOpen_onCreate="+isOpen);
            }
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            //播报完成后开始识别
            if (error == null) {
                startSpeechListener();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Voice, speed, pitch, volume and stream used by every prompt. Values are passed as strings,
     * which is the form the iFlytek parameter API takes.
     */
    private void set_mTts() {
        //设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
    }
    /**
     * Language and accent are set here, but setParam runs afterwards, so its LANGUAGE and ACCENT
     * values are the ones in effect when listening starts.
     */
    private void startSpeechListener() {
        mIat.setParameter(SpeechConstant. LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant. ACCENT, "mandarin");
        setParam();
        mIat.startListening(mRecognizerListener);
    }
    /**
     * Handles replies to the result announcement. Recognized text is matched against the phrases
     * for each numbered entry, up to ten, but only for entries the current list actually has.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // JsonParser turns the iFlytek JSON result into plain text. The comparisons below use
            // equals on the whole string, so any extra characters in the recognized text make
            // every phrase fail to match.
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            Logger.d(TAG,"text==="+text);
            // Only results not flagged as last are handled; a result marked isLast is ignored.
            if (!isLast){
                // This exit goes to FindParkingActivity and finishes without posting ThreeEvent,
                // unlike the back button, the back key and the no-result "返回" path.
                if ("寻找车位".equals(text)||"返回".equals(text)) {
                    Intent intent = new Intent(ParkingActivity.this, FindParkingActivity.class);
                    startActivity(intent);
                    ParkingActivity.super.finish();
                }
                // Each block below runs only when the list has at least that many entries, so a
                // number beyond the list is never accepted. With three results, for example, "四"
                // reaches only blocks one to three, none of which accept it, so no navigation
                // starts and the retry prompt is spoken.
                if (info.size()>=1){
                    // Either the full phrase "目的地一" (destination one) or the bare numeral selects
                    // entry one; its coordinates come from the fields filled in
                    // handleSuccessResult.
                    if ("目的地一".equals(text)||"一".equals(text)) {
                        Logger.d(TAG,"One=="+endLatitude_One+"--"+endLongitude_One);
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_One);
                        intent.putExtra("endLongitude", endLongitude_One);
                        startActivity(intent);
                    }
                    // Retry prompt, spoken with mTtsListener so that listening starts again once
                    // it ends. Each later block widens this check to every accepted phrase up to
                    // its own number.
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=2){
                    // Entry two also accepts "啊", and that word is included in every later block's
                    // check as well.
                    if ("目的地二".equals(text)||"二".equals(text)||"啊".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_Two);
                        intent.putExtra("endLongitude", endLongitude_Two);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                              "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=3){
                    if ("目的地三".equals(text)||"三".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_3);
                        intent.putExtra("endLongitude", endLongitude_3);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=4){
                    if ("目的地四".equals(text)||"四".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_4);
                        intent.putExtra("endLongitude", endLongitude_4);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=5){
                    if ("目的地五".equals(text)||"五".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_5);
                        intent.putExtra("endLongitude", endLongitude_5);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                            "目的地五".equals(text.toString())||"五".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=6){
                    if ("目的地六".equals(text)||"六".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_6);
                        intent.putExtra("endLongitude", endLongitude_6);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                             "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                             "目的地三".equals(text.toString())||"三".equals(text.toString())||
                             "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                              "目的地五".equals(text.toString())||"五".equals(text.toString()) ||
                               "目的地六".equals(text.toString())||"六".equals(text.toString()))){
                          mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=7){
                    if ("目的地七".equals(text)||"七".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_7);
                        intent.putExtra("endLongitude", endLongitude_7);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                            "目的地五".equals(text.toString())||"五".equals(text.toString()) ||
                            "目的地六".equals(text.toString())||"六".equals(text.toString()) ||
                            "目的地七".equals(text.toString())||"七".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=8){
                    // Entry eight also accepts "目的地吧", and that phrase is included in the later
                    // blocks' checks as well.
                    if ("目的地八".equals(text)||"八".equals(text)||"目的地吧".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_8);
                        intent.putExtra("endLongitude", endLongitude_8);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                            "目的地五".equals(text.toString())||"五".equals(text.toString()) ||
                            "目的地六".equals(text.toString())||"六".equals(text.toString()) ||
                            "目的地七".equals(text.toString())||"七".equals(text.toString()) ||
                            "目的地吧".equals(text.toString())||"目的地八".equals(text.toString())||"八".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=9){
                    if ("目的地九".equals(text)||"九".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_9);
                        intent.putExtra("endLongitude", endLongitude_9);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                            "目的地五".equals(text.toString())||"五".equals(text.toString()) ||
                            "目的地六".equals(text.toString())||"六".equals(text.toString()) ||
                            "目的地七".equals(text.toString())||"七".equals(text.toString()) ||
                            "目的地吧".equals(text.toString())||"目的地八".equals(text.toString())||"八".equals(text.toString())||
                            "目的地九".equals(text.toString())||"九".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
                if (info.size()>=10){
                    if ("目的地十".equals(text)||"十".equals(text)) {
                        destroy();
                        Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                        intent.putExtra("startLatitude", localLocation.getLatitude());
                        intent.putExtra("startLongitude", localLocation.getLongitude());
                        intent.putExtra("endLatitude", endLatitude_10);
                        intent.putExtra("endLongitude", endLongitude_10);
                        startActivity(intent);
                    }
                    if (!("目的地一".equals(text.toString())||"一".equals(text.toString())||
                            "目的地二".equals(text.toString())||"二".equals(text.toString())||"啊".equals(text.toString())||
                            "目的地三".equals(text.toString())||"三".equals(text.toString())||
                            "目的地四".equals(text.toString())||"四".equals(text.toString()) ||
                            "目的地五".equals(text.toString())||"五".equals(text.toString()) ||
                            "目的地六".equals(text.toString())||"六".equals(text.toString()) ||
                            "目的地七".equals(text.toString())||"七".equals(text.toString()) ||
                            "目的地吧".equals(text.toString())||"目的地八".equals(text.toString())||"八".equals(text.toString())||
                            "目的地九".equals(text.toString())||"九".equals(text.toString()) ||
                            "目的地十".equals(text.toString())||"十".equals(text.toString()))){
                        mTts.startSpeaking("您说的无法识别请重新选择", mTtsListener);
                    }
                }
            }
        }
        // Only error code 10118 leads to a spoken tip_please_choose prompt and, through
        // mTtsListener, another listening round. Any other error is just logged and the loop
        // stops.
        @Override
        public void onError(SpeechError speechError) {
            Logger.d(TAG,"error==="+speechError.getErrorCode());
            if (10118==speechError.getErrorCode()) {
                mTts.startSpeaking(getString(R.string.tip_please_choose), mTtsListener);
            }
        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    /**
     * PARAMS set to null clears earlier parameters before the rest are applied. VAD_BOS 4000 and
     * VAD_EOS 1000 are millisecond silence limits before speech starts and after it ends. ASR_PTT
     * "0" turns off punctuation in results, and ASR_AUDIO_PATH saves the recording to
     * iflytek/wavaudio.pcm on external storage.
     */
    public void setParam() {
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/iflytek/wavaudio.pcm");
    }

    /**
     * Releases the recognizer and the synthesizer. It is called before leaving for navigation or
     * the full list, and onDestroy repeats the same calls when the activity finally goes away.
     */
    @Override
    public void destroy() {
        mIat.cancel();
        mIat.destroy();
        // 退出时释放连接
        if( null != mTts ){
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }
    @Override
    protected void onResume() {
        FlowerCollector.onResume(this);
        Logger.d(TAG,"isOpen_onResume="+isOpen);
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        FlowerCollector.onPause(this);
        mapView.onPause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        mIat.cancel();
        mIat.destroy();
        super.onDestroy();
        if( null != mTts ){
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        mapView.onDestroy();
        deactivate();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求参数  初始化网络
     */
    public void initNet(){
        // An empty list is set first, so the voice listener's size checks see zero entries until a
        // response replaces it.
        info=new ArrayList<ParkInfo>();
        listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.d(TAG,"text"+response);
                Logger.d(TAG,"url_one"+Config.url+"App-getCarport?lat="+endLatitude+"&long="+endLongitude+"&mylat="+startLatitude+"&mylong="+startLongitude);
                gson=new Gson();
                // Result 1 goes to the success path and 0 to the no-result path; any other value
                // is ignored and the screen stays as it is.
                ParkResult result=gson.fromJson(response, ParkResult.class);
                if (result.getResult() == 1){
                    handleSuccessResult(result);
                } else if (result.getResult()==0){
                    handleNoResult(result);
                }
            }
        };
        // Any Volley error is shown as a toast; the request is not resent.
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(ParkingActivity.this, "网络请求失败：" + (error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName()));
            }
        };
        MyStringRequest request=new MyStringRequest(Request.Method.GET,Config.url+"App-getCarport?lat="+endLatitude+"&long="+endLongitude+"&mylat="+startLatitude+"&mylong="+startLongitude, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();
                Logger.d(TAG,"url"+Config.url+"App-getCarport?lat="+endLatitude+"&long="+endLongitude+"&mylat="+startLatitude+"&mylong="+startLongitude);
                Logger.d(TAG,"Params = " + params.toString());
                return params;
            }
        };
        AppApplication.getInstance().addToRequestQueue(request);
    }
    /**
     * Null or empty data falls through to handleNoResult. Otherwise markers, list rows and the
     * numbered coordinate fields are all filled from the same list, so spoken number n, list row
     * n-1 and icon marker_n refer to the same lot.
     */
    private void handleSuccessResult(ParkResult result) {
        info = result.getData();
        if (info != null && info.size()>0) {
            addMarkersToMap(info);
            adapter = new ParkAdapter(ParkingActivity.this, info);
            listView.setAdapter(adapter);
            ll_list.setVisibility(View.VISIBLE);
            Logger.d(TAG, "info.size = " + info.size());
            if (info.size()>=1){
                // Coordinates are parsed from strings, so a malformed latitude or longitude in the
                // response throws NumberFormatException here.
                endLatitude_One = Double.parseDouble(info.get(0).getLatitude());
                endLongitude_One= Double.parseDouble(info.get(0).getLongitude());
                Logger.d("endLatitude==",endLatitude_One+"-"+endLongitude_One);
                // Spoken text for the lot: its name, then the remaining space count from
                // getOverseat.
                Address_One=info.get(0).getName()+"，，剩余车位"+info.get(0).getOverseat()+"个,";
            }
            if (info.size()>=2){
                endLatitude_Two = Double.parseDouble(info.get(1).getLatitude());
                endLongitude_Two= Double.parseDouble(info.get(1).getLongitude());
                Logger.d(TAG,"endLatitude=="+endLatitude_Two+"-"+endLongitude_Two);
                Address_Two=info.get(1).getName()+"，，剩余车位"+info.get(1).getOverseat()+"个,";
            }
            if (info.size()>=3){
                endLatitude_3 = Double.parseDouble(info.get(2).getLatitude());
                endLongitude_3= Double.parseDouble(info.get(2).getLongitude());
            }
            if (info.size()>=4){
                endLatitude_4 = Double.parseDouble(info.get(3).getLatitude());
                endLongitude_4= Double.parseDouble(info.get(3).getLongitude());
            }
            if (info.size()>=5){
                endLatitude_5 = Double.parseDouble(info.get(4).getLatitude());
                endLongitude_5= Double.parseDouble(info.get(4).getLongitude());
            }
            if (info.size()>=6){
                endLatitude_6 = Double.parseDouble(info.get(5).getLatitude());
                endLongitude_6= Double.parseDouble(info.get(5).getLongitude());
            }
            if (info.size()>=7){
                endLatitude_7 = Double.parseDouble(info.get(6).getLatitude());
                endLongitude_7= Double.parseDouble(info.get(6).getLongitude());
            }
            if (info.size()>=8){
                endLatitude_8 = Double.parseDouble(info.get(7).getLatitude());
                endLongitude_8= Double.parseDouble(info.get(7).getLongitude());
            }
            if (info.size()>=9){
                endLatitude_9 = Double.parseDouble(info.get(8).getLatitude());
                endLongitude_9= Double.parseDouble(info.get(8).getLongitude());
            }
            if (info.size()>=10){
                endLatitude_10 = Double.parseDouble(info.get(9).getLatitude());
                endLongitude_10= Double.parseDouble(info.get(9).getLongitude());
            }
            // Only the first two lots are read aloud. With a single result, Address_Two stays null
            // and the summary is "一，" plus the first entry; with two or more, it is "一." plus
            // entry one followed by "二，" plus entry two.
            if (Address_Two!=null){
                Address="一."+Address_One+"二，"+Address_Two;
            }else {
                Address="一，"+Address_One;
            }
          // With voice on, the count and summary are spoken with mTtsListener, which starts
          // listening for a number when the speech ends.
          if ("Open".equals(isOpen)){
              String speak="找到"+info.size()+"条结果"+"，，"+Address+"，请按序号选择。";
              mTts.startSpeaking(speak, mTtsListener);
              if (Logger.isDebugable()){
                  Logger.d(TAG,"startSpeaking | speak = " + speak);
              }
          }
            // The count is shown on screen whether or not voice is on.
            tv_number.setText("找到"+info.size()+"条结果");
        }else{
            handleNoResult(result);
        }
    }
    /**
     * With voice on, this asks aloud whether to continue or go back, and mTtsListenerTwo starts
     * the second recognizer after the question. With voice off, it shows a dialog with the same
     * two choices. Both continue paths navigate to the original destination from the Intent.
     */
    private void handleNoResult(ParkResult result) {
        ll_list.setVisibility(View.GONE);
        if ("Open".equals(isOpen)){
            Logger.d(TAG,"yuyin==1111");
            mTts.startSpeaking("附近停车场正在并网中，请讲继续或返回", mTtsListenerTwo);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.dialog_view, null);
            tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText("抱歉没有找到附近停车场,是否继续导航");
            tv_sex_woman = view.findViewById(R.id.tv_sex_woman);
            tv_sex_woman.setText("继续");
            tv_sex_man = view.findViewById(R.id.tv_sex_man);
            tv_sex_man.setText("返回");
            tv_sex_woman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue navigates to the original destination and then dismisses the
                    // dialog; the activity itself is not finished.
                    Intent intent = new Intent(ParkingActivity.this, GPSNaviActivity.class);
                    intent.putExtra("startLatitude", localLocation.getLatitude());
                    intent.putExtra("startLongitude", localLocation.getLongitude());
                    intent.putExtra("endLatitude", endLatitude);
                    intent.putExtra("endLongitude", endLongitude);
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });
            tv_sex_man.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParkingActivity.super.finish();
                    EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
                }
            });
            // Not cancelable, so the dialog can only be closed through one of its two buttons, not
            // by the back key or by tapping outside it.
            builder.setCancelable(false);
            builder.setView(view);
            alertDialog = builder.show();
        }
        result.getMsg();
    }
    /**
     * Builds one marker per lot for up to ten entries, each using its numbered icon marker_1 to
     * marker_10, so the map numbers match the spoken and listed order. Title and snippet feed
     * getInfoWindow; entries past the tenth get no marker.
     */
    private void addMarkersToMap(ArrayList<ParkInfo> list) {
            if (list.size()>=1){
                Double lat1 = Double.parseDouble(list.get(0).getLatitude());
                Double lon1= Double.parseDouble(list.get(0).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_1))
                        .position(latLng)
                        .title(list.get(0).getName())
                        .snippet(list.get(0).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=2){
                Double lat1 = Double.parseDouble(list.get(1).getLatitude());
                Double lon1= Double.parseDouble(list.get(1).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_2))
                        .position(latLng)
                        .title(list.get(1).getName())
                        .snippet(list.get(1).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=3){
                Double lat1 = Double.parseDouble(list.get(2).getLatitude());
                Double lon1= Double.parseDouble(list.get(2).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_3))
                        .position(latLng)
                        .title(list.get(2).getName())
                        .snippet(list.get(2).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=4){
                Double lat1 = Double.parseDouble(list.get(3).getLatitude());
                Double lon1= Double.parseDouble(list.get(3).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_4))
                        .position(latLng)
                        .title(list.get(3).getName())
                        .snippet(list.get(3).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=5){
                Double lat1 = Double.parseDouble(list.get(4).getLatitude());
                Double lon1= Double.parseDouble(list.get(4).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_5))
                        .position(latLng)
                        .title(list.get(4).getName())
                        .snippet(list.get(4).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=6){
                Double lat1 = Double.parseDouble(list.get(5).getLatitude());
                Double lon1= Double.parseDouble(list.get(5).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_6))
                        .position(latLng)
                        .title(list.get(5).getName())
                        .snippet(list.get(5).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=7){
                Double lat1 = Double.parseDouble(list.get(6).getLatitude());
                Double lon1= Double.parseDouble(list.get(6).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_7))
                        .position(latLng)
                        .title(list.get(6).getName())
                        .snippet(list.get(6).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=8){
                Double lat1 = Double.parseDouble(list.get(7).getLatitude());
                Double lon1= Double.parseDouble(list.get(7).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_8))
                        .position(latLng)
                        .title(list.get(7).getName())
                        .snippet(list.get(7).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=9){
                Double lat1 = Double.parseDouble(list.get(8).getLatitude());
                Double lon1= Double.parseDouble(list.get(8).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_9))
                        .position(latLng)
                        .title(list.get(8).getName())
                        .snippet(list.get(8).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
            if (list.size()>=10){
                Double lat1 = Double.parseDouble(list.get(9).getLatitude());
                Double lon1= Double.parseDouble(list.get(9).getLongitude());
                LatLng latLng = new LatLng(lat1, lon1);
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_10))
                        .position(latLng)
                        .title(list.get(9).getName())
                        .snippet(list.get(9).getWhere())
                        .draggable(true);
                markers.add(markerOption);
            }
        // Passing true asks the map to move the camera so the added markers are in view.
        aMap.addMarkers(markers, true);
    }
    /**
     * Drives the continue-or-back loop. After each prompt finishes without error,
     * startSpeechListenerTwo listens again with mRecognizerListenerTwo.
     */
    private SynthesizerListener mTtsListenerTwo = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }
        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            //播报完成后开始识别
            if (error == null) {
                startSpeechListenerTwo();
                Logger. d(TAG, "yuyin==2222");
            }
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Same setup as startSpeechListener, so setParam again decides the final language and accent,
     * but replies go to the continue-or-back listener.
     */
    private void startSpeechListenerTwo() {
        mIat.setParameter(SpeechConstant. LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant. ACCENT, "mandarin");
        setParam();
        mIat.startListening(mRecognizerListenerTwo);
    }
    /**
     * Handles replies to the no-result question; only the words for back and continue are
     * accepted.
     */
    private RecognizerListener mRecognizerListenerTwo = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            Logger.d(TAG,"text==="+text);
            Logger.d(TAG,"yuyin==4444");
            if (!isLast){
                if ("返回".equals(text.toString()) || "反回".equals(text.toString())||"访回".equals(text.toString())){
                    ParkingActivity.super.finish();
                    EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
                }
                if ("继续".equals(text.toString())){
                    destroy();
                    Intent intent=new Intent(ParkingActivity.this, GPSNaviActivity.class);
                    intent.putExtra("startLatitude", localLocation.getLatitude());
                    intent.putExtra("startLongitude", localLocation.getLongitude());
                    intent.putExtra("endLatitude", endLatitude);
                    intent.putExtra("endLongitude", endLongitude);
                    startActivity(intent);
                }
                if (!("继续".equals(text.toString()) || "返回".equals(text.toString())||"反回".equals(text.toString())||"访回".equals(text.toString()))){
                    mTts.startSpeaking("您说的无法识别。是 继续 或者 返回", mTtsListenerTwo);
                }
            }
        }
        @Override
        public void onError(SpeechError speechError) {
            Logger.d(TAG,"error==="+speechError.getErrorCode());
            if (10118==speechError.getErrorCode()) {
                Logger.d(TAG, "yuyin==3333");
                mTts.startSpeaking("我什么也没听见。是 继续 或者 返回", mTtsListenerTwo);
            }
        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.gaode_marker, null);
        TextView name = view.findViewById(R.id.tv_marker_name);
        TextView address = view.findViewById(R.id.tv_marker_address);
        name.setText(marker.getTitle());
        address.setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
    // 接收导航结束事件
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onEvent(NaviFinishedEvent event) {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ParkingActivity.super.finish();
            EventBus.getDefault().post(new ThreeEvent("ThreeEvent"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
