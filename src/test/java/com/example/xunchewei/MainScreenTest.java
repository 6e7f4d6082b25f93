/*
 * Checks the main screen: automatic login from saved data, banners, the nearby parking count, the
 * welcome images, the tiles and voice control. Voice tests make a speech recognizer available, fix
 * the location before the screen opens, and wait through listening() until a new recognizer has
 * started listening. hear then feeds it a phrase. The results are read from the spoken-text list
 * of the TextToSpeech shadow and from the next started Intent. JsonParser.parseIatResult is
 * checked on its own against small dictation results.
 */
package com.example.xunchewei;

import android.app.Dialog;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xunchewei.activity.AppBrowserActivity;
import com.example.xunchewei.activity.CarBeautyActivity;
import com.example.xunchewei.activity.CarInsurenceActivity;
import com.example.xunchewei.activity.FindParkingActivity;
import com.example.xunchewei.activity.GasParkPayActivity;
import com.example.xunchewei.activity.GasStationListActivity;
import com.example.xunchewei.activity.NewMainActivity;
import com.example.xunchewei.activity.SelfActivity;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.xunfeiyuyin.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-11: the main screen, its tiles, voice and the update check. */
public class MainScreenTest extends AppTestBase {
    /**
     * The main screen speaks this on start and again after any phrase it does not match.
     */
    private static final String PROMPT = "请选择您想要的功能";

    /** Jobs 8 and 11: saved login, banners, parking count once located, welcome images, no update dialog. */
    @Test
    public void mainScreenLogsInShowsBannersCountAndWelcome() {
        login();
        // Clearing the in-memory login after login() saves it forces the main screen to log in
        // again from stored data.
        Global.user = null;
        Global.isLogin = false;
        NewMainActivity main = start(NewMainActivity.class);
        waitUntil(() -> Global.isLogin && PHONE.equals(Global.user.Phone));
        LinearLayout points = main.findViewById(R.id.point_group);
        // Three indicator points stand for three loaded banners.
        waitUntil(() -> points.getChildCount() == 3);
        // The location is set after the screen opens, so the count appears only once the screen
        // picks it up.
        locateAt(28.1960, 112.9770);
        TextView count = main.findViewById(R.id.tv_find_parking);
        waitUntil(() -> "附近有75个空车位".equals(count.getText().toString()));
        // No dialog may be showing, which means no update prompt appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        ImageView welcome = main.findViewById(R.id.welcome_img);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // One tap moves to the second guide picture, and six more taps hide the welcome view.
        welcome.performClick();
        assertEquals(R.drawable.guide2, shadowOf(welcome.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 6; i++) {
            welcome.performClick();
        }
        assertEquals(View.GONE, welcome.getVisibility());
        // A second main screen keeps the welcome hidden, so dismissing it is remembered.
        assertEquals(View.GONE, start(NewMainActivity.class).findViewById(R.id.welcome_img).getVisibility());
    }

    /** Job 9: each tile opens its screen. */
    @Test
    public void tilesOpenTheirScreens() {
        located();
        login();
        NewMainActivity main = start(NewMainActivity.class);
        // Both tiles open the same screen, told apart by skipType: 0 for parking and 2 for
        // navigation.
        assertEquals(0, tap(main, R.id.ll_find_parking, FindParkingActivity.class).getIntExtra("skipType", -1));
        assertEquals(2, tap(main, R.id.ll_daohang, FindParkingActivity.class).getIntExtra("skipType", -1));
        tap(main, R.id.ll_meirong, CarBeautyActivity.class);
        tap(main, R.id.ll_weizhang, AppBrowserActivity.class);
        tap(main, R.id.ll_jiayou, GasStationListActivity.class);
        tap(main, R.id.ll_chexian, CarInsurenceActivity.class);
        tap(main, R.id.ll_about_car, AppBrowserActivity.class);
        tap(main, R.id.ll_park_pay, GasParkPayActivity.class);
        tap(main, R.id.layout_right, SelfActivity.class);
    }

    /** Job 10: the prompt is spoken, a recognised phrase opens its screen, anything else prompts again. */
    @Test
    public void voiceOpensTheScreenItHears() {
        offerRecogniser();
        located();
        login();
        NewMainActivity main = listening();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(PROMPT, shadowOf(tts).getLastSpokenText());
        // The count is taken before an unknown phrase, which must add exactly one utterance, the
        // prompt again, and open nothing.
        int spoken = shadowOf(tts).getSpokenTextList().size();
        hear("你好");
        assertEquals(spoken + 1, shadowOf(tts).getSpokenTextList().size());
        assertEquals(PROMPT, shadowOf(tts).getLastSpokenText());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each row holds a phrase, the screen it must open and the expected skipType. A 0 there
        // also covers an Intent with no skipType, since it is read with a default of 0.
        Object[][] phrases = {{"寻找车位", FindParkingActivity.class, 0}, {"地图导航", FindParkingActivity.class, 2},
                {"加油", GasStationListActivity.class, 0}, {"汽车美容", CarBeautyActivity.class, 0},
                {"车险", CarInsurenceActivity.class, 0}, {"查违章", AppBrowserActivity.class, 0},
                {"附近的非机动车停车点", FindParkingActivity.class, 2}};
        for (int i = 0; i < phrases.length; i++) {
            // The first phrase reuses the screen that already heard "你好". Each later one needs a
            // fresh listening screen, because the previous phrase navigated away.
            main = i == 0 ? main : listening();
            hear((String) phrases[i][0]);
            Intent next = nextScreen(main);
            assertEquals((String) phrases[i][0], ((Class<?>) phrases[i][1]).getName(), next.getComponent().getClassName());
            assertEquals(phrases[i][2], next.getIntExtra("skipType", 0));
        }
    }

    /** Job 10: back from a tile, the main screen prompts and listens again. */
    @Test
    public void voiceWorksAgainAfterATile() {
        offerRecogniser();
        located();
        login();
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        tap(main.get(), R.id.ll_meirong, CarBeautyActivity.class);
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Pausing, stopping and resuming mimics a return from the tile. The test waits for a
        // recognizer newer than the one seen before.
        main.pause().stop().start().resume();
        waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != before);
        hear("加油");
        assertEquals(GasStationListActivity.class.getName(), screen(nextScreen(main.get())));
    }

