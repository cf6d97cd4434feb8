/*
 * Drives the shop settings screens under Robolectric against the shared TestBackend, which is
 * restarted once for the class and signed into before each test. The tests cover album uploads,
 * the print copy count kept through ValueStoreUtil and Hawk, Bluetooth and cloud printers, replies
 * to customer comments, and business hours picked on two wheels. Screens load from the backend
 * asynchronously, so every check that depends on a reply waits with TestBackend.waitFor. Saved
 * state is confirmed by calling the backend again, often through shop(). row, tap and pickHours
 * turn RecyclerView rows and wheel taps into plain calls that work without a real screen.
 */
package com.dorronor.shbbiz;

import static com.dorronor.shbbiz.Ui.click;
import static com.dorronor.shbbiz.Ui.next;
import static com.dorronor.shbbiz.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.shbbiz.activity.AlbumManagerActivity;
import com.dorronor.shbbiz.activity.BluPrintSetActivity;
import com.dorronor.shbbiz.activity.BusinessHoursSettingActivity;
import com.dorronor.shbbiz.activity.EvalueManagerActivity;
import com.dorronor.shbbiz.activity.EvaluationReplyActivity;
import com.dorronor.shbbiz.activity.EviAlbumActivity;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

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
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Backend state carries over between the tests in this class.
        TestBackend.restart();
    }

    @Before
    public void signIn() {
        TestBackend.signIn();
    }

    /**
     * Fetches fresh shop index data on each call, so it reflects whatever the last save wrote;
     * ShopPageTest reuses it.
     */
    static JsonObject shop() throws Exception {
        return TestBackend.call("biz/shop/shop/index", "{}").getAsJsonObject("data");
    }

    @Test
    public void albumPhotoAddedFromThePicker() throws Exception {
        AlbumManagerActivity albums = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        click(albums.findViewById(R.id.ll_product_album));
        EviAlbumActivity album = next(albums, EviAlbumActivity.class);
        GridView grid = album.findViewById(R.id.grid_view);
        // The product album starts with the 2 seeded photos.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 2);

        album.findViewById(R.id.bt_add).performClick();
        Intent picker = shadowOf(album).getNextStartedActivity();
        // The add button must open the picture selector, which is named here by class string.
        assertEquals("com.dorronor.shbbiz.activity.SelectPictureActivity", picker.getComponent().getClassName());
        File photo = File.createTempFile("album", ".png");
        photo.deleteOnExit();
        // The file's contents are not checked later; only its path is handed to the screen.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The upload adds one photo to the grid, taking it from 2 to 3.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
        // Only the type 2 album grows while type 1 keeps its 2 items, so the upload went to the
        // album opened here.
        assertEquals(3, TestBackend.call("biz/shop/album/items", "{\"type\":\"2\"}").getAsJsonObject("data").getAsJsonArray("items").size());
        assertEquals(2, TestBackend.call("biz/shop/album/items", "{\"type\":\"1\"}").getAsJsonObject("data").getAsJsonArray("items").size());
    }

    @Test
    public void copiesStayWithinOneAndNinetyNineAndAreTheCountPrintingReads() {
        BluPrintSetActivity copies = Robolectric.buildActivity(BluPrintSetActivity.class).setup().get();
        // The count starts at 1, and subtracting at 1 is refused with a toast.
        assertEquals("1", text(copies, R.id.printer_num));
        click(copies.findViewById(R.id.printer_sub));
        assertEquals("不能再减啦", ShadowToast.getTextOfLatestToast());
        click(copies.findViewById(R.id.printer_add));
        assertEquals("2", text(copies, R.id.printer_num));
        // the print paths read it as a String under this key
        assertEquals("2", (String) ValueStoreUtil.getInstance().getValue(ValueStoreUtil.KEY_PRINT_COUNT));

        // The count is written straight into Hawk under the same key and a fresh screen is built.
        // This shows that the screen reads its starting value from that store when it is created.
        Hawk.put(ValueStoreUtil.KEY_PRINT_COUNT, "99");
        copies = Robolectric.buildActivity(BluPrintSetActivity.class).setup().get();
        click(copies.findViewById(R.id.printer_add));
        // 99 is the top: adding is refused and the count stays, so the range is 1 to 99.
        assertEquals("不能再加啦", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(copies, R.id.printer_num));
    }

    /**
     * Robolectric does not lay out a RecyclerView on its own, so it is measured 480 px wide and up
     * to 800 px tall, then laid out. Only after that do view holders exist, and only for rows
     * within that height.
     */
    static View row(PrintSettingActivity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void printersConnectAndSaveTheirCounts() throws Exception {
        // A bonded Bluetooth device is faked through shadows before the screen is built, and the
        // screen then lists it as row 0.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(device).setName("58mm printer");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));
        PrintSettingActivity activity = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        RecyclerView clouds = activity.findViewById(R.id.rv_cloud);
        // The cloud printer list comes from the backend, which is seeded with two printers.
        TestBackend.waitFor(() -> clouds.getAdapter().getItemCount() == 2);

        // Bluetooth: connect, then one more copy
        View ble = row(activity, R.id.rv_ble, 0);
        assertEquals("58mm printer", ((TextView) ble.findViewById(R.id.tv_name)).getText().toString());
        // Connecting stores the device address under KEY_BLUETOOTH.
        ble.findViewById(R.id.iv_connect).performClick();
        assertEquals("00:11:22:AA:BB:CC", ValueStoreUtil.getInstance().getValue(ValueStoreUtil.KEY_BLUETOOTH));
        row(activity, R.id.rv_ble, 0).findViewById(R.id.iv_add).performClick();
        // The plus on the Bluetooth row raises the same shared copy count that BluPrintSetActivity
        // edits, here to 2.
        assertEquals("2", ValueStoreUtil.getInstance().getValue(ValueStoreUtil.KEY_PRINT_COUNT));

        // cloud: the seeded front printer is on; switch the kitchen one on and give it 2 copies
        assertTrue(Hawk.get("cloud", false));
        // The front printer's cloud id is 1.
        assertEquals(1, Api.cloud_id);
        row(activity, R.id.rv_cloud, 1).findViewById(R.id.iv_connect).performClick();
        // Switching a cloud printer goes through the backend, so the test waits for item 1's
        // status to read "1". The lambda rethrows the checked exception as unchecked because the
        // wait condition cannot throw it.
        TestBackend.waitFor(() -> {
            try {
                return "1".equals(TestBackend.call("biz/printer/items", "{}").getAsJsonObject("data")
                        .getAsJsonArray("items").get(1).getAsJsonObject().get("status").getAsString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Runs pending main-thread work so the list reflects the backend's answer before the row
        // is found again.
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, R.id.rv_cloud, 1).findViewById(R.id.iv_add).performClick();
        // A cloud printer's copy count is kept in Hawk under its id as text: the kitchen printer's
        // key "2" goes from the default 1 to 2.
        assertEquals(2, (int) Hawk.get("2", 1));
        // the front one off: the kitchen printer is the connected cloud printer
        row(activity, R.id.rv_cloud, 0).findViewById(R.id.iv_connect).performClick();
        // With the front printer off, Api.cloud_id becomes 2 and cloud_num takes the 2 copies
        // saved for that printer.
        TestBackend.waitFor(() -> Api.cloud_id == 2);
        assertEquals(2, Api.cloud_num);
    }

    @Test
    public void commentRepliedAndEmptyReplyRefused() throws Exception {
        EvalueManagerActivity list = Robolectric.buildActivity(EvalueManagerActivity.class).setup().get();
        ListView comments = list.findViewById(R.id.list_view);
        // There are two seeded comments.
        TestBackend.waitFor(() -> comments.getAdapter().getCount() == 2);
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_to_reply).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The reply button of the first row passes comment_id "1" in its intent.
        assertEquals("1", intent.getStringExtra("comment_id"));
        EvaluationReplyActivity reply = Robolectric.buildActivity(EvaluationReplyActivity.class, intent).setup().get();
        // Sending an empty reply is refused with a toast.
        click(reply.findViewById(R.id.bt_commit));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_reply)).setText("谢谢光临");
        click(reply.findViewById(R.id.bt_commit));
        TestBackend.waitFor(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Handing RESULT_OK back makes the list reload; the first row then shows the reply after a
        // fixed prefix.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> "商家回复：谢谢光临".equals(((TextView) comments.getAdapter().getView(0, null, comments)
                .findViewById(R.id.tv_reply)).getText().toString()));

        // by order id (the order search's way): the second comment was answered already
        reply = Robolectric.buildActivity(EvaluationReplyActivity.class,
                new Intent().putExtra("order_id", "1011")).setup().get();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("再次感谢");
        click(reply.findViewById(R.id.bt_commit));
        TestBackend.waitFor(() -> "该评价已回复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());
    }

    /** Taps the wheel's row `rows` below (above if negative) its centre. */
    static void tap(Dialog dialog, int id, int rows) {
        // The wheel is laid out at 80×400 px, so its centre is at y = 200. Each row is 40 dp
        // scaled by density: rows = -2 at density 1 gives y = 120.
        View wheel = dialog.findViewById(id);
        wheel.layout(0, 0, 80, 400);
        float y = 200 + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        // A down and an up at the same point, with no move between them, make a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, y, 0));
    }

    static Dialog pickHours(BusinessHoursSettingActivity activity, int start, int end) {
        click(activity.findViewById(R.id.bt_commit));
        // Offsets are measured from the current hour, on which the wheels are taken to open. At 11
        // o'clock, a start of 9 taps 2 rows above the centre.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.wv_hour1, start - now);
        tap(dialog, R.id.wv_hour2, end - now);
        click(dialog.findViewById(R.id.tv_confirm));
        // The dialog is returned so the caller can check whether it stayed open.
        return dialog;
    }

    @Test
    public void hoursSavedAndAReversedRangeRefused() throws Exception {
        BusinessHoursSettingActivity activity = Robolectric.buildActivity(BusinessHoursSettingActivity.class).setup().get();
        // The seeded hours are 08:00 - 22:00.
        TestBackend.waitFor(() -> text(activity, R.id.tv_hours).equals("08:00 - 22:00"));

        // An end before the start keeps the dialog open, shows a toast and saves nothing.
        assertTrue(pickHours(activity, 10, 9).isShowing());
        assertEquals("时间选择有误", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00", shop().get("yy_stime").getAsString());

        pickHours(activity, 9, 21);
        // The taps fix only the hours, so the check matches the hour prefix. It then requires the
        // screen to show the backend's saved start and end joined by " - ".
        TestBackend.waitFor(() -> text(activity, R.id.tv_hours).startsWith("09:"));
        JsonObject shop = shop();
        assertTrue(shop.get("yy_ltime").getAsString().startsWith("21:"));
        assertEquals(shop.get("yy_stime").getAsString() + " - " + shop.get("yy_ltime").getAsString(), text(activity, R.id.tv_hours));
    }
}
