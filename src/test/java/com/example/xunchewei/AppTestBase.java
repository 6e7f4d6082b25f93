package com.example.xunchewei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.xunchewei.activity.LoginActivity;
import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.uitls.OkGoHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on the port of Api.BASE_URL, with no one logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A server address where nothing answers; a test may point Config.url at it. */
    protected static final String NOWHERE = "http://127.0.0.1:1/";
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        com.example.xunchewei.uitls.Config.url = Api.BASE_URL;
        server = StandInServer.start(URI.create(Api.BASE_URL).getPort());
        Global.user = null;
        Global.isLogin = false;
        Global.localAmapLocation = null;
        Global.LOCATION_SUCCESS_TAG = false;
        Global.LOCATION_FAIL_TAG = false;
        OkGoHelper.setUserId(null);
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks from a task on the main thread; run it before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Screens left open (and their timers) must not reach into the next test.
        AppApplication.getInstance().exit();
        server.stop(0);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; network replies arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that the activity starts, waiting for it. */
    protected static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps the view and returns the screen it opens, checked to be the expected one. */
    protected static Intent tap(Activity activity, int id, Class<?> expected) {
        activity.findViewById(id).performClick();
        Intent next = nextScreen(activity);
        assertEquals(expected.getName(), screen(next));
        return next;
    }

    /** Taps the view and starts the screen it opens, checked to be the expected one. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return start(expected, tap(from, id, expected));
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row at this position of a list, once loaded and scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Logs in through LoginActivity, as the user does, and returns the screen that opens. */
    protected static String loginAs(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_ok).performClick();
        return screen(nextScreen(login));
    }

    /** Logs the seeded user in. */
    protected static void login() {
        loginAs(PHONE, PASSWORD);
    }

    /** The device reports this position to whoever listens for it. */
    protected static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device a location fix and lets the app's own location client take it. */
    protected static void locateAt(double latitude, double longitude) {
        moveTo(latitude, longitude);
        AppApplication.getInstance().mLocationClient.startLocation();
        waitUntil(() -> Global.localAmapLocation != null);
    }

    /** Answers the picker or camera the screen opened with a 24x16 PNG in the cache dir. */
    protected static void pickPicture(Activity screen) throws Exception {
        File file = new File(app().getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void collect(View view, ArrayList<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /** In the open province/city picker, turns to the given rows and confirms. */
    protected static void pickArea(int province, int city) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(province);
        shadowOf(pickers.get(0)).getOnValueChangeListener().onValueChange(pickers.get(0), 0, province);
        pickers.get(1).setValue(city);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the device offer a speech recogniser. */
    protected static void offerRecogniser() {
        ComponentName service = new ComponentName(app(), "RecognitionStandIn");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** The latest speech recogniser hears the phrase. */
    protected static void hear(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
