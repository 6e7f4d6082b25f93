/*
 * Lets a user give a gas station a star rating and a text comment, then moves on to the
 * payment-type screen. onCreate reads the station and order passed in the intent and closes at
 * once if the station is missing, so later code uses mGasStation without a null check.
 * commitComment posts the rating through OkGo behind a loading dialog. When the server returns the
 * success code, it opens GasPaySelectTypeActivity carrying the order.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.constant.IntentConst;
import com.example.xunchewei.model.BaseResponse;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Logger;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.willy.ratingbar.ScaleRatingBar;

public class GasCommentActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.comment_star)
    ScaleRatingBar ratingBar;
    @BindView(R.id.gas_station_name)
    TextView gasStationNameTv;
    @BindView(R.id.comment_content_et)
    EditText commentContentEt;

    private GasStation mGasStation;
    private GasOrder mGasOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_comment);
        ButterKnife.bind(this);
        mGasStation = (GasStation) getIntent().getSerializableExtra("gasStationDetail");
        // mGasOrder is not checked here; it is handed on to the pay screen exactly as read, which
        // may be null.
        mGasOrder = (GasOrder) getIntent().getSerializableExtra("gasOrderDetail");
        if (mGasStation == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        titleTv.setText("支付");
        gasStationNameTv.setText(mGasStation.stationName);
    }

    /**
     * Bound to both the back and right layouts, but only the back case acts. A tap on layout_right
     * matches no case and does nothing.
     */
    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }


    /**
     * Takes a View so it can serve as a click handler. A rating of 0 means no star was chosen, so
     * it stops with a toast before any request is sent.
     */
    public void commitComment(View v) {
        if (0 == ratingBar.getRating()) {
            ToastUtil.show(this, "打个分呗！");
            return;
        }
        OkGo.<String>post(Api.SAVE_COMMENT)
                .tag(this)
                .params("type", 1)
                .params("relaId", mGasStation.id)
                .params("star", ratingBar.getRating())
                .params("memo", commentContentEt.getText().toString())
                .params("status", 1)
                .params("memberId", String.valueOf(SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", "")))
                .execute(new LoadingDialogCallback(GasCommentActivity.this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseResponse baseResponse = FastJsonUtils.parseObject(response.body(), BaseResponse.class);
                            if (null != baseResponse) {
                                // Only Api.SUCCESS_CODE2 counts as success and leads to the pay
                                // screen. Any other result shows the server message if it is
                                // non-empty, and a null parse result does nothing.
                                if (Api.SUCCESS_CODE2 == baseResponse.result) {
                                    ToastUtil.show(GasCommentActivity.this, baseResponse.msg);
                                    goPayApp();
                                } else {
                                    if (!Utils.isEmpty(baseResponse.msg)) {
                                        ToastUtil.show(GasCommentActivity.this, baseResponse.msg);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            if (Logger.isDebugable()) {
                                Logger.d("xunchewei", "requestGasStation error", ex);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super runs first, so LoadingDialogCallback's own error handling happens
                        // before the result toast.
                        super.onError(response);
                        AppApplication.showResultToast(GasCommentActivity.this, response);
                    }
                });
    }

    public void goPayApp() {
        Intent openPayType = new Intent(this, GasPaySelectTypeActivity.class);
        openPayType.putExtra("gasOrderDetail", mGasOrder);
        openPayType.putExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", IntentConst.FROM_GAS_STATION_TYPE);
        this.startActivity(openPayType);
    }
}
