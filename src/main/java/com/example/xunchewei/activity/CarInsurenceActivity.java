/*
 * Shows the car insurance screen: a looping image banner on top, a list of insurance companies
 * below, and a link to the insurance upload screen. onCreate binds the views, configures the list,
 * then fires two independent OkGo GET requests, each with its own loading dialog; whichever
 * returns first fills its part of the screen. Banner replies count as successful on SUCCESS_CODE,
 * while the company list uses SUCCESS_CODE2. Tapping a company opens its website in the in-app
 * browser, or shows a notice when it has none. Other screens open this one through the static
 * startActivity helper.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.CarInsurenceListAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.CarInsurence;
import com.example.xunchewei.model.CarInsurenceListModel;
import com.example.xunchewei.model.IndexBanner;
import com.example.xunchewei.model.IndexBannerListModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.example.xunchewei.view.FullyLinearLayoutManager;
import com.example.xunchewei.view.ItemDivider;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CarInsurenceActivity extends BaseActivity {

    private static final String TAG = "CarInsurenceActivity";

    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_upload_insurence)
    LinearLayout layoutUploadInsurence;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.upload_tip_tv)
    TextView uploadTipTv;

    private CarInsurenceListAdapter carInsurenceListAdapter;
    private IndexBannerListModel indexBannerListModel;
    /**
     * Absolute banner image URLs, rebuilt on each successful banner reply and read by the pager
     * adapter whenever a page is bound.
     */
    private List<String> networkImages = new ArrayList<>();
    private int lastPosition = 0;
    /**
     * Sent as currentPage; starts at 1 for the first request in onCreate.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurence);
        ButterKnife.bind(this);
        initView();
        requestBannerList();
        requestCompanyList(pageNum, true);
    }

    private void initView() {
        titleTv.setText(R.string.title_chexian);
        // 下划线
        uploadTipTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 1、RecyclerView
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        carInsurenceListAdapter = new CarInsurenceListAdapter(this);
        recyclerView.setAdapter(carInsurenceListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Divider thickness is 0.5dp converted to pixels for this screen's density; 0xffdddddd is
        // an opaque light grey in ARGB.
        recyclerView.addItemDecoration(new ItemDivider().setDividerWith(Utils.dip2px(this, 0.5f)).setDividerColor(0xffdddddd));
        carInsurenceListAdapter.setOnItemClickListener(new CarInsurenceListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CarInsurence data) {
                // 进入保险公司的网址
                if (null != data) {
                    String url = data.website;
                    // A company with an empty or null website shows an "under construction" notice
                    // instead of opening the browser.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.show(CarInsurenceActivity.this, "正在建设中!");
                    } else {
                        // Passes the company name along with the site URL to the browser screen.
                        AppBrowserActivity.startActivity(CarInsurenceActivity.this, url, data.companyName);
                    }
                }
            }

            @Override
            public void onImageClick(CarInsurence data) {

            }
        });
        recyclerView.setFocusable(false);
    }

    private void requestCompanyList(int page, boolean isRefresh) {
        // Requests one page of at most 12 companies, using the given page number as currentPage.
        OkGo.<String>get(Api.GET_INSURENCE_COMPANY_LIST)
                .tag(this)
                .params("currentPage", page)
                .params("pageSize", 12)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CarInsurenceListModel carInsurenceListModel = null;
                        try {
                            // A parse exception is only printed and leaves the model null, so the
                            // callback then does nothing at all.
                            carInsurenceListModel = FastJsonUtils.parseObject(response.body(), CarInsurenceListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != carInsurenceListModel) {
                            if (Api.SUCCESS_CODE2 == carInsurenceListModel.result) {
                                // A success with no data or no inner list returns before touching
                                // the adapter, so the list keeps whatever it already showed.
                                if (carInsurenceListModel.data == null || carInsurenceListModel.data.data == null) {
                                    return;
                                }
                                // The adapter gets the image access URL from the same reply
                                // together with the company list.
                                carInsurenceListAdapter.setAccessUrl(carInsurenceListModel.data.accessUrl);
                                carInsurenceListAdapter.setItems(carInsurenceListModel.data.data);
                            } else if(!Utils.isEmpty(carInsurenceListModel.msg)) {
                                ToastUtil.show(CarInsurenceActivity.this, carInsurenceListModel.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(CarInsurenceActivity.this, response);
                    }
                });
    }

    private void requestBannerList() {
        OkGo.<String>get(Api.GET_INDEX_BANNNER_LIST)
                .tag(this)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Stored in a field, not a local, so a parse exception leaves the
                            // earlier value, which is null on the first reply.
                            indexBannerListModel = FastJsonUtils.parseObject(response.body(), IndexBannerListModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != indexBannerListModel) {
                            if (Api.SUCCESS_CODE == indexBannerListModel.result) {
                                // Clearing first keeps a repeated reply from appending the same
                                // images twice.
                                networkImages.clear();
                                for (IndexBanner ib : indexBannerListModel.data) {
                                    // Each banner path gets the image domain prepended, e.g. a Url
                                    // of "/a.jpg" becomes IMAGE_DOMAIN_URL followed by "/a.jpg".
                                    String imageUrl = Api.IMAGE_DOMAIN_URL + ib.Url;
                                    Logger.e(TAG, "imageUrl = " + imageUrl);
                                    networkImages.add(imageUrl);
                                }
                                // The adapter is built only after the URL list is filled, so its
                                // first count already matches the images.
                                initBanner();
                            } else if(!Utils.isEmpty(indexBannerListModel.msg)) {
                                ToastUtil.show(CarInsurenceActivity.this, indexBannerListModel.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(CarInsurenceActivity.this, response);
                    }
                });
    }

    private void initBanner() {
        // Page changes animate over 500 ms; each call builds a fresh looping adapter over the
        // current URL list.
        rollViewPager.setAnimationDurtion(500);
        rollViewPager.setAdapter(new LoopPagerAdapter(rollViewPager) {
            @Override
            public int getRealCount() {
                // The true image count, which the looping adapter uses to wrap positions around.
                return networkImages.size();
            }

            @Override
            public View getView(ViewGroup container, int position) {
                ImageView imageView = new ImageView(CarInsurenceActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A placeholder drawable is set first; ImageLoader then loads the URL at this
                // position into the same view.
                imageView.setImageResource(R.drawable.empty_photo);
                ImageLoader.getInstance().loadImage(CarInsurenceActivity.this, networkImages.get(position), imageView);
                return imageView;
            }
        });

        //设置指示器
        rollViewPager.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.point_focured), getResources().getColor(R.color.point_nomal)));
    }


    @OnClick({R.id.layout_back, R.id.back_iv, R.id.layout_upload_insurence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The upload row opens the insurance upload screen; both back controls below just
            // finish this one.
            case R.id.layout_upload_insurence:
                CarInsurenceUploadActivity.startActivity(this);
                break;

            case R.id.back_iv:
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * 启动界面入口
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarInsurenceActivity.class);
        context.startActivity(intent);
    }
}
