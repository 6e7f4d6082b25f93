/*
 * Robolectric tests that drive the message list, the message detail and the push screens against
 * the seeded server data, using helpers inherited from AppTestBase. Most tests log in first and
 * then either open the list through the profile screen or start a screen directly. They poll with
 * waitUntil because the loads finish asynchronously. Push tests imitate the push service by
 * broadcasting JPush intents to the app's own package, then read what the receiver did from the
 * shadowed notification manager or from the next started activity. Config.url and Global.user are
 * static state, and two tests overwrite them to force failures.
 */
package com.example.xunchewei;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.xunchewei.activity.JPushMessageActivity;
import com.example.xunchewei.activity.MessageActivity;
import com.example.xunchewei.activity.NewMainActivity;
import com.example.xunchewei.activity.NewsInfoActivity;
import com.example.xunchewei.activity.SelfActivity;
import com.example.xunchewei.activity.StartActivity;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-28: messages, message detail, push and push detail. */
public class MessagesTest extends AppTestBase {
    // the seeded user's newest and oldest messages
    private static final String NEWEST = "加油站会员日：每升优惠 0.5 元。";
    private static final String OLDEST = "欢迎使用寻车位，语音即可找到附近车位。";

    /**
     * Looks the list up afresh on each call, so it can sit inside waitUntil lambdas that run
     * before or after rows exist.
     */
    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.lv_news_information_item);
    }

    /**
     * Trimmed because the detail text is compared for equality with NEWEST and OLDEST, which have
     * no surrounding whitespace.
     */
    private static String content(Activity screen) {
        return text(screen, R.id.tv_news_content).trim();
    }

    /** Logs in and opens 消息 from 我的, waiting for the three seeded messages. */
    private static MessageActivity messages() {
        login();
        MessageActivity screen = open(start(SelfActivity.class), R.id.layout_message, MessageActivity.class);
        // Waits on child count, the rows actually laid out, rather than adapter count, because
        // callers then click or read row 0.
        waitUntil(() -> list(screen).getChildCount() == 3);
        return screen;
    }

    /** Drags a finger 200 px down over the view. */
    private static void pullDown(View view) {
        // A drag from y=10 to y=210 moves down; drag with the values swapped pulls up instead, as
        // the paging test does.
        drag(view, 10, 210);
    }

    private static void drag(View view, int from, int to) {
        // Sends a down at from, then a move and an up at to, all at x=50, so the view sees one
        // gesture; every event has time 0 and meta state 0.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }

    /** Broadcasts a JPush intent to the app's receiver, as the push service does. */
    private static void push(String action, String message, String extra) {
        // setPackage limits the broadcast to this app, so only its own receiver gets it; the text
        // and JSON go under the same extra keys the JPush SDK defines.
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    /** Opens a notification with the given extra and starts the screen the receiver opens. */
    private static JPushMessageActivity opened(String extra) {
        // An opened notification carries no message text, only the extra JSON; callers pass ty 2
        // with a time or ty 1 with a pushid.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null, extra);
        // A one-element array because a lambda cannot assign a local variable; it keeps the intent
        // the wait found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent must be kept the
        // moment it appears rather than fetched again after the wait.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(JPushMessageActivity.class.getName(), next[0].getComponent().getClassName());
        return start(JPushMessageActivity.class, next[0]);
    }

    @Test
    public void messagesRefreshAndClear() {
        MessageActivity screen = messages();
        ListView list = list(screen);
        assertEquals(NEWEST, text(screen, R.id.tv_news_title));
        View refresh = screen.findViewById(R.id.refresh_view);
        // The adapter before the drag; the row count stays at three after a refresh, so a new
        // adapter object is the sign that page 1 was reloaded.
        Object shown = list.getAdapter();
        pullDown(refresh);
        // the refresh loads page 1 anew
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(3, list.getCount());
        screen.findViewById(R.id.ll_title_right).performClick();
        waitForToast("消息已清空");
        waitUntil(() -> screen.findViewById(R.id.ll_noShow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void failedLoadIsShownAndStopsWaiting() {
        login();
        // Pointing the base URL at NOWHERE makes the load fail; the assertion then checks that the
        // loading dialog was dismissed rather than left showing.
        Config.url = NOWHERE;
        start(MessageActivity.class);
        waitForToast(app().getString(R.string.no_network));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void returningAfterMoreListsEachMessageOnce() {
        // the second user has 21 messages: a full page of 20 and one more
        loginAs("13900000000", "654321");
        // Built with a controller instead of start so the same instance can later be paused and
        // resumed.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = list(controller.get());
        waitUntil(() -> list.getCount() == 20);
        // Showing row 19, the last of the first page, lets the upward drag on the refresh view ask
        // for page 2, which holds the 21st message.
        list.setSelection(19);
        waitUntil(() -> list.getLastVisiblePosition() == 19);
        drag(controller.get().findViewById(R.id.refresh_view), 210, 10);
        waitUntil(() -> list.getCount() == 21);
        // Pausing and resuming reloads the first page; the list must drop back to 20 rows rather
        // than add them to the 21 it holds, and the loading dialog must close.
        controller.pause().resume();
        waitUntil(() -> list.getCount() == 20 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowOpensMessageDetail() {
        MessageActivity screen = messages();
        // Row 0 is the newest message, as the first test's title check shows, so the detail must
        // show NEWEST.
        list(screen).getChildAt(0).findViewById(R.id.ll_information).performClick();
        Intent next = nextScreen(screen);
        assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
        NewsInfoActivity detail = start(NewsInfoActivity.class, next);
        waitUntil(() -> NEWEST.equals(content(detail)));
        // Built in the JVM default time zone, so it matches only if the screen formats in that
        // zone too; 1735866000000 ms is the same instant the time-based push below sends as
        // 1735866000 seconds.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1735866000000L));
        assertEquals(time, text(detail, R.id.tv_news_time));
    }

    @Test
    public void pushKeepsRegistrationIdAndNotifiesCustomMessage() {
        start(StartActivity.class);
        // Waits until the SDK's registration ID equals Config.Registration_Id, then checks that
        // the start screen stored it under USER_LOGIN_PUSH_ID.
        waitUntil(() -> JPushInterface.getRegistrationID(app()).equals(Config.Registration_Id));
        assertEquals(Config.Registration_Id, SpUtils.get(app(), "USER_LOGIN_PUSH_ID", ""));
        // A received custom message gets no notification from the SDK in this test, so the one
        // asserted below must come from the app's receiver; pushid 3 must reach the opening intent
        // as the id extra.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "新的停车场已开放", "{\"ty\":\"1\",\"pushid\":\"3\"}");
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(manager).getNotification(1000) != null);
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("新的停车场已开放", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the content PendingIntent shows which screen a tap would open,
        // without firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JPushMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
    }

    @Test
    public void openedPushShowsMessageByTimeOrIdAndBackGoesHome() {
        login();
        // One lookup by time and one by pushid, each giving a different seeded message, so both
        // keys must be honoured.
        JPushMessageActivity byTime = opened("{\"ty\":\"2\",\"time\":\"1735866000\"}");
        waitUntil(() -> NEWEST.equals(content(byTime)));
        JPushMessageActivity byId = opened("{\"ty\":\"1\",\"pushid\":\"1\"}");
        waitUntil(() -> OLDEST.equals(content(byId)));
        // Back from a screen opened by a push starts the main screen and finishes this one.
        byId.findViewById(R.id.ll_title_go_back).performClick();
        assertEquals(NewMainActivity.class.getName(), nextScreen(byId).getComponent().getClassName());
        assertTrue(byId.isFinishing());
    }

    @Test
    public void serverRefusalsAreShown() {
        login();
        // pushid 99 is not in the seed, so the server refuses the lookup.
        opened("{\"ty\":\"1\",\"pushid\":\"99\"}");
        waitForToast("消息不存在");
        // the password was changed on another phone: the saved login no longer holds
        Global.user.Pwd = "0";
        // With the stale password the list request is refused; the empty view shows in place of
        // rows.
        MessageActivity screen = start(MessageActivity.class);
        waitForToast("登录已失效，请重新登录");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_noShow).getVisibility());
    }
}
