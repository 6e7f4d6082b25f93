/*
 * Drives the login, register, forgot-password and both change-password screens with Robolectric
 * against the test server that AppTestBase starts. It checks that each invalid input produces the
 * expected toast and leaves the screen in place. Most tests go through rejects, which types each
 * case row into the fields, taps the button and waits for the message. Code flows reuse
 * AccountTest.requestCode to read the SMS code the server recorded, and waitForCodeButtonBack lets
 * the code button recover before that. Rows in one call run in order on the same activity, and
 * each row overwrites every field the previous row set.
 */
package com.example.xunchewei;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.example.xunchewei.activity.FindPasswordActivity;
import com.example.xunchewei.activity.LoginActivity;
import com.example.xunchewei.activity.ModifyPasswordActivity;
import com.example.xunchewei.activity.PasswordActivity;
import com.example.xunchewei.activity.RegisterActivity;
import com.example.xunchewei.activity.StartActivity;
import com.example.xunchewei.uitls.MD5PassWord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.example.xunchewei.AccountTest.requestCode;
import static com.example.xunchewei.AccountTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The field checks and server answers of the login, register and password screens. */
public class AccountRulesTest extends AppTestBase {
    /**
     * The field order fixes the column order of each register row: phone, password, repeat, code,
     * then the expected toast.
     */
    private static final int[] REGISTER_FIELDS = {R.id.et_login_phone, R.id.et_login_password, R.id.et_login_password_again, R.id.et_login_yzm};
    /**
     * Rows for these fields are old password, new password and repeat, followed by the expected
     * toast.
     */
    private static final int[] PASSWORD_FIELDS = {R.id.et_old_pwd, R.id.et_new_pwd, R.id.et_new_pwd_again};

