/*
 * Robolectric tests for the car beauty shop list, the car beauty order form, the order list with
 * its fuel and car beauty tabs, and where that list stops paging. Helpers from ShopTestBase locate
 * the device, fetch rows from RecyclerViews and pager tabs, and play out arrival at the end of a
 * navigation. Each test starts a screen, acts on it and checks the intent it starts next, usually
 * the payment screen with its extras. The paging test posts orders straight to the test server
 * over OkHttp before the screen loads, so its counts assume the seed holds one fuel order for
 * member 1.
 */
package com.example.xunchewei;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.xunchewei.activity.CarBeautyActivity;
import com.example.xunchewei.activity.CarBeautyPayActivity;
import com.example.xunchewei.activity.GasPaySelectTypeActivity;
import com.example.xunchewei.activity.MyOrderActivity;
import com.example.xunchewei.gaode.GPSNaviActivity;
import com.example.xunchewei.model.CarBeauty;
import com.example.xunchewei.model.GasOrder;
import com.example.xunchewei.utils.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Jobs 37-39: car beauty shops, the car beauty order, my orders; and where paging ends. */
public class OrdersTest extends ShopTestBase {

    /** Shop 1 of the seed, as the navigation hands it on. */
    private static CarBeautyPayActivity beautyOrder() {
        // Built by hand with the fields the pay screen shows, and passed as a Serializable under
        // carBeautyDetail, the same key the navigation's pay intent carries.
        CarBeauty shop = new CarBeauty();
        shop.id = 1;
        shop.beautyName = "七仙女汽车美容店";
        shop.discountMoney = 5.5;
        return start(CarBeautyPayActivity.class, new Intent(app(), CarBeautyPayActivity.class).putExtra("carBeautyDetail", shop));
    }

    @Test
    public void beautyShopRowNavigatesAndArrivalOpensPay() {
        // The device is placed among the seeded shops so that shop 1 comes first in the list.
        locateAt(28.1960, 112.9770);
        CarBeautyActivity shops = start(CarBeautyActivity.class);
        View nearest = row((RecyclerView) shops.findViewById(R.id.car_beauty_recyclerview), 0);
        assertEquals("七仙女汽车美容店", text(nearest, R.id.beauty_name_tv));
        assertEquals("优惠5.5元", text(nearest, R.id.beauty_discount_tv));
        nearest.performClick();
        Intent navigation = nextScreen(shops);
        assertEquals(GPSNaviActivity.class.getName(), navigation.getComponent().getClassName());
        // arriveAt returns the intent started on arriving; it must be the pay screen, carrying the
        // same shop.
        Intent pay = arriveAt(navigation);
        assertEquals(CarBeautyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("七仙女汽车美容店", ((CarBeauty) pay.getSerializableExtra("carBeautyDetail")).beautyName);
    }

    @Test
    public void beautyOrderPaysTotalLessDiscountThenPaymentScreen() {
        login();
        CarBeautyPayActivity pay = beautyOrder();
        assertEquals("共计优惠了5.5元", text(pay, R.id.order_total_discount_tv));
        // An empty total is rejected with a prompt before any order is placed.
        click(pay, "立即支付");
        waitForToast("请输入优惠前总价");
        ((EditText) pay.findViewById(R.id.order_total_money_tv)).setText(".");
        click(pay, "立即支付");
        waitForToast("请输入优惠前总价");
        // 20.125 - 5.5 = 14.625 exactly; the two-decimal format rounds it half-even
        ((EditText) pay.findViewById(R.id.order_total_money_tv)).setText("20.125");
        assertEquals("14.62", text(pay, R.id.real_pay_count_tv));
        click(pay, "立即支付");
        Intent next = nextScreen(pay);
        waitForToast("下单成功");
        GasPaySelectTypeActivity select = start(GasPaySelectTypeActivity.class, next);
        assertEquals("七仙女汽车美容店", text(select, R.id.car_beauty_name_tv));
        assertEquals("¥ 14.62", text(select, R.id.beauty_order_pay_money_tv));
        // The fuel-station payment option is hidden when the order comes from a car beauty shop.
        assertEquals(View.GONE, select.findViewById(R.id.pay_by_gas_station_ll).getVisibility());
    }

    @Test
    public void myOrdersByTabOpenTheirPayment() {
        login();
        MyOrderActivity orders = start(MyOrderActivity.class);
        // Tab 0 lists fuel orders and tab 1 car beauty orders; a row opens payment with
        // FROM_CAR_BEAUTY_OR_GAS_STATION 2 for fuel and 1 for car beauty, and the 0 default fails
        // both checks.
        View fuel = row(tabList(orders, 0), 0);
        assertEquals("五一大道加油站", text(fuel, R.id.order_from_name_tv));
        assertEquals("¥ 269.2", text(fuel, R.id.order_real_pay_tv));
        fuel.performClick();
        Intent pay = nextScreen(orders);
        assertEquals(GasPaySelectTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 0));
        assertEquals("201801010000003", ((GasOrder) pay.getSerializableExtra("gasOrderDetail")).orderNo);

        View beauty = row(tabList(orders, 1), 0);
        assertEquals("七仙女汽车美容店", text(beauty, R.id.order_from_name_tv));
        beauty.performClick();
        pay = nextScreen(orders);
        assertEquals(1, pay.getIntExtra("FROM_CAR_BEAUTY_OR_GAS_STATION", 0));
        assertEquals("201801010000004", ((GasOrder) pay.getSerializableExtra("gasOrderDetail")).orderNo);
    }

    @Test
    public void myOrdersKeepTheirTypeAfterTheScreenIsRecreated() {
        login();
        // recreate() rebuilds the activity; instantiateItem then gives the fragment now at
        // position 0, whose first row must still be the fuel order.
        ViewPager pager = Robolectric.buildActivity(MyOrderActivity.class).setup().recreate().get().findViewById(R.id.viewPager);
        Fragment fuel = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // The fragment's view exists only once it has been created, so the rows can be read only
        // after this wait.
        waitUntil(() -> fuel.getView() != null);
        assertEquals("五一大道加油站", text(row(fuel.getView().findViewById(R.id.station_recyclerview), 0), R.id.order_from_name_tv));
    }

    @Test
    public void aFullPageLoadsMoreAndAShortPageEndsIt() throws IOException {
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < 12; i++) {   // with the seeded one, 13 fuel orders of the user
            // Posts to the save-order API as member 1; execute().close() releases each response so
            // connections are not left open.
            client.newCall(new Request.Builder().url(Api.SAVE_ORDER).post(new FormBody.Builder()
                    .add("memberId", "1").add("type", "1").add("relaId", "2").build()).build()).execute().close();
        }
        login();
        RecyclerView list = tabList(start(MyOrderActivity.class), 0);
        // Twelve rows are one full page, so 12 of the 13 orders show until more are requested.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Reaching row 11, the last of the page, asks for page 2, which holds the one remaining
        // order.
        row(list, 11);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // The loading dialog of the second request; any further request would show a newer dialog.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        row(list, 12);
        // Scrolling past a short last page must not ask again: the latest dialog must be the same
        // object and the count must stay 13.
        list.scrollBy(0, 200);
        waitUntil(() -> true);
        assertSame(lastLoading, ShadowDialog.getLatestDialog());
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
