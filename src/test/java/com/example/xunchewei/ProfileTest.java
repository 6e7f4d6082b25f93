package com.example.xunchewei;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.xunchewei.activity.LoginActivity;
import com.example.xunchewei.activity.MyCarActivity;
import com.example.xunchewei.activity.MyCenterActivity;
import com.example.xunchewei.activity.MyCouponActivity;
import com.example.xunchewei.activity.MyNameActivity;
import com.example.xunchewei.activity.MyPhoneActivity;
import com.example.xunchewei.activity.MyRecordActivity;
import com.example.xunchewei.activity.SelfActivity;
import com.example.xunchewei.activity.SelfCenterActivity;
import com.example.xunchewei.activity.StartActivity;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-21 and 29: avatar, log out, nickname, phone, plate, parking records and coupons. */
public class ProfileTest extends AppTestBase {
    /**
     * The new number is also the key for reading the sent code from StandInServer.SMS. The server
     * must treat it as unregistered, unlike 13900000000, which it refuses.
     */
    private static final String NEW_PHONE = "19912345678";

    /** The image view shows the uploaded picture, cut to a 16x16 circle. */
    private static boolean showsPicked(Activity activity, int id) {
        // A null or non-bitmap drawable gives false. Only the width is compared, so any bitmap 16
        // pixels wide counts as the picked picture.
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 16;
    }

    private static void nextStartShowsLogin() {
        // Launching StartActivity from scratch and landing on LoginActivity shows that the logout
        // outlasts the screens open at the time.
        assertEquals(LoginActivity.class.getName(), screen(nextScreen(start(StartActivity.class))));
    }

    private static SelfCenterActivity center() {
        // The login happens before the screen starts, so the screen reads the logged-in account's
        // data when it is created.
        login();
        return start(SelfCenterActivity.class);
    }

    @Test
    public void avatarIsUploadedAndShownHereAndOnMe() throws Exception {
        login();
        SelfActivity me = start(SelfActivity.class);
        // The centre is opened from the "me" screen rather than started alone, so both stay alive
        // and both can be checked for the new avatar.
        SelfCenterActivity center = open(me, R.id.layout_self_center, SelfCenterActivity.class);
        center.findViewById(R.id.layout_head_image).performClick();
        pickPicture(center);
        waitForToast("头像修改成功");
        // Polls until both image views hold the 16-pixel picture; the "me" screen was started
        // before the upload and must update while it is still open.
        waitUntil(() -> showsPicked(center, R.id.head_image_iv) && showsPicked(me, R.id.user_head_iv));
    }

    @Test
    public void olderScreenUploadsAvatarFromGallery() throws Exception {
        login();
        MyCenterActivity center = start(MyCenterActivity.class);
        pickAvatar(center);
        waitForToast("头像修改成功");
        Config.url = NOWHERE; // a failed upload is told once, not sent again and again
        pickAvatar(center);
        waitForToast("网络请求失败");
    }

    private static void pickAvatar(MyCenterActivity center) throws Exception {
        center.findViewById(R.id.rl_my_photo).performClick();
        // The photo row opens a PopupWindow, and the gallery option is found in the application's
        // latest popup rather than in the activity's own views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pickPhoto).performClick();
        pickPicture(center);
    }