    /** Each case fills the fields with its values, taps the button and expects its last entry as the toast; the screen stays. */
    private static void rejects(Activity screen, int button, int[] fields, String[]... cases) {
        // Each row must hold one value per field plus the toast, or the indexing below runs past
        // the end.
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                type(screen, fields[i], c[i]);
            }
            // Without this reset, two consecutive rows with the same message would pass at once on
            // the earlier toast, as the two length rows in registerChecksFieldsInOrder would.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            waitForToast(c[fields.length]);
            // The screen must not be finishing and must start nothing, which shows the rejection
            // did not move the flow on.
            assertFalse(c[fields.length], screen.isFinishing());
            // getNextStartedActivity removes the intent it returns, so each row only sees
            // activities started after its own tap.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    private static void waitForCodeButtonBack(Activity screen) {
        TextView code = screen.findViewById(R.id.tv_yzm);
        // Waits until the button shows 免费获取 and is clickable again, so the next code request taps
        // an enabled button.
        waitUntil(() -> "免费获取".equals(code.getText().toString()) && code.isClickable());
    }

    @Test
    public void splashWithoutNetworkSaysSo() {
        // Clearing the active network info makes the device look offline before the splash screen
        // is set up.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(StartActivity.class);
        assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksFieldsAndShowsServerMessage() {
        // The first two rows leave a field blank, and the third has the seeded phone with a wrong
        // password, so its message comes from the server.
        rejects(start(LoginActivity.class), R.id.btn_ok, new int[]{R.id.et_login_phone, R.id.et_login_password},
                new String[]{"", PASSWORD, "请输入手机号"},
                new String[]{PHONE, "", "请输入密码"},
                new String[]{PHONE, "1234567", "密码错误"});
        // A rejected login must store nothing; saved returns "" for a missing key.
        assertEquals("", saved("USER_LOGIN_PHONE"));
    }

    @Test
    public void registerChecksFieldsInOrder() {
        // Sixteen characters is the longest password accepted; adding "9" makes seventeen and hits
        // the length rule.
        String p16 = "abcdefgh12345678";
        // Each row differs so that one earlier check passes and the next one fires, which pins the
        // order. A phone starting with 12, or one with only ten digits, passes the emptiness and
        // password checks but fails the number format.
        rejects(start(RegisterActivity.class), R.id.btn_ok, REGISTER_FIELDS,
                new String[]{"", "123456", "123456", "1234", "手机号不能为空"},
                new String[]{"13712345678", "", "123456", "1234", "请输入密码"},
                new String[]{"13712345678", "123456", "", "1234", "请再次输入密码"},
                new String[]{"13712345678", "12345", "12345", "1234", "请输入6-16位数密码"},
                new String[]{"13712345678", p16 + "9", p16 + "9", "1234", "请输入6-16位数密码"},
                new String[]{"13712345678", p16, "123456", "1234", "两次密码不一致"},
                new String[]{"12712345678", p16, p16, "1234", "请输入正确的手机号码"},
                new String[]{"1371234567", p16, p16, "1234", "请输入正确的手机号码"},
                new String[]{"13712345678", p16, p16, "", "请输入验证码"});
    }

    @Test
    public void registerShowsServerMessages() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_login_password, "123456");
        type(register, R.id.et_login_password_again, "123456");
        // The seeded PHONE is already registered, so the server refuses to send a code.
        type(register, R.id.et_login_phone, PHONE);
        register.findViewById(R.id.tv_yzm).performClick();
        waitForToast("该手机号已注册");
        waitForCodeButtonBack(register);

        // A fresh number gets a code, and appending 0 makes it wrong while every other field stays
        // valid.
        String code = requestCode(register, "13512345678");
        rejects(register, R.id.btn_ok, REGISTER_FIELDS, new String[]{"13512345678", "123456", "123456", code + "0", "验证码错误"});
    }

    @Test
    public void forgotPasswordChecksFieldsAndShowsServerMessages() {
        FindPasswordActivity find = start(FindPasswordActivity.class);
        // This number is unregistered on a fresh server, so forgot-password gets a refusal instead
        // of a code.
        type(find, R.id.et_login_phone, "13512345678");
        find.findViewById(R.id.tv_yzm).performClick();
        waitForToast("该手机号未注册");
        waitForCodeButtonBack(find);

        // The seeded phone is registered, so a code is sent and the rows below can reach the
        // server check.
        String code = requestCode(find, PHONE);
        rejects(find, R.id.btn_ok, REGISTER_FIELDS,
                new String[]{"", "654321", "654321", code, "请输入手机号"},
                new String[]{PHONE, "65432", "65432", code, "请输入6-16位数密码"},
                new String[]{PHONE, "654321", "654321", "", "请输入验证码"},
                new String[]{PHONE, "654321", "654322", code, "两次密码不一致"},
                new String[]{PHONE, "654321", "654321", code + "0", "验证码错误"});
    }

    @Test
    public void modifyPasswordChecksFieldsAndOldPasswordOnServer() {
        // Logs in first so the screen has a user whose old password the server can check.
        login();
        rejects(start(ModifyPasswordActivity.class), R.id.tv_ok, PASSWORD_FIELDS,
                new String[]{"", "654321", "654321", "请输入原密码"},
                new String[]{PASSWORD, "", "654321", "请输入新密码"},
                new String[]{PASSWORD, "654321", "", "请再次输入新密码"},
                new String[]{PASSWORD, "654321", "654322", "两次新密码不一致"},
                new String[]{"1234567", "654321", "654321", "原密码错误"});
        // The stored hash is still that of the original password after every rejection.
        assertEquals(MD5PassWord.getMD5(PASSWORD), saved("USER_LOGIN_PASSWORD"));
    }

    @Test
    public void olderPasswordScreenChecksFields() {
        login();
        // This screen reports a blank repeat field with the general 请填写完整 message instead of a
        // field-specific one.
        rejects(start(PasswordActivity.class), R.id.tv_ok, PASSWORD_FIELDS,
                new String[]{PASSWORD, "654321", "", "请填写完整"},
                new String[]{PASSWORD, "654321", "654322", "两次密码不一致"},
                new String[]{"1234567", "654321", "654321", "原密码错误"});
    }

    @Test
    public void md5IsLowerHexOfUtf8() {
        // Fixed digests in 32 lowercase hex characters. The empty string and the two-character
        // Chinese input check how text is turned into bytes before hashing.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", MD5PassWord.getMD5("123456"));
        assertEquals("d47674ac2c7e54972b55dccb0338e717", MD5PassWord.getMD5(""));
        assertEquals("02f6e9103a57f87afea61e2fd9bb731f", MD5PassWord.getMD5("27"));
        assertEquals("a827ee2c010a61c2c42047626973e60a", MD5PassWord.getMD5("密码"));
    }
}
