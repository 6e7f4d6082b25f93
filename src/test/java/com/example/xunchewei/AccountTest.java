/*
 * Walks the account journeys end to end: splash routing, login, registration with an SMS code, the
 * seven guide screens, password reset and both change-password screens. Each test starts
 * activities with the AppTestBase helpers, follows the intents they fire and checks both the next
 * screen and what SpUtils saved. The static helpers saved, requestCode and changePassword are
 * shared here, and AccountRulesTest uses saved and requestCode too. Tests that change a password
 * end by logging in with the new one, which shows the server accepted it.
 */
package com.example.xunchewei;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.xunchewei.activity.FindPasswordActivity;
import com.example.xunchewei.activity.GuideFiveActivity;
import com.example.xunchewei.activity.GuideFourActivity;
import com.example.xunchewei.activity.GuideOneActivity;
import com.example.xunchewei.activity.GuideSevenActivity;
import com.example.xunchewei.activity.GuideSixActivity;
import com.example.xunchewei.activity.GuideThreeActivity;
import com.example.xunchewei.activity.GuideTwoActivity;
import com.example.xunchewei.activity.LoginActivity;
import com.example.xunchewei.activity.ModifyPasswordActivity;
import com.example.xunchewei.activity.MyCenterActivity;
import com.example.xunchewei.activity.NewMainActivity;
import com.example.xunchewei.activity.OpinionFeedbackActivity;
import com.example.xunchewei.activity.PasswordActivity;
import com.example.xunchewei.activity.RegisterActivity;
import com.example.xunchewei.activity.SelfCenterActivity;
import com.example.xunchewei.activity.StartActivity;
import com.example.xunchewei.uitls.MD5PassWord;
import com.example.xunchewei.utils.SpUtils;

import org.junit.Test;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-7: splash, log in, register, guides, forgot and change password. */
public class AccountTest extends AppTestBase {
    /**
     * Differs from PASSWORD, so a successful login with it proves the change took effect.
     */
    private static final String NEW_PASSWORD = "654321";

    /**
     * Returns an empty string for a key that was never stored, so absent and blank read the same.
     */
    static String saved(String key) {
        return (String) SpUtils.get(app(), key, "");
    }

    /**
     * Opens LoginActivity, taps the link, checks it targets the expected screen and starts that
     * screen.
     */
    static Activity fromLogin(int link, Class<? extends Activity> expected) {
        return open(start(LoginActivity.class), link, expected);
    }

    /** Types the phone, taps 获取验证码 and returns the code the stand-in SMS gateway sent. */
    static String requestCode(Activity activity, String phone) {
        // Clearing first ensures the returned code comes from this request and not an earlier one.
        StandInServer.SMS.remove(phone);
        type(activity, R.id.et_login_phone, phone);
        activity.findViewById(R.id.tv_yzm).performClick();
        // The toast confirms the request has completed before the recorded code is read.
        waitForToast("短信已发送！");
        return StandInServer.SMS.get(phone);
    }

    @Test
    public void splashOpensLoginOrMainAfterTwoSeconds() {
        // With nothing saved, the splash screen opens login; after the phone, hash and id are
        // saved, the same start opens the main screen.
        assertEquals(LoginActivity.class.getName(), screen(nextScreen(start(StartActivity.class))));
        SpUtils.put(app(), "USER_LOGIN_PHONE", PHONE);
        // Stored as the MD5 hex, the same form a real login saves, as loginOpensMainAndSavesLogin
        // checks.
        SpUtils.put(app(), "USER_LOGIN_PASSWORD", MD5PassWord.getMD5(PASSWORD));
        SpUtils.put(app(), "USER_LOGIN_USER_ID", "1");
        assertEquals(NewMainActivity.class.getName(), screen(nextScreen(start(StartActivity.class))));
    }

    @Test
    public void loginOpensMainAndSavesLogin() {
        assertEquals(NewMainActivity.class.getName(), loginAs(PHONE, PASSWORD));
        assertEquals(PHONE, saved("USER_LOGIN_PHONE"));
        assertEquals(MD5PassWord.getMD5(PASSWORD), saved("USER_LOGIN_PASSWORD"));
        // The seeded user's id, as the server returns it on login.
        assertEquals("1", saved("USER_LOGIN_USER_ID"));
    }