    @Test
    public void logoutConfirmedOpensLogin() {
        SelfCenterActivity center = center();
        center.findViewById(R.id.logout_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextScreen(center)));
        nextStartShowsLogin();
    }

    @Test
    public void olderScreenLogoutOpensLogin() {
        login();
        MyCenterActivity center = start(MyCenterActivity.class);
        center.findViewById(R.id.tv_out).performClick();
        // On this older screen, clicking the view with id tv_sex_woman in the latest dialog is
        // what confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_woman).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextScreen(center)));
        nextStartShowsLogin();
    }

    @Test
    public void nicknameIsSavedAndShown() {
        SelfCenterActivity center = center();
        MyNameActivity name = open(center, R.id.layout_nickname, MyNameActivity.class);
        type(name, R.id.et_name, "新昵称");
        name.findViewById(R.id.tv_ok).performClick();
        waitForToast("昵称修改成功");
        // After a successful save the name screen closes itself, and the centre screen beneath
        // must already show the new nickname.
        assertTrue(name.isFinishing());
        assertEquals("新昵称", text(center, R.id.nickname_tv));
    }

    @Test
    public void phoneIsChangedWithSmsCode() {
        SelfCenterActivity center = center();
        MyPhoneActivity phone = open(center, R.id.layout_telephone, MyPhoneActivity.class);
        type(phone, R.id.et_phone, NEW_PHONE);
        phone.findViewById(R.id.tv_yzm).performClick();
        waitForToast("短信已发送！");
        // The button turns into a countdown once the code is sent; its seconds vary, so only the
        // ending is compared.
        assertTrue(text(phone, R.id.tv_yzm).endsWith("s后重新发送"));
        type(phone, R.id.et_yzm, StandInServer.SMS.get(NEW_PHONE));
        phone.findViewById(R.id.tv_ok).performClick();
        waitForToast("手机号修改成功");
        assertTrue(phone.isFinishing());
        assertEquals(NEW_PHONE, text(center, R.id.telephone_tv));
        // The new number is also stored under USER_LOGIN_PHONE, so later reads of the saved login
        // see it.
        assertEquals(NEW_PHONE, SpUtils.get(app(), "USER_LOGIN_PHONE", ""));
    }

    @Test
    public void phoneScreenChecksFieldsAndShowsServerRefusals() {
        login();
        MyPhoneActivity phone = start(MyPhoneActivity.class);
        View code = phone.findViewById(R.id.tv_yzm);
        code.performClick();
        // These field checks run before any request, so the toast can be read at once instead of
        // waited for.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "12345678901");
        code.performClick();
        // "12345678901" has eleven digits but is still refused, so the check is on the number's
        // form, not just its length.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.findViewById(R.id.tv_ok).performClick();
        // Confirming with a code missing is refused locally as well.
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "13900000000");
        code.performClick();
        waitForToast("该手机号已注册");
        // After the server refuses a registered number, the button must be clickable again and
        // show its first label, so no countdown is left running.
        assertTrue(code.isClickable());
        assertEquals("免费获取", text(phone, R.id.tv_yzm));
        type(phone, R.id.et_phone, NEW_PHONE);
        Config.url = NOWHERE; // a failed code request lets the user ask again
        code.performClick();
        // No toast is checked for the unreachable server; re-enabling the button is the sign that
        // the user can ask again.
        waitUntil(code::isClickable);
        Config.url = Api.BASE_URL;
        code.performClick();
        waitForToast("短信已发送！");
        // "0" is a wrong code: the server refuses it, and the screen must stay open so the user
        // can retry.
        type(phone, R.id.et_yzm, "0");
        phone.findViewById(R.id.tv_ok).performClick();
        waitForToast("验证码错误");
        assertFalse(phone.isFinishing());
    }

    @Test
    public void plateIsSavedAndShown() {
        SelfCenterActivity center = center();
        MyCarActivity car = open(center, R.id.layout_license_plate, MyCarActivity.class);
        // The field starts filled with the plate the logged-in account already holds.
        assertEquals("湘A12345", text(car, R.id.et_car));
        type(car, R.id.et_car, "湘B54321");
        // The right-hand title area acts as the save button on this screen.
        car.findViewById(R.id.layout_right).performClick();
        waitForToast("车牌号保存成功");
        assertEquals("湘B54321", text(center, R.id.license_plate_tv));
    }

    @Test
    public void recordsAndCouponsAreUnderConstruction() {
        login();
        MyRecordActivity record = open(start(SelfActivity.class), R.id.layout_parking_record, MyRecordActivity.class);
        assertEquals("我的停车记录", text(record, R.id.tv_title_name));
        // The record screen shows its toast as soon as it opens.
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());
        MyCouponActivity coupon = start(MyCouponActivity.class);
        assertEquals("我的优惠券", text(coupon, R.id.tv_title_name));
        // The coupon screen shows the same text as a view instead of a toast, so the whole view
        // tree is searched for it.
        assertTrue(shows(coupon.getWindow().getDecorView(), "正在建设中"));
        for (Activity screen : new Activity[]{record, coupon}) {
            // Both screens close through the same back view in their title bar.
            screen.findViewById(R.id.ll_title_go_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Depth-first search that stops at the first TextView whose whole text equals the label. For
     * example, "正在建设中" inside a nested layout is found after its parent groups are entered; a
     * partial match such as "建设中" fails. Leaf views end the loop at once because the instanceof
     * test fails.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
