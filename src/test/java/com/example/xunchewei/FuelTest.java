/*
 * Drives the fuel screens end to end on seeded data: the station list, navigation to a station,
 * the station detail and its tabs, the fuel order, the rating and the two payment screens. Every
 * test builds its screen through the base class helpers and then reads views or the next started
 * Intent. Most tests use the location set by locateAt and the login made by login(). The station
 * list, detail and order screens receive the GasStation from station1() under the extra
 * "gasStationDetail". An order then reaches the rating screen as "gasOrderDetail", and a rating
 * leads on to the payment screen.
 */
package com.example.xunchewei;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.xunchewei.activity.GasCommentActivity;
import com.example.xunchewei.activity.GasDetailActivity;
import com.example.xunchewei.activity.GasOilPayActivity;
import com.example.xunchewei.activity.GasParkPayActivity;
import com.example.xunchewei.activity.GasPaySelectTypeActivity;
import com.example.xunchewei.activity.GasStationListActivity;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.model.GasStation;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 30-36: gas stations, navigation to one, its detail, the fuel order, the rating, payment, parking fee. */
public class FuelTest extends ShopTestBase {

    /**
     * The station list screen keeps its rows in this RecyclerView; the tests here read station
     * names and counts from it.
     */
    private static RecyclerView stations(GasStationListActivity screen) {
        return screen.findViewById(R.id.station_recyclerview);
    }

    /** Station 1 of the seed, as the list hands it on. */
    private static GasStation station1() {
        // Only id, name, star and discount are filled, and the asserted texts rely on these
        // values: "4.5" for star, and 0.5 a litre for discount in the totals test.
        GasStation s = new GasStation();
        s.id = "1";
        s.stationName = "五一大道加油站";
        s.star = 4.5;
        s.discountPrice = 0.5;
        return s;
    }

    private static GasOilPayActivity fuelOrder() {
        // The order screen gets the station the same way the navigation arrival hands it on, so
        // its discount comes from station1().
        return start(GasOilPayActivity.class, new Intent(app(), GasOilPayActivity.class).putExtra("gasStationDetail", station1()));
    }

    @Test
    public void stationsNearbyThenFilteredByPickedCity() {
        // The rows and their order depend on this point: 五一大道 comes first and 芙蓉中路 second among
        // the six stations.
        locateAt(28.1960, 112.9770);
        GasStationListActivity screen = start(GasStationListActivity.class);
        RecyclerView list = stations(screen);
        assertEquals("五一大道加油站", text(row(list, 0), R.id.gas_station_name));
        assertEquals("芙蓉中路加油站", text(row(list, 1), R.id.gas_station_name));
        assertEquals(6, list.getAdapter().getItemCount());

        // The province wheel can only be picked once both seeded provinces have loaded, so the
        // test waits before opening the picker.
        waitUntil(() -> screen.provinceList.size() == 2);
        screen.findViewById(R.id.province_tv).performClick();
        // the user turns the province wheel to 湖南省, then the city wheel to its second city
        pickArea(1, 1);
        // Filtering by city is asynchronous, so the test waits until the list shrinks to the one
        // station in 株洲市.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("湖南省", text(screen, R.id.province_tv));
        assertEquals("株洲市", text(screen, R.id.city_tv));
        assertEquals("天元加油站", text(row(list, 0), R.id.gas_station_name));
    }

