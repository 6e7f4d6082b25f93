/*
 * Shows the logged-in user's profile (nickname, phone, plate and round head image) from
 * Global.user and lets the user change it or log out. Tapping a row opens an editor screen. This
 * screen then refreshes that field when a MessageEvent with flag 1, 2 or 3 arrives over EventBus,
 * reading the new value back from Global.user. The head image runs picker, then onActivityResult,
 * then requestUploadHeadImg, which uploads the compressed picture and writes the returned path
 * into Global.user. EventBus registration in onCreate and unregistration in onDestroy bound the
 * time events can reach this screen.
 */
package com.example.xunchewei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.xunchewei.R;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.imageloader.ImageLoader;
import com.example.xunchewei.model.MessageEvent;
import com.example.xunchewei.model.SimpleDataModel;
import com.example.xunchewei.okhttp.LoadingDialogCallback;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.BitmapUtils;
import com.example.xunchewei.utils.Constants;
import com.example.xunchewei.utils.FastJsonUtils;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.example.xunchewei.utils.ToastUtil;
import com.example.xunchewei.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfCenterActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.head_image_iv)
    ImageView headImageIv;
    @BindView(R.id.layout_head_image)
    LinearLayout layoutHeadImage;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.layout_nickname)
    LinearLayout layoutNickname;
    @BindView(R.id.telephone_tv)
    TextView telephoneTv;
    @BindView(R.id.layout_telephone)
    LinearLayout layoutTelephone;
    @BindView(R.id.license_plate_tv)
    TextView licensePlateTv;
    @BindView(R.id.layout_license_plate)
    LinearLayout layoutLicensePlate;
    @BindView(R.id.modify_password_btn)
    TextView modifyPasswordBtn;
    @BindView(R.id.logout_btn)
    TextView logoutBtn;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Replaced wholesale by the picker result in onActivityResult; only its first entry is ever
     * used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_center);
        // Registering is what lets onEventMainThread receive the field-change flags while this
        // screen is alive; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText("个人中心");

        // When not logged in, the fields keep whatever the layout defines and no image is
        // requested.
        if (Global.isLogin && Global.user != null) {
            nicknameTv.setText(Global.user.Uname);
            telephoneTv.setText(Global.user.Phone);
            licensePlateTv.setText(Global.user.Car_id);
            // Headimg is a path relative to IMAGE_DOMAIN_URL; the upload handler stores it in the
            // same form so this concatenation works for both.
            ImageLoader.getInstance().loadCircleImage(this, Api.IMAGE_DOMAIN_URL + Global.user.Headimg, headImageIv);
        }
    }

    /**
     * Dispatches on the clicked view id. Nickname, phone and plate open editor screens without
     * waiting for a result; their updates reach this screen through onEventMainThread instead.
     */
    @OnClick({R.id.layout_head_image, R.id.layout_nickname, R.id.layout_telephone, R.id.layout_license_plate, R.id.modify_password_btn, R.id.logout_btn, R.id.layout_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_head_image:
                chooseHeadImage();
                break;
            case R.id.layout_nickname:
                Intent intent1 = new Intent(this, MyNameActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_telephone:
                Intent intent2 = new Intent(this, MyPhoneActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_license_plate:
                Intent intent3 = new Intent(this, MyCarActivity.class);
                startActivity(intent3);
                break;
            case R.id.modify_password_btn:
                ModifyPasswordActivity.startActivity(this);
                break;
            case R.id.logout_btn:
                isLogout();
                break;
            case R.id.layout_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    // 选择头像
    private void chooseHeadImage() {
        // Single selection with camera, crop and compression enabled; the chosen image comes back
        // through onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Asks for confirmation first; login state is cleared only on the positive button, and
     * cancelling leaves everything as it was.
     */
    private void isLogout() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("您确定要退出登录吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // StartActivity.checkLogin skips the login screen only when both saved
                        // phone and password are non-empty, so blanking them makes the next launch
                        // open LoginActivity.
                        Global.user = null;
                        Global.isLogin = false;
                        SpUtils.put(SelfCenterActivity.this, "USER_LOGIN_PHONE", "");
                        SpUtils.put(SelfCenterActivity.this, "USER_LOGIN_PASSWORD", "");

                        // Finishing after starting login keeps Back from returning to a profile
                        // whose user is now null.
                        LoginActivity.startActivity(SelfCenterActivity.this);
                        SelfCenterActivity.this.finish();
                    }
                })
                .negativeText("取消").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so selectList and the shown image stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        // Only compressed results are uploaded; an uncompressed selection sends no
                        // request and gives no feedback.
                        if (media.isCompressed()) {
                            requestUploadHeadImg(BitmapUtils.getCompressedBitmap(media.getCompressPath()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 上传用户头像图像
    private void requestUploadHeadImg(final Bitmap bitmap) {
        // A null bitmap, for example from an unreadable compress path, means no request is sent.
        if (bitmap != null) {
            String bitStr = BitmapUtils.bitmapToString(bitmap, 100);
            // The request is tagged with this activity so OkGo can find it by tag. It sends the
            // user id and password with the image encoded as a string by BitmapUtils, and
            // LoadingDialogCallback shows Constants.LOADING_TXT while it runs.
            OkGo.<String>post(Api.UPLOAD_USER_HEAD_IMAGE)
                    .tag(this)
                    .params("Uid", Global.user.Id)
                    .params("Pwd", Global.user.Pwd)
                    .params("Headimg", bitStr)
                    .execute(new LoadingDialogCallback(this, Constants.LOADING_TXT) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            SimpleDataModel simpleDataModel = null;
                            // A parse failure is only printed; the model stays null and the
                            // response is then ignored without a toast.
                            try {
                                simpleDataModel = FastJsonUtils.parseObject(response.body(), SimpleDataModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (simpleDataModel != null) {
                                // The server message is shown whenever it is non-empty, whether or
                                // not the result code means success.
                                if (!Utils.isEmpty(simpleDataModel.msg)) {
                                    ToastUtil.show(SelfCenterActivity.this, simpleDataModel.msg);
                                }
                                if (Api.SUCCESS_CODE == simpleDataModel.result) {
                                    // Drops the first character of the returned path, e.g.
                                    // "/img/a.jpg" becomes "img/a.jpg", so it can be appended to
                                    // IMAGE_DOMAIN_URL the same way initView does.
                                    Global.user.Headimg = simpleDataModel.data.substring(1, simpleDataModel.data.length());
                                    // Flag 4 is for other subscribers; this activity's own handler
                                    // has no branch for 4, which is why the image is reloaded
                                    // directly below.
                                    EventBus.getDefault().post(new MessageEvent(4, ""));

                                    ImageLoader.getInstance()
                                            .loadCircleImage(SelfCenterActivity.this, Api.IMAGE_DOMAIN_URL + Global.user.Headimg, headImageIv);
                                }
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Error display is delegated to AppApplication, which receives the
                            // failed response.
                            AppApplication.showResultToast(SelfCenterActivity.this, response);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the setText calls on the UI thread. The event carries only a flag: 1
     * refreshes the nickname, 2 the phone and 3 the plate, each read from Global.user. Any other
     * flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getFlag() == 1) {
            nicknameTv.setText(Global.user.Uname);
        } else if (event.getFlag() == 2) {
            telephoneTv.setText(Global.user.Phone);
        } else if (event.getFlag() == 3) {
            licensePlateTv.setText(Global.user.Car_id);
        }
    }

    /**
     * Entry point other screens use to open this profile page.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelfCenterActivity.class);
        context.startActivity(intent);
    }
}
