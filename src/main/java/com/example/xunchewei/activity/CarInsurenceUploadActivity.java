/*
 * A form screen for a member's car record: plate, owner, model, VIN, engine number, driving area,
 * registration date and a licence photo, loaded from the server and saved back. onCreate binds the
 * views, attaches the plate keyboard, then starts two requests at once: the area list, which feeds
 * the province/city picker, and the saved car details, which prefill the form. A camera photo is
 * uploaded as soon as it is taken, and the returned image URL is kept for the later save. The
 * keyboard, picker, upload and detail callbacks fill shared fields (carNumberStr, cityId,
 * driverLisenceUrl) that checkParams and requestSaveCarInfo read; every request is tagged with
 * this activity, so one cancelTag call stops all of them.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;

import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.dialog.UploadingDialog;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.Area;
import com.example.xunchewei.model.AreaModel;
import com.example.xunchewei.model.CarInfo;
import com.example.xunchewei.model.CarInfoModel;
import com.example.xunchewei.model.SimpleDataModel;
import com.example.xunchewei.model.UploadImgModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.LogUtil;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.parkingwang.vehiclekeyboard.core.KeyboardType;
import com.parkingwang.vehiclekeyboard.support.OnInputChangedListener;
import com.parkingwang.vehiclekeyboard.support.PopupKeyboard;
import com.parkingwang.vehiclekeyboard.view.InputView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CarInsurenceUploadActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.input_view)
    InputView inputView;
    @BindView(R.id.car_user_name_et)
    EditText carUserNameEt;
    @BindView(R.id.brand_et)
    EditText brandEt;
    @BindView(R.id.clsbh_et)
    EditText clsbhEt;
    @BindView(R.id.fdjhm_et)
    EditText fdjhmEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.layout_area)
    LinearLayout layoutArea;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.layout_date)
    LinearLayout layoutDate;
    @BindView(R.id.driver_lisence_iv)
    ImageView driverLisenceIv;
    @BindView(R.id.photograph_iv)
    ImageView photographIv;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.sure_btn)
    TextView sureBtn;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Plate keyboard that pops up over inputView; it is created and attached in initView.
     */
    private PopupKeyboard mPopupKeyboard;
    /**
     * Full plate text, or null while the plate is incomplete. It is set by the keyboard listener
     * and by setDetailInfo, and checkParams requires it to be non-empty.
     */
    private String carNumberStr;
    //用于只存图片的List
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local path of the first captured photo, used both for the preview and for the upload.
     */
    private String theImagePath;
    /**
     * Server URL of the licence photo; it stays empty until an upload succeeds or setDetailInfo
     * copies cardPic. It is sent as cardPic even when empty.
     */
    private String driverLisenceUrl = "";
    /**
     * Filled by requestAreaList. provinceStrList holds the names in the same order as
     * provinceList, and provideSecondData depends on that because it maps the picker's first index
     * back to a province.
     */
    public List<Area> provinceList = new ArrayList<>();
    public List<Area> cityList = new ArrayList<>();
    public   List<String> provinceStrList = new ArrayList<>();
    public   List<String> cityStrList = new ArrayList<>();
    /**
     * Id of the chosen city, set by getAreaIdByName or setDetailInfo; checkParams refuses to save
     * without it.
     */
    private String cityId;
    /**
     * Upload progress dialog, created in onStart and then read by uploadProgress, onSuccess and
     * onError.
     */
    private UploadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurence_upload);
        // Binding must come before initView, because initView touches titleTv and inputView.
        ButterKnife.bind(this);
        initView();
        // Both requests run at the same time, each with its own loading dialog, so the area list
        // and the prefill can arrive in either order.
        requestAreaList();
        requestDetail();
    }

    private void initView() {
        titleTv.setText("车险");
        mPopupKeyboard = new PopupKeyboard(this);
        // 将键盘绑定到车牌输入框
        mPopupKeyboard.attach(inputView, this);
        // 显示普通车牌键盘
        mPopupKeyboard.getKeyboardView().setKeyboardType(KeyboardType.CIVIL);
        // 车牌输入完整时记录车牌号并收起键盘
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {

            @Override
            public void onChanged(String number, boolean isCompleted) {
                // An incomplete plate clears the stored number, so a user who edits a finished
                // plate back to a partial one can no longer pass checkParams.
                carNumberStr = isCompleted ? number : null;
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                carNumberStr = number;
                if (mPopupKeyboard.isShown()) {
                    mPopupKeyboard.dismiss(CarInsurenceUploadActivity.this);
                }
            }
        });
    }

    @OnClick({R.id.cancel_btn, R.id.sure_btn, R.id.photograph_iv, R.id.layout_area, R.id.layout_date, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        // Back arrow and cancel both close the screen without saving.
        switch (view.getId()) {
            case R.id.layout_back:
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.sure_btn:
                checkParams();
                break;
            case R.id.photograph_iv:
                selectCamera();
                break;
            case R.id.layout_area:
                chooseArea();
                break;
            case R.id.layout_date:
                onYearMonthDayPicker();
                break;
        }
    }

    /**
     * Only the plate, owner name and area are required. Model, VIN, engine number, date and photo
     * are sent as whatever they hold, including empty strings.
     */
    private void checkParams() {
        if (Utils.isEmpty(carNumberStr)) {
            ToastUtil.show(this, "请输入车牌号");
            return;
        }

        if (Utils.isEmpty(carUserNameEt.getText().toString())) {
            ToastUtil.show(this, "请输入车主姓名");
            return;
        }

        if (Utils.isEmpty(cityId)) {
            ToastUtil.show(this, "请选择区域");
            return;
        }

        requestSaveCarInfo();
    }

    /**
     * Builds a two-column picker from the lists that requestAreaList loaded. If that response has
     * not arrived yet, the first column is empty.
     */
    private void chooseArea() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                // Returning true tells the picker to skip the third column, which is why
                // provideThirdData can return null.
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return provinceStrList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Cities are found by a linear scan of cityList for entries whose areaParentid
                // equals the province's areaid. For example, a province with areaid "11" lists
                // every city whose areaParentid is "11", in cityList order.
                ArrayList<String> secondList = new ArrayList<>();
                // Guards the get(firstIndex) below when the area list is still empty.
                if (provinceList.isEmpty()) {
                    return secondList;
                }
                Area province = provinceList.get(firstIndex);
                for (Area city : cityList) {
                    if (province.areaid.equals(city.areaParentid)) {
                        secondList.add(city.areaName);
                    }
                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("", "");
        // Opens on the first province and its first city.
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Shows province and city run together with no separator, then looks up the id
                // from the city name alone.
                areaTv.setText(first + second);
                getAreaIdByName(second);
            }
        });

        picker.show();
    }

    /**
     * Takes the first city in cityList whose name matches. If two provinces hold cities with the
     * same name, the earlier one wins; if none match, cityId keeps its previous value.
     */
    private void getAreaIdByName(String name) {
        for (Area city : cityList) {
            if (name.equals(city.areaName)) {
                cityId = city.areaid;
                break;
            }
        }
    }

    /**
     * Date picker limited to 2000-01-01 through 2050-01-01 that opens on today's date. Calendar
     * months count from 0, so March comes back as 2 and is shown as 3.
     */
    public void onYearMonthDayPicker() {
        Calendar now = Calendar.getInstance();
        int curYear = now.get(Calendar.YEAR);
        int curMonth = now.get(Calendar.MONTH) + 1;//不加1会默认少一月
        int curDay = now.get(Calendar.DAY_OF_MONTH);
        final DatePicker picker = new DatePicker(CarInsurenceUploadActivity.this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setRangeEnd(2050, 1, 1);
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(curYear, curMonth, curDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with dashes; this text is
                // later sent unchanged as registerDate.
                dateTv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * The result arrives in onActivityResult under request code PictureConfig.CHOOSE_REQUEST.
     */
    protected void selectCamera() {
        /*单独拍照*/
        PictureSelector.create(CarInsurenceUploadActivity.this)
                .openCamera(PictureMimeType.ofImage())// 拍摄图片
                .compress(true)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture leaves the current photo and URL as
        // they are.
        switch (resultCode) {
            // 结果回调
            case RESULT_OK:
                // The request code must match the one passed to forResult in selectCamera. Other
                // request codes are ignored.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first result is used. The preview loads from the local path before
                    // the upload starts, so it can show a new photo even if the upload then fails
                    // and driverLisenceUrl keeps the older URL.
                    if (selectList.size() > 0) {
                        theImagePath = selectList.get(0).getPath();
                        ImageLoader.getInstance().loadImage(this, theImagePath, driverLisenceIv);

                        // The upload starts only when the path is non-empty and the file exists on
                        // disk.
                        if (!Utils.isEmpty(theImagePath)) {
                            File file = new File(theImagePath);
                            if (file.exists()) {
                                requestUploadPicture(file);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the file as the multipart field "fileImage". The callbacks run as onStart, then
     * repeated uploadProgress calls, then either onSuccess or onError, and all of them share the
     * dialog field.
     */
    private void requestUploadPicture(File file) {
        OkGo.<String>post(Api.COMMON_PICTURE_UPLOAD)
                .tag(this)
                .params("fileImage", file)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // An upload dialog that is already showing is reused, so a second upload
                        // does not stack a second dialog.
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = UploadingDialog.createDialog(CarInsurenceUploadActivity.this);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    LogUtil.e("onCancel");
                                    // cancelTag cancels every request tagged with this activity,
                                    // which includes an area or detail request still in flight,
                                    // not only the upload.
                                    OkGo.getInstance().cancelTag(CarInsurenceUploadActivity.this);
                                }
                            });
                            dialog.setMessage("正在上传：0%");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // fraction runs from 0 to 1. For example, 0.427 becomes 42.7, and the int
                        // cast truncates it to 42.
                        float p = progress.fraction * 100;
                        dialog.setMessage((int) p);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON.
                        dialog.dismiss();
                        UploadImgModel uploadImgModel = null;
                        try {
                            uploadImgModel = FastJsonUtils.parseObject(response.body(), UploadImgModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (uploadImgModel != null) {
                            // A URL is stored only when result equals SUCCESS_CODE2 and data is
                            // present. Otherwise the server's message is shown, if it has one.
                            if (Api.SUCCESS_CODE2 == uploadImgModel.result && uploadImgModel.data != null) {
                                driverLisenceUrl = uploadImgModel.data.imgUrl;
                                ToastUtil.show(CarInsurenceUploadActivity.this, "上传成功");
                            } else {
                                if (!Utils.isEmpty(uploadImgModel.msg)) {
                                    ToastUtil.show(CarInsurenceUploadActivity.this, uploadImgModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                    }
                });
    }

    private void requestAreaList() {
        // Fetches every area as one flat list and splits it by areaLevel: "1" goes to the province
        // lists, "2" to the city lists, and any other level is dropped.
        OkGo.<String>get(Api.GET_CITY_AREA_LIST)
                .tag(this)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AreaModel areaModel = null;
                        try {
                            areaModel = FastJsonUtils.parseObject(response.body(), AreaModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (areaModel != null) {
                            if (Api.SUCCESS_CODE2 == areaModel.result) {
                                if (areaModel.data != null) {
                                    // The lists are cleared only when new data has arrived, so a
                                    // failed or empty response keeps the previous lists, and a
                                    // repeated response does not add duplicates.
                                    provinceList.clear();
                                    cityList.clear();
                                    provinceStrList.clear();
                                    cityStrList.clear();
                                    for (Area area : areaModel.data) {
                                        if ("1".equals(area.areaLevel)) {//省
                                            provinceList.add(area);
                                            provinceStrList.add(area.areaName);
                                        } else if ("2".equals(area.areaLevel)) {//市
                                            cityList.add(area);
                                            cityStrList.add(area.areaName);
                                        }
                                    }
                                }
                            } else {
                                if (!Utils.isEmpty(areaModel.msg)) {
                                    ToastUtil.show(CarInsurenceUploadActivity.this, areaModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures are reported through the shared application
                        // toast helper.
                        AppApplication.showResultToast(CarInsurenceUploadActivity.this, response);
                    }
                });
    }

    /**
     * Sends the whole form for the current member. On success it only shows a toast; the screen
     * stays open and its fields are kept.
     */
    private void requestSaveCarInfo() {
        OkGo.<String>post(Api.SAVE_CAR_INFORMATION)
                .tag(this)
                .params("memberId", Global.user.Id)
                .params("plateNo", carNumberStr)
                .params("owner", carUserNameEt.getText().toString())
                .params("model", brandEt.getText().toString())
                .params("vin", clsbhEt.getText().toString())
                .params("engineNo", fdjhmEt.getText().toString())
                .params("drivingArea", cityId)
                .params("cardPic", driverLisenceUrl)
                .params("registerDate", dateTv.getText().toString())
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SimpleDataModel sdm = null;
                        try {
                            sdm = FastJsonUtils.parseObject(response.body(), SimpleDataModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (sdm != null) {
                            if (Api.SUCCESS_CODE2 == sdm.result) {
                                ToastUtil.show(CarInsurenceUploadActivity.this, "保存成功");
                            } else {
                                if (!Utils.isEmpty(sdm.msg)) {
                                    ToastUtil.show(CarInsurenceUploadActivity.this, sdm.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(CarInsurenceUploadActivity.this, response);
                    }
                });
    }

    private void requestDetail() {
        // Loads the member's saved car record to prefill the form. If result is not SUCCESS_CODE2,
        // the message is toasted and the form stays blank.
        OkGo.<String>get(Api.GET_CAR_INFORMATION)
                .tag(this)
                .params("memberId", Global.user.Id)
                .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CarInfoModel carInfoModel = null;
                        try {
                            carInfoModel = FastJsonUtils.parseObject(response.body(), CarInfoModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (carInfoModel != null) {
                            if (Api.SUCCESS_CODE2 == carInfoModel.result) {
                                // A missing data object is treated as having no saved record, and
                                // nothing is filled.
                                if (carInfoModel.data != null) {
                                    setDetailInfo(carInfoModel.data);
                                }
                            } else {
                                if (!Utils.isEmpty(carInfoModel.msg)) {
                                    ToastUtil.show(CarInsurenceUploadActivity.this, carInfoModel.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppApplication.showResultToast(CarInsurenceUploadActivity.this, response);
                    }
                });
    }

    private void setDetailInfo(CarInfo carInfo) {
        // carNumberStr and cityId are set directly, not through the keyboard or picker callbacks,
        // so a prefilled record passes checkParams without being re-entered.
        carNumberStr = carInfo.plateNo;
        inputView.updateNumber(carInfo.plateNo);
        carUserNameEt.setText(carInfo.owner);
        brandEt.setText(carInfo.model);
        clsbhEt.setText(carInfo.vin);
        fdjhmEt.setText(carInfo.engineNo);
        // The area name comes from the server instead of being rebuilt from cityList, so it shows
        // even if the area list has not loaded yet.
        areaTv.setText(carInfo.drivingAreaName);
        cityId = carInfo.drivingArea;
        dateTv.setText(carInfo.registerDate);
        // Copying cardPic means a save without a new photo resends the stored picture instead of
        // an empty value.
        driverLisenceUrl = carInfo.cardPic;
        // The preview URL is accessUrl followed directly by cardPic, with no separator added. It
        // loads only when both are non-empty.
        if(!Utils.isEmpty(carInfo.accessUrl) && !Utils.isEmpty(carInfo.cardPic)){
            ImageLoader.getInstance().loadImage(this, carInfo.accessUrl + carInfo.cardPic, driverLisenceIv);
        }
    }

    /**
     * Opens this screen with no extras. The record to load is chosen by Global.user.Id inside
     * requestDetail.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarInsurenceUploadActivity.class);
        context.startActivity(intent);
    }
}