    /** Located before the main screen opens, so its location timer does not outlive the test. */
    private static void located() {
        locateAt(28.1960, 112.9770);
    }

    /** A new main screen whose prompt has ended and whose recognizer listens. */
    private static NewMainActivity listening() {
        // The recognizer is recorded before start, so the wait only passes on a new one that has
        // been given a recognizer Intent, that is, once it is listening.
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        NewMainActivity main = start(NewMainActivity.class);
        waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != before
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null);
        return main;
    }

    /** The words of a dictation result are joined; broken or empty input gives what was read so far. */
    @Test
    public void parseIatResultJoinsWords() {
        // Only the first candidate "w" in each "ws" entry's "cw" list is kept, so "查找" is dropped
        // and the words join to "寻找车位".
        assertEquals("寻找车位", JsonParser.parseIatResult(
                "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"寻找\"},{\"w\":\"查找\"}]},{\"cw\":[{\"w\":\"车位\"}]}]}"));
        // An entry whose "cw" is empty adds nothing and does not stop the words before it.
        assertEquals("寻找", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"寻找\"}]},{\"cw\":[]}]}"));
        // An empty "ws", an empty string and a result without "ws" all give "".
        assertEquals("", JsonParser.parseIatResult("{\"sn\":2,\"ls\":true,\"ws\":[]}"));
        assertEquals("", JsonParser.parseIatResult(""));
        assertEquals("", JsonParser.parseIatResult("{\"sn\":3}"));
    }
}
