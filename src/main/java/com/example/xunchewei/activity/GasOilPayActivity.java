/*
 * Places a fuel order at one gas station. The station arrives in the launching intent and its
 * details are shown; the station's gun list is then fetched from the server and used to fill two
 * horizontal pickers, one for fuel grades and one for guns. The chosen gun and the typed litre
 * amount drive the total, discount and amount-due labels, which are recomputed on every edit and
 * on every gun tap. checkOrder validates the choices, builds a GasOrder, posts it, and on a
 * success code opens the comment screen. mGasGunModel is shared state: the network callback sets
 * it, checkData trims it, and the gun picker's selected position indexes it.
 */
package com.example.xunchewei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xunchewei.R;
import com.example.xunchewei.adapter.GasPayHorizontalAdapter;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.model.BaseResponse;
import com.example.xunchewei.model.GasGun;
import com.example.xunchewei.model.GasGunModel;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GasOilPayActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate injects these views; they stay null until that call, so any
     * code that touches them must run after it.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.gas_station_name)
    TextView gasStationNameTv;
    @BindView(R.id.gas_station_star_rating)
    ScaleRatingBar ratingBar;
    @BindView(R.id.gas_station_star_tv)
    TextView stationStarTv;
    @BindView(R.id.gas_station_addr_tv)
    TextView gasAddrTv;
    @BindView(R.id.oil_num_recycleview)
    RecyclerView mOilNumRecycleView;
    @BindView(R.id.oil_gun_recycleview)
    RecyclerView mOilGunRecycleView;
    @BindView(R.id.discount_price_tv)
    TextView discountPriceTv;
    /**
     * This editable field holds the litre amount. Its text is parsed as a double in three places,
     * and each one skips or rejects an empty string and a lone "." because neither parses.
     */
    @BindView(R.id.oil_count_tv)
    EditText oilCountEt;
    @BindView(R.id.order_total_money_tv)
    TextView totalPriceTv;
    @BindView(R.id.order_total_discount_tv)
    TextView totalDiscountPriceTv;
    @BindView(R.id.real_pay_count_tv)
    TextView payMoneyTv;


    /**
     * Holds the station from the starting intent. It is never null once onCreate continues,
     * because a missing extra finishes the screen first.
     */
    private GasStation mGasStation;
    private GasPayHorizontalAdapter gasOilNumAdapter;
    private GasPayHorizontalAdapter gasOilGunAdapter;
    /**
     * Picker labels such as "92#" and "油枪3". A label's index in these lists matches its adapter
     * position, which is how a tapped label is mapped back to data.
     */
    private ArrayList<String> oilTypeArray = new ArrayList<>();
    private ArrayList<String> oilGunArray = new ArrayList<>();
    /**
     * Holds the server response. After checkData, its data list has one record per distinct gun
     * label, in the same order as oilGunArray, so a gun position indexes it directly.
     */
    private GasGunModel mGasGunModel;
    /**
     * Always shows two decimals; for example, 7.5 * 40 = 300.0 displays as "300.00".
     */
    private DecimalFormat orderPriceDecimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_pay_order);
        ButterKnife.bind(this);
        // The same extra key passes the station on to GasCommentActivity after a successful order.
        mGasStation = (GasStation) getIntent().getSerializableExtra("gasStationDetail");
        if (mGasStation == null) {
            finish();
        } else {
            initView();
            // The request starts only after initView, so both adapters exist when checkData fills
            // them.
            requestGasStationGun();
        }

    }


    private void initView() {
        titleTv.setText(mGasStation.stationName);
        gasStationNameTv.setText(mGasStation.stationName);
        ratingBar.setRating((float) mGasStation.star);
        stationStarTv.setText(String.valueOf(mGasStation.star));
        gasAddrTv.setText(mGasStation.address);
        // 水平滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mOilNumRecycleView.setLayoutManager(layoutManager);
        gasOilNumAdapter = new GasPayHorizontalAdapter(this);
        mOilNumRecycleView.setAdapter(gasOilNumAdapter);
        // 水平滚动
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mOilGunRecycleView.setLayoutManager(layoutManager1);
        gasOilGunAdapter = new GasPayHorizontalAdapter(this);
        mOilGunRecycleView.setAdapter(gasOilGunAdapter);
        // Shows the station-level discount until a gun is tapped; selectOilTpye then replaces it
        // with that gun's own discount.
        discountPriceTv.setText("每升优惠" + mGasStation.discountPrice + "元");
        oilCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes only when a gun is selected and the text parses. The -1 guard stops
                // data.get from receiving an invalid index. Example: oilPrice 7.5, discountPrice
                // 0.3 and 40 litres give total 300.00, discount 12.00 and pay 288.00.
                if (-1 != gasOilGunAdapter.getSelectPosition() && !TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    double orderOilCount = Double.parseDouble(s.toString());
                    GasGun selectGasGun = mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition());
                    totalPriceTv.setText(orderPriceDecimalFormat.format(selectGasGun.oilPrice * orderOilCount));
                    totalDiscountPriceTv.setText("共计优惠¥  " + orderPriceDecimalFormat.format(selectGasGun.discountPrice * orderOilCount) + "元");
                    payMoneyTv.setText(orderPriceDecimalFormat.format((selectGasGun.oilPrice - selectGasGun.discountPrice) * orderOilCount));
                }
            }
        });

    }

    // 加油站油枪列表
    private void requestGasStationGun() {
        // The request is tagged with the activity. The userid parameter falls back to "" when no
        // login id is stored.
        OkGo.<String>get(Api.GET_GAS_STATION_OIL_NUM_LIST).tag(this)
                .params("stationId", mGasStation.id)
                .params("userid", String.valueOf(SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", "")))
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A parse failure is logged only in debug builds and leaves
                            // mGasGunModel unchanged, which is null on first load, so nothing
                            // below runs.
                            mGasGunModel = FastJsonUtils.parseObject(response.body(), GasGunModel.class);
                        } catch (Exception e) {
                            if (Logger.isDebugable()) {
                                Logger.d("xunchewei", "requestGasStation error", e);
                            }
                        }
                        if (mGasGunModel != null) {
                            // Only SUCCESS_CODE2 counts as success; any other code shows the
                            // server message when it is not empty.
                            if (Api.SUCCESS_CODE2 == mGasGunModel.result) {
                                checkData(mGasGunModel.data);
                            } else {
                                if (!Utils.isEmpty(mGasGunModel.msg)) {
                                    ToastUtil.show(GasOilPayActivity.this, mGasGunModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calls super first so LoadingDialogCallback runs its own error handling
                        // before the result toast.
                        super.onError(response);
                        AppApplication.showResultToast(GasOilPayActivity.this, response);
                    }
                });
    }

    /**
     * Builds the picker labels from the response records. Grades are deduplicated on their own,
     * while for guns only the first record with each gun number is kept. Example: records (92,1),
     * (95,1), (92,2) give grades 92# and 95#, and guns 油枪1 and 油枪2 backed by records (92,1) and
     * (92,2).
     */
    private void checkData(List<GasGun> data) {
        // One record per gun button, so a button's position picks its own record from the data.
        List<GasGun> guns = new ArrayList<>();
        for (GasGun each : data) {
            if (!oilTypeArray.contains(each.oilNum + "#")) {
                oilTypeArray.add(each.oilNum + "#");
            }
            if (!oilGunArray.contains("油枪" + each.oilGun)) {
                oilGunArray.add("油枪" + each.oilGun);
                guns.add(each);
            }
        }
        // Replacing the list keeps data positions aligned with oilGunArray; without it, a gun
        // position would index the full response list, duplicates included.
        mGasGunModel.data = guns;
        // The second argument is 1 for grades and 2 for guns, the same two values selectOilTpye
        // checks in the gas_oil_select_type tag.
        gasOilNumAdapter.setupData(oilTypeArray, 1);
        gasOilGunAdapter.setupData(oilGunArray, 2);
    }

    @OnClick({R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        // Only layout_back has a case, and it closes the screen.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * Handles a tap on a picker label. The view must be a TextView carrying an Integer tag under
     * gas_oil_select_type, or the casts throw. The index is found by matching the label text
     * against the label lists.
     */
    public void selectOilTpye(View v) {
        int selectOilType = (Integer) v.getTag(R.id.gas_oil_select_type);
        String selTvVal = ((TextView) v).getText().toString();
        // A grade tap only moves the grade highlight; it changes neither the gun nor the prices.
        if (selectOilType == 1) {
            for (String each : oilTypeArray) {
                if (TextUtils.equals(each, selTvVal)) {
                    gasOilNumAdapter.select(oilTypeArray.indexOf(each));
                    break;
                }
            }
        } else if (selectOilType == 2) {
            // A gun tap selects that gun and shows its per-litre discount, read from the trimmed
            // data at the same index.
            for (String each : oilGunArray) {
                if (TextUtils.equals(each, selTvVal)) {
                    int selectGunPosition = oilGunArray.indexOf(each);
                    gasOilGunAdapter.select(selectGunPosition);
                    discountPriceTv.setText("每升优惠" + mGasGunModel.data.get(selectGunPosition).discountPrice + "元");
                    break;
                }
            }
            // Then moves the grade picker to the selected gun's grade; for example, tapping 油枪2
            // whose record has oilNum 92 highlights "92#".
            for (String each : oilTypeArray) {
                if (TextUtils.equals(each, mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition()).oilNum + "#")) {
                    gasOilNumAdapter.select(oilTypeArray.indexOf(each));
                    break;
                }
            }
            // Prices are recomputed here because changing the gun does not edit the text, so
            // afterTextChanged would not fire.
            if (!TextUtils.isEmpty(oilCountEt.getText().toString()) && !".".equals(oilCountEt.getText().toString())) {
                double orderOilCount = Double.parseDouble(oilCountEt.getText().toString());
                GasGun selectGasGun = mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition());
                totalPriceTv.setText(orderPriceDecimalFormat.format(selectGasGun.oilPrice * orderOilCount));
                totalDiscountPriceTv.setText("共计优惠¥  " + orderPriceDecimalFormat.format(selectGasGun.discountPrice * orderOilCount) + "元");
                payMoneyTv.setText(orderPriceDecimalFormat.format((selectGasGun.oilPrice - selectGasGun.discountPrice) * orderOilCount));
            }
        }
    }

    /**
     * Checks run in the order grade, gun, amount; the first failure shows a toast and nothing is
     * sent.
     */
    public void checkOrder(View v) {
        if (-1 == gasOilNumAdapter.getSelectPosition()) {
            ToastUtil.show(this, "请选择油品！");
        } else if (-1 == gasOilGunAdapter.getSelectPosition()) {
            ToastUtil.show(this, "请选择油枪！");
        } else if (TextUtils.isEmpty(oilCountEt.getText().toString()) || ".".equals(oilCountEt.getText().toString())) {
            ToastUtil.show(this, "请输入加油数量");
        } else {
            double orderOilCount = Double.parseDouble(oilCountEt.getText().toString());
            GasGun selectGasGun = mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition());
            final GasOrder mGasOrder = new GasOrder();
            // The discount is rounded through the two-decimal format and parsed back, so the
            // stored value equals the figure shown on screen.
            mGasOrder.discountMoney = Double.parseDouble(orderPriceDecimalFormat.format(selectGasGun.discountPrice * orderOilCount));
            // Total and pay are read back from the labels, so they are whatever the last
            // recomputation wrote there.
            mGasOrder.totalMoney = Double.parseDouble(totalPriceTv.getText().toString());
            mGasOrder.oilGun = mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition()).oilGun;
            mGasOrder.oilType = mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition()).oilNum;
            mGasOrder.payMoney = Double.parseDouble(payMoneyTv.getText().toString());
            // Requires the stored login id to be numeric text; an empty value would make
            // Integer.parseInt throw NumberFormatException.
            mGasOrder.memberId = Integer.parseInt((String) SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", ""));
            mGasOrder.relaId = Integer.parseInt(mGasStation.id);
            mGasOrder.gasOilNum = Double.parseDouble(oilCountEt.getText().toString());
            mGasOrder.orderType = "加油站";
            mGasOrder.type = 1;
            // The POST sends the same order values as strings, plus status 2, which is not stored
            // on mGasOrder.
            OkGo.<String>post(Api.SAVE_ORDER).tag(this)
                    .params("orderType", "加油站")
                    .params("relaId", mGasStation.id)
                    .params("oilType", mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition()).oilNum)
                    .params("oilGun", mGasGunModel.data.get(gasOilGunAdapter.getSelectPosition()).oilGun)
                    .params("gasOilNum", oilCountEt.getText().toString())
                    .params("totalMoney", totalPriceTv.getText().toString())
                    .params("payMoney", payMoneyTv.getText().toString())
                    .params("discountMoney", orderPriceDecimalFormat.format(selectGasGun.discountPrice * orderOilCount))
                    .params("type", 1)
                    .params("status", 2)
                    .params("memberId", String.valueOf(SpUtils.get(getApplicationContext(), "USER_LOGIN_USER_ID", "")))
                    .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // An exception thrown while parsing or handling the response is
                                // caught below and logged only in debug builds, so the user sees
                                // no message.
                                BaseResponse baseResponse = FastJsonUtils.parseObject(response.body(), BaseResponse.class);
                                if (baseResponse != null) {
                                    if (Api.SUCCESS_CODE2 == baseResponse.result) {
                                        ToastUtil.show(GasOilPayActivity.this, baseResponse.msg);
                                        // 跳转到评论页面
                                        Intent openComment = new Intent(GasOilPayActivity.this, GasCommentActivity.class);
                                        openComment.putExtra("gasStationDetail", mGasStation);
                                        openComment.putExtra("gasOrderDetail", mGasOrder);
                                        startActivity(openComment);
                                    } else {
                                        if (!Utils.isEmpty(baseResponse.msg)) {
                                            ToastUtil.show(GasOilPayActivity.this, baseResponse.msg);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                if (Logger.isDebugable()) {
                                    Logger.d("xunchewei", "requestGasStation error", e);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            AppApplication.showResultToast(GasOilPayActivity.this, response);
                        }
                    });
        }
    }
}
