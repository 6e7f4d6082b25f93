/*
 * Robolectric tests for finding a destination, listing parking lots near it, the motor and
 * non-motor parking lists, GPS navigation and the distance formatter. Screens are started directly
 * with the extras their callers pass, after login and a faked device location, and each test
 * checks the intent the screen starts next, usually GPSNaviActivity with its start and end
 * coordinates. Voice tests offer a device recogniser first; the heard field keeps the recogniser
 * already used, so each phrase goes to a new listening session. The last test compares
 * FormatDistance with Android's distanceBetween and checks its metre and kilometre text.
 */
package com.example.xunchewei;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.xunchewei.activity.FindParkingActivity;
import com.example.xunchewei.activity.GasOilPayActivity;
import com.example.xunchewei.activity.ParkingActivity;
import com.example.xunchewei.activity.ParkingListActivity;
import com.example.xunchewei.activity.ParkingLotListActivity;
import com.example.xunchewei.adapter.ParkAdapter;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.info.ParkInfo;
import com.example.xunchewei.model.GasStation;
import com.example.xunchewei.uitls.Config;
import com.example.xunchewei.utils.FormatDistance;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40-44: find parking, parking near the destination, parking lists, navigation. */
public class ParkingTest extends AppTestBase {
    // 天安门广场 (pois.txt); the seed has one lot within 3 km of it, 天安门东停车场
    private static final double TAM_LAT = 39.903740, TAM_LNG = 116.397827;
    /**
     * The recogniser that took the previous phrase; null until say first runs, so the first phrase
     * only needs a recogniser that has started listening.
     */
    private SpeechRecognizer heard;

    /** ParkingActivity as FindParkingActivity opens it for a chosen place. */
    private static ParkingActivity parkingNear(String name, double lat, double lng) {
        // The start coordinates come from Global.localAmapLocation, so locateAt must run first;
        // the keys match those checked on FindParkingActivity's intent in the first test.
        Intent intent = new Intent(app(), ParkingActivity.class)
                .putExtra("endName", name)
                .putExtra("startLatitude", Global.localAmapLocation.getLatitude())
                .putExtra("startLongitude", Global.localAmapLocation.getLongitude())
                .putExtra("endLatitude", lat)
                .putExtra("endLongitude", lng);
        return start(ParkingActivity.class, intent);
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view through the adapter and hands it to performItemClick, so the item
        // click listener runs without the list having laid out rows; the id passed is the
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The device recogniser hears the phrase once the screen listens. */
    private void say(String phrase) {
        // Needs a recogniser other than the last one used, and one given an intent; without the
        // first check a second phrase could go to the session that has already finished.
        waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != heard
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null);
        heard = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        hear(phrase);
    }

