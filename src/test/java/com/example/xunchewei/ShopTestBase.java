package com.example.xunchewei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.xunchewei.gaode.GPSNaviActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the fuel, car beauty and order tests. */
abstract class ShopTestBase extends AppTestBase {

    /** The row at this position of a list, once loaded and scrolled into view. */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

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
        Location end = new Location(LocationManager.GPS_PROVIDER);
        end.setLatitude(navigation.getDoubleExtra("endLatitude", 0));
        end.setLongitude(navigation.getDoubleExtra("endLongitude", 0));
        end.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(end);
        return nextScreen(navi);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
