/*
 * A single Robolectric test runs the app's launch from its host and prints the first real screen
 * instead of asserting anything. The server comes up first, the launcher activity is built from
 * the manifest, and the main looper is idled in small steps so the launcher's timer can fire. The
 * intent it starts is then built into an activity, and the visible text of that activity is
 * dumped.
 */
package com.example.xunchewei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xunchewei.utils.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host: Robolectric stands in for the device. Starts the stand-in server,
 * launches the manifest's launcher activity, lets its 2 s timer run and prints the screen that opens.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is read from Api.BASE_URL so the server listens where the app sends its
        // requests.
        StandInServer.start(new URL(Api.BASE_URL).getPort());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the launcher through create, start and resume, which schedules its timer.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Up to 100 rounds of 50 ms, about 5 s in all. Each round idles the main looper so posted
        // delayed work can run, and the loop ends at the first activity started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Hidden views are skipped together with everything inside them. Non-empty TextView text is
     * printed in depth-first order, and groups are entered after their own text check.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
