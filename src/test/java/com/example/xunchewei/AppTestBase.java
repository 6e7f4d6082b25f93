package com.example.xunchewei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on the port of Api.BASE_URL, with no one logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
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

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seeded user in through LoginActivity, as the user does. */
    protected static void login() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_ok).performClick();
        nextScreen(login);
    }

    /** Gives the device a location fix and lets the app's own location client take it. */
    protected static void locateAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        AppApplication.getInstance().mLocationClient.startLocation();
        waitUntil(() -> Global.localAmapLocation != null);
    }
}