    private static String spoken() {
        // Null when no TextToSpeech exists yet, so waits that poll spoken() do not throw.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void findParkingSearchesAndOpensParkingOrNavigation() {
        login();
        locateAt(39.9087, 116.3975);
        FindParkingActivity find = start(FindParkingActivity.class, new Intent(app(), FindParkingActivity.class).putExtra("skipType", 0));
        // An empty keyword first, then a keyword with no match, then one with four matches.
        find.findViewById(R.id.search_btn).performClick();
        waitForToast("请输入目的地");
        ((EditText) find.findViewById(R.id.keyword_et)).setText("没有的地方");
        find.findViewById(R.id.search_btn).performClick();
        waitForToast("没有找到相关地点");

        ((EditText) find.findViewById(R.id.keyword_et)).setText("北京");
        find.findViewById(R.id.search_btn).performClick();
        ListView list = find.findViewById(R.id.poi_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Rows are numbered from 1 and show the name, then the address on a second line.
        assertEquals("1. 北京站\n北京市东城区毛家湾胡同甲13号", list.getAdapter().getItem(0));
        MapView map = find.findViewById(R.id.map_view);
        // The map holds one child view per result marker, so four results give four children.
        assertEquals(4, map.getChildCount());
        // Row 1 is the second result; its name and coordinates go on as the end, and the located
        // device as the start.
        clickRow(list, 1);
        Intent parking = nextScreen(find);
        assertEquals(ParkingActivity.class.getName(), screen(parking));
        assertEquals("北京西站", parking.getStringExtra("endName"));
        assertEquals(39.894955, parking.getDoubleExtra("endLatitude", 0), 1e-6);
        assertEquals(39.9087, parking.getDoubleExtra("startLatitude", 0), 1e-6);

        // With skipType 2 a tapped marker starts navigation to the place, where skipType 0 opened
        // the parking screen.
        FindParkingActivity navi = start(FindParkingActivity.class, new Intent(app(), FindParkingActivity.class).putExtra("skipType", 2));
        ((EditText) navi.findViewById(R.id.keyword_et)).setText("天安门");
        navi.findViewById(R.id.search_btn).performClick();
        MapView naviMap = navi.findViewById(R.id.map_view);
        waitUntil(() -> naviMap.getChildCount() == 1);
        naviMap.getChildAt(0).performClick();
        Intent route = nextScreen(navi);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        assertEquals(TAM_LNG, route.getDoubleExtra("endLongitude", 0), 1e-6);
    }

    @Test
    public void parkingNearDestinationListsLotsAndNavigates() {
        login();
        locateAt(39.9087, 116.3975);
        // The voice test below leaves this unset and hears results spoken; here the list and the
        // dialog are driven by touch.
        SpUtils.put(app(), "USER_LOGIN_IS_OPEN", "Close");
        ParkingActivity parking = parkingNear("天安门广场", TAM_LAT, TAM_LNG);
        TextView count = parking.findViewById(R.id.tv_number);
        // Only one seeded lot lies within 3 km of the square, so the count is 1.
        waitUntil(() -> "找到1条结果".equals(count.getText().toString()));
        assertEquals("天安门广场", text(parking, R.id.et_name));
        ListView list = parking.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.天安门东停车场", text(row, R.id.parkName));
        assertEquals("498m", text(row, R.id.tv_parkDistance));
        clickRow(list, 0);
        Intent route = nextScreen(parking);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        // The end is the lot's own position and the start the located device, not the square.
        assertEquals(39.9075, route.getDoubleExtra("endLatitude", 0), 1e-6);
        assertEquals(39.9087, route.getDoubleExtra("startLatitude", 0), 1e-6);

        // the numbered marker's window leads to the same lot
        parking = parkingNear("天安门广场", TAM_LAT, TAM_LNG);
        MapView map = parking.findViewById(R.id.map_view);
        // Child 1 is the lot's numbered marker; tapping it adds the info window as child 2.
        waitUntil(() -> map.getChildCount() == 2);
        map.getChildAt(1).performClick();
        View window = map.getChildAt(2);
        assertEquals("天安门东停车场", text(window, R.id.tv_marker_name));
        window.performClick();
        assertEquals(116.4010, nextScreen(parking).getDoubleExtra("endLongitude", 0), 1e-6);

        // The title-bar right button opens the full lot list with type 1.
        parking.findViewById(R.id.ll_title_right).performClick();
        Intent lots = nextScreen(parking);
        assertEquals(ParkingListActivity.class.getName(), screen(lots));
        assertEquals("1", lots.getStringExtra("type"));
    }

    @Test
    public void lotRequestThatCannotConnectShowsTheError() {
        locateAt(39.9087, 116.3975);
        // With the server unreachable the lot request fails and a toast shows the failure after
        // its prefix.
        Config.url = NOWHERE;
        parkingNear("天安门广场", TAM_LAT, TAM_LNG);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络请求失败："));
    }

    @Test
    public void recycledLotRowShowsNothingOfTheLotBefore() {
        // The second lot has only a name; its other fields stay null after parsing.
        ArrayList<ParkInfo> lots = new ArrayList<>();
        lots.add(new Gson().fromJson("{name:'天安门东停车场',overseat:'5',allseat:'100',distance:'498m',where:'北京市东城区东长安街 6 号'}", ParkInfo.class));
        lots.add(new Gson().fromJson("{name:'王府井停车场'}", ParkInfo.class));
        ListView list = new ListView(app());
        ParkAdapter adapter = new ParkAdapter(app(), lots);
        // Row 1 reuses the view built for row 0 as convertView, so any field the adapter leaves
        // unset would still show the first lot's values.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("2.王府井停车场", text(row, R.id.parkName));
        // Joined so one assertion proves that seat count, distance and address are all empty.
        assertEquals("", text(row, R.id.tv_parkNumber) + text(row, R.id.tv_parkDistance) + text(row, R.id.parkAddress));
    }

    @Test
    public void noLotsNearDestinationOffersContinueOrBack() {
        login();
        locateAt(39.9087, 116.3975);
        SpUtils.put(app(), "USER_LOGIN_IS_OPEN", "Close");
        // No seeded lot lies near the airport, so a dialog offers to continue navigating or to go
        // back.
        ParkingActivity parking = parkingNear("首都国际机场", 40.079850, 116.603110);
        // Also waits for tv_content, so the wait ends on the prompt dialog and not on another
        // dialog without that view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("抱歉没有找到附近停车场,是否继续导航", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // In this layout tv_sex_woman continues to navigation and tv_sex_man goes back, as the two
        // halves of the test show.
        dialog.findViewById(R.id.tv_sex_woman).performClick();
        Intent route = nextScreen(parking);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        assertEquals(40.079850, route.getDoubleExtra("endLatitude", 0), 1e-6);
        assertFalse(dialog.isShowing());

        parking = parkingNear("首都国际机场", 40.079850, 116.603110);
        // Must be a new dialog, since the first one, though dismissed, stays the latest until
        // another is made.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_man).performClick();
        assertTrue(parking.isFinishing());
        // Going back finishes the screen without starting navigation.
        assertNull(shadowOf(parking).getNextStartedActivity());
    }

    @Test
    public void spokenChoicesPickALotOrContinue() throws Exception {
        // Offered before the screen starts, so there is a recogniser when ParkingActivity begins
        // to listen.
        offerRecogniser();
        login();
        locateAt(39.9087, 116.3975);
        ParkingActivity parking = parkingNear("天安门广场", TAM_LAT, TAM_LNG);
        // The prompt reads the count, then each lot with its spoken number and free seats, then
        // asks for a number; the phrase then picks lot one.
        waitUntil(() -> "找到1条结果，，一，天安门东停车场，，剩余车位5个,，请按序号选择。".equals(spoken()));
        say("目的地一");
        Intent route = nextScreen(parking);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        assertEquals(39.9075, route.getDoubleExtra("endLatitude", 0), 1e-6);

        parking = parkingNear("首都国际机场", 40.079850, 116.603110);
        // With no lots the prompt asks for continue or back, and the spoken reply goes on to
        // navigate to the airport.
        waitUntil(() -> "附近停车场正在并网中，请讲继续或返回".equals(spoken()));
        say("继续");
        route = nextScreen(parking);
        assertEquals(40.079850, route.getDoubleExtra("endLatitude", 0), 1e-6);
    }

    @Test
    public void parkingLotListFiltersByCityAndNavigates() {
        login();
        locateAt(28.1960, 112.9770);
        // type 1 is the value the parking screen's title button passes.
        ParkingListActivity lots = start(ParkingListActivity.class, new Intent(app(), ParkingListActivity.class).putExtra("type", "1"));
        RecyclerView list = lots.findViewById(R.id.parking_recyclerview);
        View first = row(list, 0);
        // Seven lots in the located city before filtering; pickArea(1, 1) then picks a province
        // and city whose only lot is the one checked.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("五一广场停车场", text(first, R.id.parking_name_tv));
        assertEquals("空余车位 14/40", text(first, R.id.parking_seat_tv));

        lots.findViewById(R.id.city_tv).performClick();
        pickArea(1, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("湖南省", text(lots, R.id.province_tv));
        assertEquals("株洲市", text(lots, R.id.city_tv));
        assertEquals("天元广场停车场", text(row, R.id.parking_name_tv));
        row.performClick();
        Intent route = nextScreen(lots);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        assertEquals(27.8280, route.getDoubleExtra("endLatitude", 0), 1e-6);
        // The start is the located device, not the city picked.
        assertEquals(28.1960, route.getDoubleExtra("startLatitude", 0), 1e-6);
    }

    @Test
    public void nonMotorParkingListFiltersByCityAndNavigates() {
        login();
        locateAt(28.1960, 112.9770);
        ParkingLotListActivity lots = start(ParkingLotListActivity.class);
        RecyclerView list = lots.findViewById(R.id.parking_recyclerview);
        View first = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("五一广场非机动车停车点", text(first, R.id.parking_name_tv));
        assertEquals("首小时1元，之后每小时0.5元", text(first, R.id.parking_price_tv));
        // Distances of 1 km or more show one decimal and km, as displayDistance is checked to do
        // below.
        assertEquals("5.0km", text(row(list, 1), R.id.parking_distance_tv));

        // Here the province field opens the picker, where the motor list used the city field.
        lots.findViewById(R.id.province_tv).performClick();
        pickArea(1, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("株洲火车站停车点", text(row, R.id.parking_name_tv));
        row.performClick();
        Intent route = nextScreen(lots);
        assertEquals(GPSNaviActivity.class.getName(), screen(route));
        assertEquals(27.8360, route.getDoubleExtra("endLatitude", 0), 1e-6);
    }

    /**
     * A fixed start at the point the arrival test locates the device, and the given end.
     */
    private static Intent naviIntent(double endLat, double endLng) {
        return new Intent(app(), GPSNaviActivity.class)
                .putExtra("startLatitude", 28.1960).putExtra("startLongitude", 112.9770)
                .putExtra("endLatitude", endLat).putExtra("endLongitude", endLng);
    }

    @Test
    public void navigationArrivesAndOpensPayScreenWhenAsked() {
        locateAt(28.1960, 112.9770);
        GasStation station = new GasStation();
        station.id = "2";
        station.stationName = "芙蓉中路加油站";
        GPSNaviActivity navi = start(GPSNaviActivity.class, naviIntent(28.2050, 112.9860)
                .putExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 2).putExtra("gasStationDetail", station));
        // A point short of the end starts nothing; the next point, about 15 m from the end, counts
        // as arrival and opens the pay screen.
        moveTo(28.2000, 112.9800);
        assertNull(shadowOf(navi).getNextStartedActivity());
        moveTo(28.2051, 112.9861);
        Intent pay = nextScreen(navi);
        assertEquals(GasOilPayActivity.class.getName(), screen(pay));
        assertEquals("芙蓉中路加油站", ((GasStation) pay.getSerializableExtra("gasStationDetail")).stationName);

        // a caller that asked for no pay screen: arriving opens nothing
        GPSNaviActivity plain = start(GPSNaviActivity.class, naviIntent(28.1958, 112.9772));
        // Arrives exactly at the end; without FROM_CAR_BEAUTY_OR_GAS_STATION nothing starts and no
        // dialog stays open.
        moveTo(28.1958, 112.9772);
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void navigationWithGpsOffAsksToOpenSettings() {
        // GPS is switched off before the screen starts, so its check finds the provider disabled.
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GPSNaviActivity navi = start(GPSNaviActivity.class, naviIntent(28.2050, 112.9860));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Collects the message view first and the confirm button second, so found.get(1) is the
        // button.
        dialog.getWindow().getDecorView().findViewsWithText(found, "没有打开GPS，是否进行设置？", View.FIND_VIEWS_WITH_TEXT);
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        found.get(1).performClick();
        // The settings screen is started for a result, and the dialog closes when confirm is
        // pressed.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(navi).getNextStartedActivityForResult().intent.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formatDistanceGivesMetresAndReadableText() {
        // one degree along a meridian on a 6371 km sphere
        assertEquals(111195, FormatDistance.getDistance(28.0, 112.0, 29.0, 112.0), 1);
        // The same point twice must give exactly zero.
        assertEquals(0, FormatDistance.getDistance(TAM_LAT, TAM_LNG, TAM_LAT, TAM_LNG), 0);
        float[] android = new float[1];
        Location.distanceBetween(TAM_LAT, TAM_LNG, 39.9075, 116.4010, android);
        // Allowed to differ from Android's ellipsoid result by 0.5%, room for a sphere's error
        // over a few hundred metres.
        assertEquals(android[0], FormatDistance.getDistance(TAM_LAT, TAM_LNG, 39.9075, 116.4010), android[0] * 0.005);

        TextView view = new TextView(app());
        // 999 stays in metres, 1000 turns into 1.0km, and 12345 gives 12.3km, one decimal place.
        FormatDistance.displayDistance(view, 999);
        assertEquals("999m", view.getText().toString());
        FormatDistance.displayDistance(view, 1000);
        assertEquals("1.0km", view.getText().toString());
        FormatDistance.displayDistance(view, 12345);
        assertEquals("12.3km", view.getText().toString());
    }
}