    @Test
    public void registerSendsCodeCountsDownThenLogsInToGuide() {
        Activity register = fromLogin(R.id.ll_register, RegisterActivity.class);
        String phone = "19912345678";
        // Passwords are typed before the code request because requestCode only fills the phone.
        type(register, R.id.et_login_password, "abc123");
        type(register, R.id.et_login_password_again, "abc123");
        String code = requestCode(register, phone);
        TextView countdown = register.findViewById(R.id.tv_yzm);
        // During the countdown the button text ends in s后重新发送 and the button is not clickable.
        waitUntil(() -> countdown.getText().toString().endsWith("s后重新发送"));
        assertTrue(!countdown.isClickable());

        type(register, R.id.et_login_yzm, code);
        register.findViewById(R.id.btn_ok).performClick();
        // A successful registration goes straight to the first guide, not the main screen.
        assertEquals(GuideOneActivity.class.getName(), screen(nextScreen(register)));
        assertEquals(phone, saved("USER_LOGIN_PHONE"));
        assertEquals(MD5PassWord.getMD5("abc123"), saved("USER_LOGIN_PASSWORD"));
    }

    @Test
    public void guidesLeadOneByOneToMain() {
        // next[i] is the screen that tapping images[i] should open, and the seventh tap leads to
        // the main screen.
        Class<?>[] next = {GuideTwoActivity.class, GuideThreeActivity.class, GuideFourActivity.class,
                GuideFiveActivity.class, GuideSixActivity.class, GuideSevenActivity.class, NewMainActivity.class};
        int[] images = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five, R.id.iv_six, R.id.iv_seven};
        Activity guide = start(GuideOneActivity.class);
        for (int i = 0; i < images.length; i++) {
            Intent opened = tap(guide, images[i], next[i]);
            // Each guide finishes itself as it moves on.
            assertTrue(guide.isFinishing());
            // The main screen is only checked through its intent and is never started.
            if (i + 1 < images.length) {
                // Reusing the opened intent starts each guide the way the previous one launched
                // it.
                guide = start(next[i].asSubclass(Activity.class), opened);
            }
        }
    }

    @Test
    public void forgotPasswordResetsWithCodeAndNewPasswordLogsIn() {
        Activity find = fromLogin(R.id.ll_find_password, FindPasswordActivity.class);
        // The seeded phone is registered, so a reset code is sent.
        String code = requestCode(find, PHONE);
        type(find, R.id.et_login_password, NEW_PASSWORD);
        type(find, R.id.et_login_password_again, NEW_PASSWORD);
        type(find, R.id.et_login_yzm, code);
        find.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码已重置，请重新登录");
        // A successful reset closes the screen, and the new password then logs in.
        assertTrue(find.isFinishing());
        assertEquals(NewMainActivity.class.getName(), loginAs(PHONE, NEW_PASSWORD));
    }

    @Test
    public void changePasswordFromSelfCenter() {
        login();
        // SelfCenterActivity is the entry point that leads to ModifyPasswordActivity.
        Activity modify = open(start(SelfCenterActivity.class), R.id.modify_password_btn, ModifyPasswordActivity.class);
        changePassword(modify, PASSWORD, "密码修改成功");
        assertTrue(modify.isFinishing());
        // A successful change replaces the saved hash with that of NEW_PASSWORD.
        assertEquals(MD5PassWord.getMD5(NEW_PASSWORD), saved("USER_LOGIN_PASSWORD"));
        assertEquals(NewMainActivity.class.getName(), loginAs(PHONE, NEW_PASSWORD));
    }

    @Test
    public void changePasswordFromOlderCenter() {
        login();
        // MyCenterActivity leads to the older PasswordActivity, which uses the same field ids.
        Activity password = open(start(MyCenterActivity.class), R.id.tv_password, PasswordActivity.class);
        changePassword(password, PASSWORD, "密码修改成功");
        assertTrue(password.isFinishing());
        assertEquals(MD5PassWord.getMD5(NEW_PASSWORD), saved("USER_LOGIN_PASSWORD"));
        // Feedback is sent in the same session before logging in again with the new password.
        Activity feedback = start(OpinionFeedbackActivity.class);
        type(feedback, R.id.et_opinion, "希望多些车位");
        feedback.findViewById(R.id.tv_ok).performClick();
        waitForToast("谢谢您的反馈！");
        assertEquals(NewMainActivity.class.getName(), loginAs(PHONE, NEW_PASSWORD));
    }

    /** Fills the old and twice the new password on either change-password screen, taps 确定, waits for the toast. */
    static void changePassword(Activity screen, String old, String toast) {
        // Both change-password screens share these field ids and the tv_ok button, so one helper
        // serves both.
        type(screen, R.id.et_old_pwd, old);
        type(screen, R.id.et_new_pwd, NEW_PASSWORD);
        type(screen, R.id.et_new_pwd_again, NEW_PASSWORD);
        screen.findViewById(R.id.tv_ok).performClick();
        // The caller passes the toast it expects, either the success message or an error.
        waitForToast(toast);
    }
}