    @Test
    public void rowTapNavigatesAndArrivalOpensFuelOrder() {
        locateAt(28.1960, 112.9770);
        GasStationListActivity screen = start(GasStationListActivity.class);
        // A tap on the whole row, not on its detail link, starts navigation to that station.
        row(stations(screen), 1).performClick();
        Intent navigation = nextScreen(screen);
        assertEquals(GPSNaviActivity.class.getName(), navigation.getComponent().getClassName());
        // arriveAt takes the navigation Intent and returns the screen opened on arrival, which
        // must carry the same station as the tapped row.
        Intent pay = arriveAt(navigation);
        assertEquals(GasOilPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("芙蓉中路加油站", ((GasStation) pay.getSerializableExtra("gasStationDetail")).stationName);
    }

    @Test
    public void stationDetailShowsStationAndItsTabs() {
        // The latitude differs from the other tests, and the "667m" distance asserted below is
        // measured from this point.
        locateAt(28.1900, 112.9770);
        GasStationListActivity screen = start(GasStationListActivity.class);
        // Only the detail link inside the row opens the detail screen, because a tap on the row
        // itself navigates.
        row(stations(screen), 0).findViewById(R.id.gas_station_detail_tv).performClick();
        GasDetailActivity detail = start(GasDetailActivity.class, nextScreen(screen));
        assertEquals("五一大道加油站", text(detail, R.id.gas_station_name));
        assertEquals("4.5", text(detail, R.id.gas_station_star_tv));
        assertEquals("¥ 7.23", text(detail, R.id.oil_old_price_tv));
        assertEquals("667m", text(detail, R.id.gas_station_distance_tv));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals("车友评价", tabs.getTabAt(2).getText());

        // tabList returns the list shown on a given tab: 0 holds orders with three rows, 1 regular
        // customers with one, and 2 reviews with two.
        RecyclerView orders = tabList(detail, 0);
        assertEquals("车友小王", text(row(orders, 0), R.id.user_name_tv));
        assertEquals(3, orders.getAdapter().getItemCount());
        RecyclerView regulars = tabList(detail, 1);
        assertEquals("2次", text(row(regulars, 0), R.id.order_count_tv));
        assertEquals(1, regulars.getAdapter().getItemCount());
        RecyclerView reviews = tabList(detail, 2);
        assertEquals("优惠实在。", text(row(reviews, 0), R.id.comment_content_tv));
        assertEquals(2, reviews.getAdapter().getItemCount());
    }

    @Test
    public void stationDetailTabsStillLoadAfterTheScreenIsRecreated() {
        // recreate() destroys and rebuilds the detail screen, so the pager and its fragments are
        // restored rather than created fresh.
        ViewPager pager = Robolectric.buildActivity(GasDetailActivity.class, new Intent(app(), GasDetailActivity.class)
                .putExtra("gasStationDetail", station1())).setup().recreate().get().findViewById(R.id.viewPager);
        // instantiateItem hands back the restored fragment for page 0; its view may still be null
        // until the looper runs, hence the wait.
        Fragment orders = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitUntil(() -> orders.getView() != null);
        assertEquals("车友小王", text(row(orders.getView().findViewById(R.id.station_recyclerview), 0), R.id.user_name_tv));
    }

    @Test
    public void fuelOrderChecksThenSavesAndOpensRating() {
        // The order is saved to the server for the logged-in user.
        login();
        GasOilPayActivity pay = fuelOrder();
        RecyclerView grades = pay.findViewById(R.id.oil_num_recycleview);
        RecyclerView guns = pay.findViewById(R.id.oil_gun_recycleview);
        // the seed lists gun 1#92 twice; the second button is still gun 2#95 with its own record
        assertEquals("油枪2#95", ((TextView) row(guns, 1)).getText().toString());
        // The checks run in a fixed order, grade first, then gun, then quantity. Each toast must
        // appear before the next field is filled.
        click(pay, "确认订单");
        waitForToast("请选择油品！");
        row(grades, 1).performClick();
        click(pay, "确认订单");
        waitForToast("请选择油枪！");
        row(guns, 1).performClick();
        click(pay, "确认订单");
        waitForToast("请输入加油数量");
        ((EditText) pay.findViewById(R.id.oil_count_tv)).setText("20");
        click(pay, "确认订单");
        // The Intent is read before the success toast is awaited, so the rating screen launch is
        // captured regardless of toast timing.
        Intent rate = nextScreen(pay);
        waitForToast("下单成功");
        assertEquals(GasCommentActivity.class.getName(), rate.getComponent().getClassName());
        GasOrder order = (GasOrder) rate.getSerializableExtra("gasOrderDetail");
        assertEquals("2#95", order.oilGun);
        // A delta of 0 demands the exact double 144.4 for 20 litres on gun 2#95.
        assertEquals(144.4, order.payMoney, 0);
    }

    @Test
    public void fuelTotalsFollowTheGunAndRoundHalfEven() {
        GasOilPayActivity pay = fuelOrder();
        RecyclerView guns = pay.findViewById(R.id.oil_gun_recycleview);
        View firstGun = row(guns, 0);
        EditText litres = pay.findViewById(R.id.oil_count_tv);
        litres.setText("12.5");
        // With litres typed but no gun chosen there is no price yet, so the pay field stays empty.
        assertEquals("", text(pay, R.id.real_pay_count_tv));
        // Worked example: the total is 7.23 × 12.5 = 90.375, which rounds to 90.38. The discount
        // is 0.5 × 12.5 = 6.25. The pay is 6.73 × 12.5 = 84.125, and half-even rounding gives
        // 84.12, whereas 90.38 − 6.25 would give 84.13.
        firstGun.performClick();
        // 7.23 and 0.5 a litre: the pay is rounded from (price - discount) * litres, not total - discount
        assertTotals(pay, "90.38", "6.25", "84.12");
        row(guns, 2).performClick();
        assertEquals("每升优惠0.6元", text(pay, R.id.discount_price_tv));
        // Choosing a gun also selects the grade row that matches it, here row 2.
        assertTrue(row((RecyclerView) pay.findViewById(R.id.oil_num_recycleview), 2).isSelected());
        assertTotals(pay, "108.12", "7.50", "100.63");
        // Changing the litres recomputes all three totals at once, without another gun tap.
        litres.setText("2.5");
        assertTotals(pay, "21.62", "1.50", "20.12");
        // A lone "." is not a number, so the totals keep their last values, and the order is still
        // refused as having no quantity.
        litres.setText(".");
        assertTotals(pay, "21.62", "1.50", "20.12");
        click(pay, "确认订单");
        waitForToast("请输入加油数量");
    }

    /**
     * The discount label carries two spaces after ¥, and the total and pay fields hold bare
     * numbers.
     */
    private static void assertTotals(GasOilPayActivity pay, String total, String discount, String payMoney) {
        assertEquals(total, text(pay, R.id.order_total_money_tv));
        assertEquals("共计优惠¥  " + discount + "元", text(pay, R.id.order_total_discount_tv));
        assertEquals(payMoney, text(pay, R.id.real_pay_count_tv));
    }

    @Test
    public void ratingNeedsStarsThenShowsUnderReviews() {
        login();
        // An empty order is enough here; the test checks the rating flow and the review text, not
        // the order fields.
        GasOrder order = new GasOrder();
        GasCommentActivity rate = start(GasCommentActivity.class, new Intent(app(), GasCommentActivity.class)
                .putExtra("gasStationDetail", station1()).putExtra("gasOrderDetail", order));
        // Submitting with no stars is refused before anything else is checked.
        click(rate, "提交");
        waitForToast("打个分呗！");
        ((RatingBar) rate.findViewById(R.id.comment_star)).setRating(4);
        ((EditText) rate.findViewById(R.id.comment_content_et)).setText("加油很快");
        click(rate, "提交");
        Intent next = nextScreen(rate);
        waitForToast("评价成功");
        assertEquals(GasPaySelectTypeActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen is started with the flag at 2, the same value the fuel payment test
        // passes in.
        assertEquals(2, next.getIntExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 0));

        // A fresh detail screen reloads the reviews, and the new one is expected first, under the
        // logged-in user's name.
        GasDetailActivity detail = start(GasDetailActivity.class,
                new Intent(app(), GasDetailActivity.class).putExtra("gasStationDetail", station1()));
        View review = row(tabList(detail, 2), 0);
        assertEquals("加油很快", text(review, R.id.comment_content_tv));
        assertEquals("测试用户", text(review, R.id.comment_user_name_tv));
    }

    @Test
    public void fuelPaymentNeedsStaffAndOpensChosenApp() {
        GasOrder order = new GasOrder();
        order.oilType = "95";
        order.oilGun = "2#95";
        order.payMoney = 144.4;
        GasPaySelectTypeActivity pay = start(GasPaySelectTypeActivity.class, new Intent(app(), GasPaySelectTypeActivity.class)
                .putExtra("gasOrderDetail", order).putExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 2));
        // oilType "95" is shown as "95#", and payMoney keeps a single decimal, "¥ 144.4", with no
        // padding to two places.
        assertEquals("95#", text(pay, R.id.oil_type_num_tv));
        assertEquals("¥ 144.4", text(pay, R.id.order_pay_money_tv));
        // Payment is gated in order: staff confirmation, then a chosen method, then the chosen app
        // being installed.
        click(pay, "去支付");
        waitForToast("请跟工作人员确认");
        pay.findViewById(R.id.order_check_tv).performClick();
        click(pay, "去支付");
        waitForToast("请选择支付方式");
        pay.findViewById(R.id.pay_by_weixin_iv).performClick();
        click(pay, "去支付");
        waitForToast("请先安装微信客户端");
        install("com.eg.android.AlipayGphone");
        pay.findViewById(R.id.pay_by_alipay_iv).performClick();
        click(pay, "去支付");
        assertEquals("alipays://", nextScreen(pay).getDataString());
    }

    @Test
    public void parkingFeeOpensChosenApp() {
        // The parking fee screen needs no extras and no login.
        GasParkPayActivity park = start(GasParkPayActivity.class);
        click(park, "去支付");
        waitForToast("请选择支付方式");
        // Union Pay only answers with a toast.
        park.findViewById(R.id.pay_by_unionpay_iv).performClick();
        waitForToast("正在建设中!");
        park.findViewById(R.id.pay_by_alipay_iv).performClick();
        click(park, "去支付");
        waitForToast("请先安装支付宝客户端");
        install("com.tencent.mm");
        park.findViewById(R.id.pay_by_weixin_iv).performClick();
        click(park, "去支付");
        assertEquals("weixin://", nextScreen(park).getDataString());
    }
}
