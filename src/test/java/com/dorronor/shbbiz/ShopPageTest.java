/*
 * Drives the shop management screens under Robolectric against TestBackend. The backend is
 * restarted once for the class and signed into before each test, so data changed by one test is
 * seen by the next. Each test taps views, waits with TestBackend.waitFor for screens that are
 * filled by backend replies, and then reads the backend again through TestBackend.call or
 * ShopSettingsTest.shop to confirm what was saved. Screens opened by a tap are caught as started
 * intents; they are either checked by class or built from that intent, and their results are
 * handed back by hand. byText, spec and type are small finders and form fillers shared by the
 * tests.
 */
package com.dorronor.shbbiz;

import static com.dorronor.shbbiz.ShopSettingsTest.shop;
import static com.dorronor.shbbiz.Ui.click;
import static com.dorronor.shbbiz.Ui.next;
import static com.dorronor.shbbiz.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.activity.PrintSettingActivity;
import com.dorronor.shbbiz.activity.AddSpecificationActivity;
import com.dorronor.shbbiz.activity.AlbumManagerActivity;
import com.dorronor.shbbiz.activity.BluPrintSetActivity;
import com.dorronor.shbbiz.activity.BulletinManagerActivity;
import com.dorronor.shbbiz.activity.IdentifyWebViewActivity;
import com.dorronor.shbbiz.activity.OutDeliverProductManagerActivity;
import com.dorronor.shbbiz.activity.ProductCategoryManagerActivity;
import com.dorronor.shbbiz.activity.ProductManagerActivity;
import com.dorronor.shbbiz.activity.ShopSettingActivity;
import com.dorronor.shbbiz.fragment.ShopManagerFragment;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    /**
     * There is one backend for all tests here, so expectations read the seeded values from it
     * rather than assuming them.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.restart();
    }

    @Before
    public void signIn() {
        TestBackend.signIn();
    }

    @Test
    public void shopPageShowsTodaysFiguresAndOpensItsEntries() throws Exception {
        // The fragment is hosted in a bare FragmentActivity and committed at once, so its views
        // can be found straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopManagerFragment()).commitNow();
        GridView grid = host.findViewById(R.id.grid_view);
        // Before the figures arrive, a tap on an entry starts nothing.
        grid.performItemClick(null, 1, 1);
        assertNull("taps wait for the figures", shadowOf(host).getNextStartedActivity());

        // The expected figures come from the backend's shop info rather than being fixed here.
        JsonObject info = TestBackend.call("biz/shop/shop/info", "{}").getAsJsonObject("data");
        // The grid has nine entries once loaded; positions 1, 3 and 7 below open shop settings,
        // the activity centre page, and a web view on the shop's qiang_order_url.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 9);
        assertEquals("店铺管理", text(host, com.xiaoleida.communitybiz.R.id.title_name));
        assertEquals(info.get("today_order").getAsString(), text(host, R.id.tv_order_num));
        assertEquals(info.get("today_amount").getAsString(), text(host, R.id.tv_today_amount));
        grid.performItemClick(null, 1, 1);
        assertEquals(ShopSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 3, 3);
        assertEquals(Api.ACTIVITYCENTER, shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        grid.performItemClick(null, 7, 7);
        Intent qiang = shadowOf(host).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), qiang.getComponent().getClassName());
        assertEquals(info.get("qiang_order_url").getAsString(), qiang.getStringExtra("url"));
    }

    @Test
    public void bulletinEditedFromShopSettingsAndEmptyTextRefused() throws Exception {
        ShopSettingActivity settings = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        // The bulletin text lives in the info field of the shop index reply.
        String seeded = shop().get("info").getAsString();
        TestBackend.waitFor(() -> text(settings, R.id.tv_bulletin).equals(seeded));
        // rows and screens are parallel arrays: the row at index i must open the screen at the
        // same index.
        int[] rows = {R.id.tv_album, R.id.tv_product, R.id.tv_print_count, R.id.tv_printer};
        Class<?>[] screens = {AlbumManagerActivity.class, ProductManagerActivity.class, BluPrintSetActivity.class, PrintSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        click(settings.findViewById(R.id.ll_bulletin));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Building the bulletin screen from the captured intent gives it the extras that settings
        // sent. The same intent is passed to receiveResult below, so the result matches the
        // request.
        BulletinManagerActivity bulletin = Robolectric.buildActivity(BulletinManagerActivity.class, intent).setup().get();
        EditText text = bulletin.findViewById(R.id.et_declare);
        assertEquals(seeded, text.getText().toString());
        // Whitespace alone counts as empty: the toast appears and the screen stays open.
        text.setText("  ");
        click(bulletin.findViewById(R.id.bt_commit));
        assertEquals("请输入公告信息", ShadowToast.getTextOfLatestToast());
        assertFalse(bulletin.isFinishing());
        text.setText("今日满50减5");
        click(bulletin.findViewById(R.id.bt_commit));
        TestBackend.waitFor(bulletin::isFinishing);
        assertEquals("今日满50减5", shop().get("info").getAsString());
        // The settings text changes only from the result handed back here, not by reloading.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(bulletin).getResultIntent());
        assertEquals("今日满50减5", text(settings, R.id.tv_bulletin));
    }

    /**
     * Searches depth-first from view for the first TextView whose text starts with start, checking
     * a view before its children. Returns null when nothing matches; views that are not groups end
     * the loop at once.
     */
    static TextView byText(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the detail of product 1 from the backend on every call and returns the spec whose
     * spec_name equals name exactly, or null if there is none.
     */
    static JsonObject spec(String name) throws Exception {
        for (JsonElement spec : TestBackend.call("biz/product/product/detail", "{\"product_id\":\"1\"}").getAsJsonArray("spec_data")) {
            if (spec.getAsJsonObject().get("spec_name").getAsString().equals(name)) {
                return spec.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException when the view with that id is not an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void specAddedToAWaimaiGoodsItemShownAfterSpeOkAndEdited() throws Exception {
        ProductManagerActivity menu = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        click(menu.findViewById(R.id.ll_product_category_manager));
        assertEquals(ProductCategoryManagerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.ll_product_manager));
        OutDeliverProductManagerActivity list = next(menu, OutDeliverProductManagerActivity.class);
        LinearLayout goods = list.findViewById(R.id.ll_goods);
        // The goods list fills from the backend, so the test waits for the item before finding its
        // row.
        TestBackend.waitFor(() -> byText(goods, "牛肉拉面") != null);
        // The add button is looked up in the parent of the item's name, so both must share that
        // parent.
        click(((View) byText(goods, "牛肉拉面").getParent()).findViewById(R.id.tv_add));
        AddSpecificationActivity add = next(list, AddSpecificationActivity.class);

        // a photo from the album through the sheet, custom stock left empty: refused
        click(add.findViewById(R.id.iv_add_photo));
        // The photo button opens a sheet dialog; its album entry is found by text among the latest
        // dialog's views.
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent picker = shadowOf(add).getNextStartedActivity();
        // A real temp file is needed because the screen reads the path it is given; its bytes are
        // kept in png for the comparison further down.
        File photo = File.createTempFile("spec", ".png");
        photo.deleteOnExit();
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Files.write(photo.toPath(), png);
        // The picker answers with a list of paths under select_result.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        type(add, R.id.ed_product_name, "特大碗");
        type(add, R.id.et_price, "25");
        type(add, R.id.et_group_price, "1");
        // Choosing custom stock makes the stock field required, so saving with it empty is refused
        // with a toast.
        click(add.findViewById(R.id.tv_customer_store));
        click(add.findViewById(com.xiaoleida.communitybiz.R.id.right_tv));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_ku_num, "30");
        click(add.findViewById(com.xiaoleida.communitybiz.R.id.right_tv));
        TestBackend.waitFor(add::isFinishing);
        // The saved spec is read back from the backend: the stock as typed and a non-empty photo
        // show that the upload went through.
        JsonObject saved = spec("特大碗");
        assertEquals("30", saved.get("sale_sku").getAsString());
        assertFalse(saved.get("spec_photo").getAsString().isEmpty());
        assertArrayEquals(png, Files.readAllBytes(photo.toPath())); // the album's own file is left as it was
        TestBackend.waitFor(() -> byText(goods, "特大碗") != null);

        // edit it: the form comes filled in; a new price is saved
        click(byText(goods, "特大碗"));
        AddSpecificationActivity edit = next(list, AddSpecificationActivity.class);
        assertEquals("30", ((EditText) edit.findViewById(R.id.et_ku_num)).getText().toString());
        type(edit, R.id.et_price, "26");
        click(edit.findViewById(com.xiaoleida.communitybiz.R.id.right_tv));
        TestBackend.waitFor(edit::isFinishing);
        // The backend keeps the price with two decimals, so 26 reads back as 26.00.
        assertEquals("26.00", spec("特大碗").get("price").getAsString());
    }
}
