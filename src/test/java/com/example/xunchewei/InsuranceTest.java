/*
 * Tests the insurance screen, the car record form and the web pages opened from the main screen,
 * against seeded server data. A local click helper taps a view and then runs the main looper once.
 * assertPage checks the browser screen for a started Intent. typePlate works the custom plate
 * keyboard, which attaches as the last child of the content view, by finding each key through its
 * label. The form tests load a saved record, change it, save it and reopen it to read the stored
 * values back. They also read the raw server record to check that the uploaded licence photo is
 * stored.
 */
package com.example.xunchewei;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.xunchewei.activity.AppBrowserActivity;
import com.example.xunchewei.activity.CarInsurenceActivity;
import com.example.xunchewei.activity.CarInsurenceUploadActivity;
import com.example.xunchewei.activity.NewMainActivity;
import com.example.xunchewei.dialog.UploadingDialog;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.SpUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45-47: car insurance, the car record form and its checks, web pages. */
public class InsuranceTest extends AppTestBase {

    /** Taps a view; ButterKnife takes the next tap only after the main looper has run once. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page the way AppBrowserActivity is started and checks its title and loaded URL. */
    private static void assertPage(Intent page, String url, String title) {
        // screen() gives the target class name of the Intent. The browser is then actually started
        // with the same Intent, so its title and URL come from the extras the caller put in.
        assertEquals(AppBrowserActivity.class.getName(), screen(page));
        AppBrowserActivity browser = start(AppBrowserActivity.class, page);
        assertEquals(title, text(browser, R.id.title_tv));
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Taps the plate field and types the plate on the plate keyboard, deleting what is there first. */
    private static void typePlate(Activity form, String plate) {
        click(form, R.id.input_view);
        ViewGroup content = form.findViewById(android.R.id.content);
        // The plate keyboard is added on top of the screen's content, so it is taken as the
        // content view's last child.
        View keyboard = content.getChildAt(content.getChildCount() - 1);
        int old = text(form, R.id.input_view).length();
        // The loop runs old + plate.length() times. The first old presses hit "删除" and the rest
        // type one character each. Example: replacing "湘A12345" (7) with "京A54321" (7) gives 7
        // deletes, then 京, A, 5, 4, 3, 2, 1.
        for (int i = 0; i < old + plate.length(); i++) {
            ArrayList<View> keys = new ArrayList<>();
            keyboard.findViewsWithText(keys, i < old ? "删除" : plate.substring(i - old, i - old + 1), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        assertEquals(plate, text(form, R.id.input_view));
        // After the last key the keyboard is expected to have taken itself off the screen.
        assertTrue(keyboard.getParent() == null);
    }

    @Test
    public void carInsuranceShowsCompaniesAndOpensTheirWebsites() {
        CarInsurenceActivity screen = start(CarInsurenceActivity.class);
        assertEquals("车险", text(screen, R.id.title_tv));
        // The RollPagerView's first child is its ViewPager. Its adapter is set only once the
        // banners load, so the test waits for it.
        ViewPager banner = (ViewPager) ((RollPagerView) screen.findViewById(R.id.roll_view_pager)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        // getRealCount gives the number of banners, not the enlarged count a looping adapter
        // reports.
        assertEquals(3, ((LoopPagerAdapter) banner.getAdapter()).getRealCount());
        RecyclerView companies = screen.findViewById(R.id.recyclerView);
        assertEquals("中国平安保险", text(row(companies, 0), R.id.title_iv));
        assertEquals(3, companies.getAdapter().getItemCount());
        assertEquals("车险、意外险一站办理。", text(row(companies, 1), R.id.desc_tv));

        // The third company has no page and only answers with a toast. The second opens company
        // page 2 under BASE_URL.
        row(companies, 2).performClick();
        waitForToast("正在建设中!");
        row(companies, 1).performClick();
        assertPage(nextScreen(screen), Api.BASE_URL + "page/company/2.html", "中国人保财险");

        click(screen, R.id.layout_upload_insurence);
        assertEquals(CarInsurenceUploadActivity.class.getName(), screen(nextScreen(screen)));
    }

    @Test
    public void carRecordLoadsAndSavesChangesWithLicencePhoto() throws Exception {
        login();
        CarInsurenceUploadActivity form = start(CarInsurenceUploadActivity.class);
        // Both the saved record and the province list for the area wheel must have loaded before
        // the form is edited.
        waitUntil(() -> "张三".equals(text(form, R.id.car_user_name_et)) && !form.provinceList.isEmpty());
        assertEquals("湘A12345", text(form, R.id.input_view));
        assertEquals("大众朗逸", text(form, R.id.brand_et));
        assertEquals("湖南省长沙市", text(form, R.id.area_tv));
        assertEquals("2017-10-08", text(form, R.id.date_tv));

        typePlate(form, "京A54321");
        ((EditText) form.findViewById(R.id.car_user_name_et)).setText("李四");
        click(form, R.id.layout_area);
        pickArea(0, 0);
        click(form, R.id.layout_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May and the field shows
        // "2019-05-20".
        date.updateDate(2019, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();

        click(form, R.id.photograph_iv);
        pickPicture(form);
        // Picking a picture starts the upload, which shows an UploadingDialog; that dialog must be
        // gone once "上传成功" appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UploadingDialog);
        UploadingDialog progress = (UploadingDialog) ShadowDialog.getLatestDialog();
        waitForToast("上传成功");
        assertFalse(progress.isShowing());

        click(form, R.id.sure_btn);
        waitForToast("保存成功");
        // A new form reloads from the server, which proves the edits were saved rather than just
        // kept on screen.
        CarInsurenceUploadActivity again = start(CarInsurenceUploadActivity.class);
        waitUntil(() -> "李四".equals(text(again, R.id.car_user_name_et)));
        assertEquals("京A54321", text(again, R.id.input_view));
        assertEquals("北京市北京城区", text(again, R.id.area_tv));
        assertEquals("2019-05-20", text(again, R.id.date_tv));
        // The "\\A" delimiter makes Scanner return the whole response as one token, which is the
        // raw stored record of member 1.
        String saved = new Scanner(new URL(Api.GET_CAR_INFORMATION + "?memberId=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        // The photo is expected under /upload/, then a six-digit folder, then 1.png or 1.jpg; the
        // JSON text itself is the failure message.
        assertTrue(saved, saved.matches(".*\"cardPic\":\"/upload/\\d{6}/1\\.(png|jpg)\".*"));
    }

    @Test
    public void carRecordNeedsPlateOwnerAndArea() {
        // This account has no saved record, so the form starts with an empty plate.
        loginAs("13900000000", "654321");
        CarInsurenceUploadActivity form = start(CarInsurenceUploadActivity.class);
        waitUntil(() -> !form.provinceList.isEmpty());
        assertEquals("", text(form, R.id.input_view));

        // The save checks fire in order: plate, owner, area.
        click(form, R.id.sure_btn);
        waitForToast("请输入车牌号");
        typePlate(form, "湘B67890");
        click(form, R.id.sure_btn);
        waitForToast("请输入车主姓名");
        ((EditText) form.findViewById(R.id.car_user_name_et)).setText("王五");
        click(form, R.id.sure_btn);
        waitForToast("请选择区域");
        click(form, R.id.layout_area);
        // Province row 1, city row 0 is 湖南省长沙市, while row 0, 0 gave 北京市北京城区 in the previous test.
        pickArea(1, 0);
        assertEquals("湖南省长沙市", text(form, R.id.area_tv));
        // the user deletes the plate's last character and closes the keyboard
        click(form, R.id.input_view);
        ViewGroup content = form.findViewById(android.R.id.content);
        ArrayList<View> delete = new ArrayList<>();
        content.getChildAt(content.getChildCount() - 1).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // A second tap on the plate field closes the keyboard, leaving a plate one character
        // short.
        click(form, R.id.input_view);
        click(form, R.id.sure_btn);
        // A partial plate is refused with the same toast as an empty one.
        waitForToast("请输入车牌号");
        typePlate(form, "湘B67890");
        click(form, R.id.sure_btn);
        waitForToast("保存成功");
    }

    @Test
    public void tilesOpenWebPagesUnderTheirTitles() {
        login();
        // "Close" turns the main screen's voice prompt off, as the settings switch does.
        SpUtils.put(app(), "USER_LOGIN_IS_OPEN", "Close");
        NewMainActivity main = start(NewMainActivity.class);
        click(main, R.id.ll_weizhang);
        assertPage(nextScreen(main), Api.CHECK_ILLEGAL_URL, "查违章");
        click(main, R.id.ll_about_car);
        assertPage(nextScreen(main), Api.CHECK_ABOUT_CAR_URL, "车相关");
    }
}
