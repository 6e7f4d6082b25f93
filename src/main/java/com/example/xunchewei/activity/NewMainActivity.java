/*
 * Runs the app's home screen. On creation it restores the saved account and either logs in
 * automatically or opens the login screen. It also loads banner images and, once a location fix is
 * available, a parking count near that location, polling every second with a timer when no fix
 * exists yet. A voice loop speaks a prompt, listens, and then opens the feature screen matching
 * the recognized phrase or prompts again. Before every navigation destroy() releases both speech
 * engines and sets voiceDestroyed, so onResume rebuilds them on return. It also runs an update
 * check and a home-entry request.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.info.TwoEvent;
import com.example.xunchewei.model.IndexBanner;
import com.example.xunchewei.model.IndexBannerListModel;
import com.example.xunchewei.model.SimpleDataModel;
import com.example.xunchewei.model.UserModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.uitls.OkGoHelper;
import com.example.xunchewei.utils.AccordionTransformer;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.LogUtil;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.NetworkImageHolderView;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.example.xunchewei.xunfeiyuyin.ApkInstaller;
import com.example.xunchewei.xunfeiyuyin.JsonParser;
import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class NewMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Views are injected by ButterKnife.bind in onCreate, so none of these fields may be touched
     * before that call.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_find_parking)
    TextView tvFindParking;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.ll_find_parking)
    LinearLayout llFindParking;
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.ll_meirong)
    LinearLayout llMeirong;
    @BindView(R.id.ll_weizhang)
    LinearLayout llWeizhang;
    @BindView(R.id.ll_jiayou)
    LinearLayout llJiayou;
    @BindView(R.id.ll_chexian)
    LinearLayout llChexian;
    @BindView(R.id.ll_about_car)
    LinearLayout llAboutCar;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    @BindView(R.id.welcome_img)
    ImageView welcomeImg;
    /**
     * Last parsed banner response, also read by setRecommendInfo to size the dot row; a parse
     * exception leaves the previous value in place because the field is not cleared first.
     */
    private IndexBannerListModel indexBannerListModel;
    /**
     * Number of taps on the welcome image so far; 0 means the first guide picture is still
     * showing.
     */
    private int showImgIndex;
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;

    /**
     * Only created when onCreate has to wait for a location fix; cancelled by its own task or in
     * onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Full image URLs shared by both banner adapters; cleared and refilled on each successful
     * banner response.
     */
    private List<String> networkImages = new ArrayList<>();

    /**
     * Index of the dot currently enabled, so onPageSelected knows which one to disable.
     */
    private int lastPosition = 0;

    /**
     * Taken from the application only when a fix must be waited for; it stays null otherwise,
     * which onDestroy checks before stopping it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Read from preferences in onCreate and sent with the automatic login request.
     */
    private String Push_id;//推送id

    /**
     * Created on the main thread while the activity is built, so message 1 posted from the timer
     * thread makes doSomething run on the UI thread.
     */
    private  Handler loc_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    doSomething();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Engine type applied to the recognizer in setParam.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /*** 监听器 */
    private InitListener mInitListener = new InitListener() {//语音初始化接口
        public void onInit(int code) {
            LogUtil.e("SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                LogUtil.e("初始化失败,错误码：" + "ErrorCode=" + code);
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                LogUtil.e("isOpen_onCreate="+isOpen);
                if("Open".equals(isOpen)){
                    mTts.startSpeaking("请选择您想要的功能", mTtsListener);
                }
            }
        }
    };
    /**
     * Voice switch read from the preference "USER_LOGIN_IS_OPEN", defaulting to "Open"; any other
     * value keeps prompts silent. It is refreshed when a TwoEvent arrives.
     */
    private String isOpen;
    //语音合成监听器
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
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }
        @Override
        public void onCompleted(SpeechError error) {
            //当说话完毕，再开始语音听写
            if (error == null) {
                startSpeechListener();
            }
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    //语音监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Converts the engine's JSON result into plain text before matching.
            String text = JsonParser.parseIatResult(results.getResultString());
            // Only results flagged as not last are matched; the final result of a session is
            // ignored.
            if (!isLast) {
                // Matching is by exact equality, which fits setParam asking for results without
                // punctuation. Each branch calls destroy() before leaving, so the engines are
                // rebuilt in onResume. "地图导航" and "我要停车" open the parking screen with skipType 2,
                // while "寻找车位" sends no skipType.
                if("地图导航".equals(text.toString())){
                    destroy();
                    Intent intent = new Intent(NewMainActivity.this,FindParkingActivity.class);
                    intent.putExtra("skipType",2);
                    startActivity(intent);
                }else if("寻找车位".equals(text.toString())){
                    destroy();
                    Intent intent = new Intent(NewMainActivity.this,FindParkingActivity.class);
                    startActivity(intent);
                }else if("我要停车".equals(text.toString())){
                    destroy();
                    Intent intent = new Intent(NewMainActivity.this,FindParkingActivity.class);
                    intent.putExtra("skipType",2);
                    startActivity(intent);
                }else if("加油充电".equals(text.toString())||"加油".equals(text.toString())||"充电".equals(text.toString())){
                    destroy();
                    GasStationListActivity.startActivity(NewMainActivity.this);
                }else if("汽车美容".equals(text.toString())){
                    destroy();
                    CarBeautyActivity.startActivity(NewMainActivity.this);
                }else if("车险".equals(text.toString())){
                    destroy();
                    CarInsurenceActivity.startActivity(NewMainActivity.this);
                }else if("查违章".equals(text.toString())){
                    destroy();
                    AppBrowserActivity.startActivity(NewMainActivity.this, Api.CHECK_ILLEGAL_URL, "查违章");
                }else if(text.toString().contains("非机动车")){
                    destroy();
                    Intent intent = new Intent(NewMainActivity.this,FindParkingActivity.class);
                    intent.putExtra("skipType",2);
                    startActivity(intent);
                }else {
                    // An unmatched phrase repeats the prompt, and its onCompleted restarts
                    // listening, so the loop continues until a phrase matches or an error stops
                    // it.
                    mTts.startSpeaking("请选择您想要的功能", mTtsListener);
                }
            }
        }
        @Override
        public void onError(SpeechError error) {
            LogUtil.e("error=" + error.getErrorCode());
            // Only this one error code re-prompts; every other recognizer error ends the cycle.
            if (10118 == error.getErrorCode()) {
                mTts.startSpeaking("请选择您想要的功能", mTtsListener);
            }
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    //语音合成对象
    private SpeechSynthesizer mTts;
    private SpeechRecognizer mIat;
    /**
     * Read and cleared in onResume to decide whether both speech engines must be created again.
     */
    private boolean voiceDestroyed;//跳转前已释放语音资源，返回时重新创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Binding must come before initView, which writes to the injected views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventBackground only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        initView();
        // Read before the synthesizer is created, because mInitListener checks it as soon as the
        // engine reports init.
        isOpen = (String) SpUtils.get(this, "USER_LOGIN_IS_OPEN", "Open");

        Push_id = (String) SpUtils.get(this, "USER_LOGIN_PUSH_ID", "");
        //有保存的账号密码时自动登录，否则跳转登录页
        String Phone = (String) SpUtils.get(this, "USER_LOGIN_PHONE", "");
        String Pwd = (String) SpUtils.get(this, "USER_LOGIN_PASSWORD", "");
        // Auto-login needs both the phone and the password stored; either one missing sends the
        // user to the login screen.
        if (!Utils.isEmpty(Phone) && !Utils.isEmpty(Pwd)) {
            requestLogin(Phone, Pwd);
        } else {
            LoginActivity.startActivity(this);
        }


        requestBannerList();


        //检查是否允许定位，是否获取到当前地址
        if (Global.LOCATION_FAIL_TAG == true) {
            // With a recorded failure no parking count is requested at all.
            ToastUtil.showLong(this, "定位失败，请确定您是否开启定位权限");
        } else {
            //已定位成功则直接请求，否则先开始定位
            if (Global.LOCATION_SUCCESS_TAG) {
                doSomething();
            } else {
                // The options must be applied before startLocation. initTimer clears the failure
                // flag before the fix starts, so a stale failure cannot cancel the polling at
                // once.
                mLocationClient = ((AppApplication) getApplication()).mLocationClient;
                InitLocation();
                initTimer();
                mLocationClient.startLocation();
            }
        }

        // set_mTts configures the synthesizer right after creation; onResume repeats the same pair
        // when rebuilding.
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        set_mTts();
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mInstaller = new ApkInstaller(this);
        checkUpdate();
        logEnterHome();
    }

    /**
     * Sets the title bar, with the back button hidden and a profile icon on the right, and shows
     * the welcome guide once per install.
     */
    private void initView() {
        titleTv.setText("寻车位");
        layoutBack.setVisibility(View.GONE);
        layoutRight.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this,R.mipmap.my);
        // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
        // drawable's minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rightTv.setCompoundDrawablePadding(5);
        rightTv.setCompoundDrawables(drawable, null, null, null);

        // On first launch the key is absent and reads false; the flag is saved as true before the
        // image is shown, so later launches skip the guide.
        boolean showImg = (boolean) SpUtils.get(this,"SHOW_WELCOME_IMG",false);
        if (!showImg){
            SpUtils.put(this,"SHOW_WELCOME_IMG",true);
            welcomeImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Advances the welcome guide one picture per call: taps 1 to 6 show guide2 to guide7, and the
     * 7th hides the image. For example, the third tap sets the index to 3 and shows guide4. Calls
     * after the 7th match no case and change nothing.
     */
    public void showNext(View v){

        showImgIndex++;
        switch (showImgIndex){
            case 1:
                welcomeImg.setImageResource(R.drawable.guide2);
                break;
            case 2:
                welcomeImg.setImageResource(R.drawable.guide3);
                break;
            case 3:
                welcomeImg.setImageResource(R.drawable.guide4);
                break;
            case 4:
                welcomeImg.setImageResource(R.drawable.guide5);
                break;
            case 5:
                welcomeImg.setImageResource(R.drawable.guide6);
                break;
            case 6:
                welcomeImg.setImageResource(R.drawable.guide7);
                break;
            case 7:
                welcomeImg.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Reached from onCreate when a fix already exists, or from loc_handler once the timer sees
     * success.
     */
    private void doSomething() {
        requestParkingCount();
    }

    /**
     * The task runs on the timer's background thread, starting at once and repeating every 1000
     * ms. Success is checked first: it cancels the timer and posts message 1 to the main thread. A
     * failure only cancels, so no parking request follows.
     */
    private void initTimer() {
        Global.LOCATION_FAIL_TAG = false;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("正在监听是否定位成功...");
                if (Global.LOCATION_SUCCESS_TAG) {
                    mTimer.cancel();
                    Message message = new Message();
                    message.what = 1;
                    loc_handler.sendMessage(message);
                }
                if (Global.LOCATION_FAIL_TAG) {
                    mTimer.cancel();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @OnClick({R.id.layout_back, R.id.layout_right, R.id.ll_find_parking, R.id.ll_daohang, R.id.ll_meirong,
            R.id.ll_weizhang, R.id.ll_jiayou, R.id.ll_chexian, R.id.ll_about_car, R.id.ll_park_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_find_parking://寻找车位
                destroy();
                Intent intent1 = new Intent(this,FindParkingActivity.class);
                // skipType tells FindParkingActivity which mode to open: 0 for finding parking, 2
                // for navigation.
                intent1.putExtra("skipType",0);
                startActivity(intent1);
                break;
            case R.id.ll_daohang://导航
                destroy();
                Intent intent2 = new Intent(this,FindParkingActivity.class);
                intent2.putExtra("skipType",2);
                startActivity(intent2);
                break;
            case R.id.ll_meirong://汽车美容
                destroy();
                CarBeautyActivity.startActivity(this);
                break;
            case R.id.ll_weizhang:// 违章
                destroy();
                AppBrowserActivity.startActivity(this, Api.CHECK_ILLEGAL_URL, "查违章");
                break;
            case R.id.ll_jiayou://加油充电
                destroy();
                GasStationListActivity.startActivity(this);
                break;
            case R.id.ll_chexian://车险
                destroy();
                CarInsurenceActivity.startActivity(this);
                break;
            case R.id.ll_about_car://车相关
                destroy();
                AppBrowserActivity.startActivity(this,Api.CHECK_ABOUT_CAR_URL,"车相关");
                break;
            case R.id.ll_park_pay://停车缴费
                destroy();
                Intent parkIntent = new Intent(this, GasParkPayActivity.class);
                startActivity(parkIntent);
                break;
            case R.id.layout_right://跳转个人中心
                destroy();
                SelfActivity.startActivity(this);
                break;

        }
    }

    /**
     * Fetches the banner list. On a success code it rebuilds networkImages, then the dot row, then
     * both banners. On any other code it shows the server message if there is one. An unparseable
     * body shows nothing.
     */
    private void requestBannerList() {
        GetRequest<String> request = OkGo.get(Api.GET_INDEX_BANNNER_LIST);
        request.tag(this)
                .execute(new LoadingDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            indexBannerListModel = FastJsonUtils.parseObject(response.body(), IndexBannerListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (indexBannerListModel != null) {
                            if (Api.SUCCESS_CODE == indexBannerListModel.result) {
                                networkImages.clear();
                                for (IndexBanner ib : indexBannerListModel.data) {
                                    // Each banner path is appended to the image domain to form a
                                    // full URL.
                                    String imageUrl = Api.IMAGE_DOMAIN_URL + ib.Url;
                                    LogUtil.e(imageUrl);
                                    networkImages.add(imageUrl);
                                }
                                //设置轮播图
                                setRecommendInfo();
                                initBanner();
                            } else if (!Utils.isEmpty(indexBannerListModel.msg)) {
                                ToastUtil.show(NewMainActivity.this, indexBannerListModel.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(NewMainActivity.this, response);
                    }
                });
    }

    /**
     * Sends the stored coordinates, or the string "0" for each one never saved, and on a success
     * code writes the returned data string straight into the parking label.
     */
    private void requestParkingCount() {
        String lat = (String) SpUtils.get(this, "LOCATION_LATITUDE", "0");
        String lon = (String) SpUtils.get(this, "LOCATION_LONTITUDE", "0");

        GetRequest<String> request = OkGo.get(Api.GET_INDEX_PARKING_COUNT);
        request.tag(this)
                .params("lat", lat)
                .params("long", lon)
                .execute(new LoadingDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        SimpleDataModel simpleDataModel = null;
                        try {
                            simpleDataModel = FastJsonUtils.parseObject(response.body(), SimpleDataModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (simpleDataModel != null) {
                            if (Api.SUCCESS_CODE == simpleDataModel.result) {
                              tvFindParking.setText(simpleDataModel.data);
                            } else if (!Utils.isEmpty(simpleDataModel.msg)) {
                                ToastUtil.show(NewMainActivity.this,simpleDataModel.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(NewMainActivity.this, response);
                    }
                });

    }

    /**
     * Both banners read the same networkImages list. convenientBanner turns every 3000 ms and
     * reports page changes to this activity, which moves the dots. rollViewPager loops with a 500
     * ms animation.
     */
    private void initBanner() {
        //自动轮播启动
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                .setOnPageChangeListener(this);
        convenientBanner.setPageTransformer(new AccordionTransformer());
        convenientBanner.startTurning(3000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if(indexBannerListModel!=null) {
                }
            }
        });

        rollViewPager.setAnimationDurtion(500);
        rollViewPager.setAdapter(new LoopPagerAdapter(rollViewPager) {

            @Override
            public View getView(ViewGroup container, int position) {
                // Each page gets a new ImageView showing a placeholder until the loader fills it
                // with the URL at that position.
                ImageView view = new ImageView(NewMainActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.empty_photo);
                ImageLoader.getInstance().loadImage(NewMainActivity.this,networkImages.get(position),view);
                return view;
            }

            @Override
            public int getRealCount() {
                return networkImages.size();
            }
        });

        rollViewPager.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.point_focured),getResources().getColor(R.color.point_nomal)));

    }


    /**
     * Builds one dot per banner, each with a 10 px right margin except the last, and enables only
     * the first. For example, 3 banners give margins 10, 10, 0, with dot 0 lit.
     */
    private void setRecommendInfo() {
        pointGroup.removeAllViews();

        for (int i = 0; i < indexBannerListModel.data.size(); i++) {
            // 创建一个点，添加到线性布局中
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != indexBannerListModel.data.size() - 1) {
                params.rightMargin = 10;
            }
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.point_bg);
            if (i == 0) {
                // 第一个点高亮
                point.setEnabled(true);
            } else {
                // 其他点初始化时都是置灰
                point.setEnabled(false);
            }
            pointGroup.addView(point);
        }
    }

    /**
     * Posts the stored credentials and push id. A success code with data stores the user in
     * Global, preferences, OkGoHelper and Config. A non-success code, an unparseable body or a
     * network error opens the login screen. A success code with null data changes nothing.
     */
    private void requestLogin(final String phone, final String pwd) {
        PostRequest<String> request = OkGo.post(Api.DO_LOGIN);
        request.tag(this)
                .params("Phone", phone)
                .params("Pwd", pwd)
                .params("Push_id",Push_id)
                .execute(new LoadingDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserModel userModel = null;
                        try {
                            userModel = FastJsonUtils.parseObject(response.body(), UserModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userModel != null) {
                            if (Api.SUCCESS_CODE == userModel.result) {
                                //设置登陆状态
                                if(userModel.data != null) {
                                    Global.isLogin = true;
                                    Global.user = userModel.data;
                                    // The phone, password and push id saved here come from the
                                    // server reply, so the next auto-login uses those values.
                                    SpUtils.put(NewMainActivity.this, "USER_LOGIN_PHONE", userModel.data.Phone);
                                    SpUtils.put(NewMainActivity.this, "USER_LOGIN_PASSWORD", userModel.data.Pwd);
                                    SpUtils.put(NewMainActivity.this, "USER_LOGIN_PUSH_ID", userModel.data.Push_id);
                                    SpUtils.put(NewMainActivity.this, "USER_LOGIN_USER_ID", userModel.data.Id);
                                    OkGoHelper.setUserId(userModel.data.Id);
                                    Config.Id = userModel.data.Id;
                                    Config.Uname = userModel.data.Uname;
                                    Config.Headimg = userModel.data.Headimg;
                                    Config.Pwd = userModel.data.Pwd;
                                    Config.Phone = userModel.data.Phone;
                                    Config.Time = userModel.data.Time;
                                    Config.Car_id = userModel.data.Car_id;
                                }
                            } else{
                                LoginActivity.startActivity(NewMainActivity.this);
                            }
                        } else {
                            LoginActivity.startActivity(NewMainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoginActivity.startActivity(NewMainActivity.this);
                    }
                });


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Lights the dot for the new page and dims the previous one. This assumes pointGroup has a
     * child at both indexes, i.e. the dots were built from the same banner list.
     */
    @Override
    public void onPageSelected(int position) {
        // 亮的点设置
        pointGroup.getChildAt(position).setEnabled(true);
        // 上一个点设置
        pointGroup.getChildAt(lastPosition).setEnabled(false);
        lastPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Requests a single high-accuracy fix with an address, refusing mock locations, and applies
     * the options to the shared client.
     */
    private void InitLocation() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
    }
    /**
     * Language and accent set here are applied again by setParam after it clears the parameters,
     * and listening starts only after that.
     */
    private void startSpeechListener() {
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        setParam();
        mIat.startListening(mRecognizerListener);
    }
    /** 设置语音合成的参数*/
    private void set_mTts() {
        // Fixed synthesis settings: voice "xiaoyan", speed 50, pitch 50, volume 100, all passed as
        // strings.
        mTts.setParameter( SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
    }
    /**
     * Clears earlier recognizer parameters, then reapplies the cloud engine, JSON results,
     * Mandarin Chinese, the silence limits and the audio save path. VAD_BOS waits 4000 ms for
     * speech to begin and VAD_EOS ends input after 1000 ms of silence.
     */
    public void setParam() {
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        //自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
    }
    /**
     * Overrides the base class method and is called before every navigation from this screen.
     * Setting voiceDestroyed makes onResume create fresh engines on return.
     */
    @Override
    public void destroy() {
        //释放语音资源
        mIat.cancel();
        mIat.destroy();
        if( null != mTts ){
            mTts.stopSpeaking();
            mTts.destroy();
        }
        voiceDestroyed = true;
    }
    @Override
    protected void onResume() {
        //移动数据统计分析
        FlowerCollector.onResume(this);
        // Rebuilds both engines only if destroy() ran, then speaks the prompt when voice is
        // "Open", including on the first resume after onCreate.
        if (voiceDestroyed) {
            voiceDestroyed = false;
            mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
            set_mTts();
            mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        }
        LogUtil.e("isOpen_onResume="+isOpen);
        if("Open".equals(isOpen)){
            mTts.startSpeaking("请选择您想要的功能", mTtsListener);
        }
        isForeground = true;
        super.onResume();
    }

    /**
     * Static and shared by all instances; true only between onResume and onPause.
     */
    public static boolean isForeground = false;

    @Override
    public void onPause() {
        //移动数据统计分析
        FlowerCollector.onPause(this);
        isForeground = false;
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Releases both speech engines, the EventBus registration, the location client and the
        // polling timer, each guarded where its field may be null.
        mIat.cancel();
        mIat.destroy();
        super.onDestroy();
        if( null != mTts ){
            mTts.stopSpeaking();
            mTts.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    /**
     * Runs on the main thread when a TwoEvent is posted, and reloads the voice switch so the next
     * prompt follows the new setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(TwoEvent event){
        isOpen = (String) SpUtils.get(this, "USER_LOGIN_IS_OPEN", "Open");
    }
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long time = 0;

    /**
     * Two presses within 2000 ms exit the app. For example, a press at 10000 ms shows the hint and
     * stores the time; a second at 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500)
     * shows the hint again and stores the new time.
     */
    @Override
    public void onBackPressed() {
        long temp = System.currentTimeMillis();
        if(time == 0 || temp - time > 2000){
            time = temp;
            ToastUtil.show(this, "再按一次退出寻车位");
        }else{
            AppApplication.getInstance().exit();
        }

    }

    /**
     * Launches this screen from any context.
     */
    public static void startActivity(Context context){
		Intent intent = new Intent(context,NewMainActivity.class);
		context.startActivity(intent);
	}
    private ApkInstaller mInstaller ;
    private IFlytekUpdate updManager;

    /**
     * Starts an update check with debug mode on and dialog-style UI, reporting to updateListener.
     */
    private void checkUpdate()	{//初始化自动更新
        updManager = IFlytekUpdate.getInstance(getApplication());
        updManager.setDebugMode(true);           //开启调试模式

	    updManager.setParameter("update_style","dialog");//UI主题设置：dialog
        updManager.forceUpdate(getApplicationContext(), updateListener);

	}
    /**
     * Shows update info only when the check returns code 0, a non-null result and an update type
     * other than NoNeed.
     */
    private IFlytekUpdateListener updateListener = new IFlytekUpdateListener(){
        @Override
        public void onResult(int errorcode, UpdateInfo result) {
            //检查成功且有新版本时展示更新信息
            if(errorcode == 0 && result != null && result.getUpdateType() != UpdateType.NoNeed) {
                updManager.showUpdateInfo(NewMainActivity.this, result);
            }
        }
    };
    /**
     * Sends the home-entry request only when a user id is stored. The login requested earlier in
     * onCreate has not replied yet when this runs, so the id comes from an earlier successful
     * login. Both outcomes are only logged, and only when debug logging is on.
     */
    private void logEnterHome() {
        String userId = (String) SpUtils.get(this, "USER_LOGIN_USER_ID", "");
        if (TextUtils.isEmpty(userId)) {
            if (Logger.isDebugable()) {
                Logger.e(TAG, "logEnterHome | userId is null!");
            }
            return;
        }

        GetRequest<String> request = OkGo.get(Api.LOAD_HOME);
        request.tag(this)
                .execute(new LoadingDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (Logger.isDebugable()) {
                            Logger.e(TAG, "logEnterHome.onSuccess | body = " + response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (Logger.isDebugable()) {
                            Logger.e(TAG, "logEnterHome.onError  | body = " + response.message());
                        }
                    }
                });
    }

    /**
     * Log tag used by logEnterHome.
     */
    private static final String TAG = "NewMainActivity";
}
