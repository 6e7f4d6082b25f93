package com.example.xunchewei;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.xunchewei.activity.AboutAPPActivity;
import com.example.xunchewei.activity.MessageActivity;
import com.example.xunchewei.activity.MyActivity;
import com.example.xunchewei.activity.MyCenterActivity;
import com.example.xunchewei.activity.MyOrderActivity;
import com.example.xunchewei.activity.MyRecordActivity;
import com.example.xunchewei.activity.NewMainActivity;
import com.example.xunchewei.activity.OpinionFeedbackActivity;
import com.example.xunchewei.activity.SelfActivity;
import com.example.xunchewei.activity.SelfCenterActivity;
import com.example.xunchewei.activity.SetUpActivity;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-14 and 22-24: the "me" screens, settings, feedback and about. */
public class MeTest extends AppTestBase {

    /** Job 12: avatar and nickname of the logged-in user; rows open their screens; coupons are not built yet. */
    @Test
    public void selfShowsUserAndOpensRows() {
        login();
        SelfActivity self = start(SelfActivity.class);
        assertEquals("测试用户", text(self, R.id.nickname_tv));
        waitForPicture(self.findViewById(R.id.user_head_iv));
        tap(self, R.id.layout_self_center, SelfCenterActivity.class);
        tap(self, R.id.layout_my_order, MyOrderActivity.class);
        tap(self, R.id.layout_parking_record, MyRecordActivity.class);
        tap(self, R.id.layout_message, MessageActivity.class);
        tap(self, R.id.layout_feedback, OpinionFeedbackActivity.class);
        tap(self, R.id.layout_setting, SetUpActivity.class);
        self.findViewById(R.id.layout_coupon).performClick();
        waitForToast("正在建设中");
    }

    /** Job 13: the older hub logs in again and shows the server's avatar and name; rows open their screens. */
    @Test
    public void myActivityLogsInAgainAndShowsUser() {
        login();
        MyActivity my = start(MyActivity.class);
        waitUntil(() -> "测试用户".equals(text(my, R.id.tv_my_name)));
        waitForPicture(my.findViewById(R.id.my_photo));
        tap(my, R.id.ll_my_center, MyCenterActivity.class);
        tap(my, R.id.ll_my_msg, MessageActivity.class);
        tap(my, R.id.ll_my_record, MyRecordActivity.class);
        tap(my, R.id.ll_my_yijian, OpinionFeedbackActivity.class);
        tap(my, R.id.ll_my_about_xcw, AboutAPPActivity.class);
        tap(my, R.id.ll_my_setUp, SetUpActivity.class);
        my.findViewById(R.id.ll_my_coupon).performClick();
        waitForToast("正在建设中");
    }

    /** Job 14: the personal centre shows nickname, phone, plate and avatar. */
    @Test
    public void selfCenterShowsUser() {
        login();
        SelfCenterActivity center = start(SelfCenterActivity.class);
        assertEquals("测试用户", text(center, R.id.nickname_tv));
        assertEquals(PHONE, text(center, R.id.telephone_tv));
        assertEquals("湘A12345", text(center, R.id.license_plate_tv));
        waitForPicture(center.findViewById(R.id.head_image_iv));
    }

    /** Job 22: the voice reminder switch is stored and the main screen stops or resumes its prompt. */
    @Test
    public void settingsSwitchesTheVoicePrompt() {
        locateAt(28.1960, 112.9770); // before the main screen opens, so its location timer ends in this test
        login();
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        SetUpActivity setUp = start(SetUpActivity.class);
        assertEquals(View.VISIBLE, setUp.findViewById(R.id.iv_time_on).getVisibility());
        setUp.findViewById(R.id.ll_time_remind).performClick();
        assertEquals("Close", SpUtils.get(app(), "USER_LOGIN_IS_OPEN", ""));
        assertEquals(View.VISIBLE, setUp.findViewById(R.id.iv_time_off).getVisibility());
        setUp.findViewById(R.id.ll_title_go_back).performClick();
        assertTrue(setUp.isFinishing());
        assertEquals(0, promptsOnResume(main));

        setUp = start(SetUpActivity.class);
        assertEquals(View.VISIBLE, setUp.findViewById(R.id.iv_time_off).getVisibility());
        setUp.findViewById(R.id.ll_time_remind).performClick();
        assertEquals("Open", SpUtils.get(app(), "USER_LOGIN_IS_OPEN", ""));
        assertEquals(1, promptsOnResume(main));
    }

    /** Job 23: empty feedback is refused; sent feedback is thanked and the field cleared. */
    @Test
    public void feedbackIsSent() {
        login();
        OpinionFeedbackActivity feedback = start(OpinionFeedbackActivity.class);
        feedback.findViewById(R.id.tv_ok).performClick();
        waitForToast("没有任何建议哦！");
        EditText opinion = feedback.findViewById(R.id.et_opinion);
        opinion.setText("希望多些车位");
        feedback.findViewById(R.id.tv_ok).performClick();
        waitForToast("谢谢您的反馈！");
        assertEquals("", opinion.getText().toString());
    }

    /** Job 24: 关于寻车位 opens the about page and its HTML from App-getAbout fills the WebView. */
    @Test
    public void aboutShowsServerHtml() {
        SelfActivity self = start(SelfActivity.class);
        AboutAPPActivity about = Robolectric.buildActivity(AboutAPPActivity.class,
                tap(self, R.id.layout_about_xcw, AboutAPPActivity.class)).setup().get();
        WebView page = about.findViewById(R.id.tv_rule);
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("客服电话：400-000-0000"));
    }

    /** Job 24: with no server answering, the about page says so and closes its progress. */
    @Test
    public void aboutSaysWhenNoServerAnswers() {
        Config.url = NOWHERE;
        start(AboutAPPActivity.class);
        waitForToast("网络请求失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits until the view shows the server's picture (320x160, or 160x160 cut round) instead of its placeholder. */
    private static void waitForPicture(ImageView view) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Volley hands images over after 100 ms
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == 160;
        });
    }

    /** How many prompts the main screen speaks when it comes back to the front. */
    private static int promptsOnResume(ActivityController<NewMainActivity> main) {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        int before = shadowOf(tts).getSpokenTextList().size();
        main.pause().resume();
        return shadowOf(tts).getSpokenTextList().size() - before;
    }
}
