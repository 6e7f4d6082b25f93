package com.example.xunchewei;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.xunchewei.gaode.GPSNaviActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the fuel, car beauty and order tests. */
abstract class ShopTestBase extends AppTestBase {

    /** Clicks the view that shows this label. */
    static void click(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Selects a tab and returns the list of the page it shows. */
    static RecyclerView tabList(FragmentActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil(() -> page.getView() != null);
        return page.getView().findViewById(R.id.station_recyclerview);
    }

    /** Runs the navigation the intent asks for, drives to its end point and returns the screen opened on arrival. */
    static Intent arriveAt(Intent navigation) {
        GPSNaviActivity navi = start(GPSNaviActivity.class, navigation);
        assertNull(shadowOf(navi).getNextStartedActivity());
        moveTo(navigation.getDoubleExtra("endLatitude", 0), navigation.getDoubleExtra("endLongitude", 0));
        return nextScreen(navi);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
