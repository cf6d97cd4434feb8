/*
 * End-to-end tests for printing an order ticket, on the device printer, a Bluetooth printer or a
 * cloud printer, and for the new-order push notice. Each test signs in and resets the cloud
 * printer fields. The test then opens a detail or search screen, taps print and checks what the
 * printer stub, the Bluetooth service or the backend's record of sent jobs received. The push test
 * records media playback and reports MainActivity as the top activity before it sends the
 * broadcast.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.BleService;
import com.dorronor.shbbiz.activity.MainActivity;
import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.activity.OrderSearchActivity;
import com.dorronor.shbbiz.dialog.ConfirmDialog;
import com.dorronor.shbbiz.fragment.ReceiveOrderFragment;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import woyou.aidlservice.jiuiv5.PrinterService;

/** The print paths from the order detail and the search, and push notices, end to end. */
@RunWith(RobolectricTestRunner.class)
public class PrintAndPushTest {
    /**
     * The address stored as the chosen Bluetooth printer, and the key under which BluetoothService
     * returns the bytes that printer received.
     */
    private static final String PRINTER = "00:11:22:AA:BB:CC";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Ui.signedIn();
        // Both fields are static, so every test starts with -1 whatever an earlier test left
        // there.
        Api.cloud_id = -1;
        Api.cloud_num = -1;
    }

    private static OrderDetailActivity detail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("type", 1);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number appears only once the detail has loaded, so printing is not tried
        // before the order data is there.
        TestBackend.waitFor(() -> orderId.equals(((TextView) activity.findViewById(R.id.tv_oder_num)).getText().toString()));
        return activity;
    }

    @Test
    public void searchPrintsTheTicketOnTheDevicePrinter() {
        Start.devicePrinter();
        // Clears text printed by earlier tests, so the wait below only matches this ticket.
        PrinterService.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_order_num)).setText("1003");
        Ui.click(search.findViewById(R.id.bt_refresh));
        Ui.click(Ui.button(Ui.row(search.findViewById(R.id.list_view), "1003"), "打印"));
        JsonObject order = Ui.order("1003");
        TestBackend.waitFor(() -> PrinterService.getPrintedText().contains(order.get("mobile").getAsString()));
        String ticket = PrinterService.getPrintedText();
        // The first product's name sits in products[0].product[0].product_name of the order.
        String product = order.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("product").get(0).getAsJsonObject()
                .get("product_name").getAsString();
        assertTrue(ticket, ticket.contains(order.get("shop_title").getAsString()) && ticket.contains(product)
                && ticket.contains(order.get("amount").getAsString()));
    }

    @Test
    public void theBluetoothPrinterGetsTheTicketAsOftenAsTheCountSays() {
        ValueStoreUtil.getInstance().putValue(ValueStoreUtil.KEY_BLUETOOTH, PRINTER);
        ValueStoreUtil.getInstance().putValue(ValueStoreUtil.KEY_PRINT_COUNT, "2");
        OrderDetailActivity activity = detail("1003");
        Ui.click(activity.findViewById(R.id.right_tv));
        // With Bluetooth off, the tap only shows a toast and starts no print service.
        assertEquals("蓝牙未打开请先打开蓝牙", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Ui.click(activity.findViewById(R.id.right_tv));
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent job = shadowOf(app).getNextStartedService();
        // Runs the started job in BleService with the started intent, which sends the ticket to
        // the printer at the stored address.
        Robolectric.buildIntentService(BleService.class, job).create().handleIntent();
        byte[] ticket = job.getByteArrayExtra("printData");
        // The ticket bytes are encoded in GBK, so they are decoded with GBK to find the phone
        // number.
        assertTrue(new String(ticket, Charset.forName("GBK")).contains(Ui.field("1003", "mobile")));
        byte[] twice = new byte[ticket.length * 2];
        System.arraycopy(ticket, 0, twice, 0, ticket.length);
        System.arraycopy(ticket, 0, twice, ticket.length, ticket.length);
        // A print count of 2 means the printer receives the whole ticket twice, back to back.
        assertArrayEquals(twice, BluetoothService.received(PRINTER));
    }

    @Test
    public void withoutABluetoothPrinterTheCloudPrinterGetsTheJobWithItsCount() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        OrderDetailActivity activity = detail("1003");
        Ui.click(activity.findViewById(R.id.right_tv));
        Dialog notConnected = ShadowDialog.getLatestDialog();
        // Bluetooth is on but no printer address is stored, so the tap opens a dialog that links
        // to the print settings.
        assertTrue(Ui.find(notConnected.getWindow().getDecorView(), "打印机未连接请先进行连接") != null);
        Ui.click(Ui.button(notConnected.getWindow().getDecorView(), "设置"));
        PrintSettingActivity settings = Ui.next(activity, PrintSettingActivity.class);
        // Waits until the settings screen has stored the "cloud" flag, which marks the cloud
        // printer list as loaded.
        TestBackend.waitFor(() -> Hawk.get("cloud", false));
        androidx.recyclerview.widget.RecyclerView clouds = settings.findViewById(R.id.rv_cloud);
        // RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand before the first row is tapped.
        clouds.measure(0, 0);
        clouds.layout(0, 0, 1000, 1000);
        clouds.getChildAt(0).findViewById(R.id.iv_add).performClick();

        Ui.click(activity.findViewById(R.id.right_tv));
        TestBackend.waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend records each cloud job it is sent; the first one names platform 1, order
        // 1003 and a count of 2.
        JsonArray prints = TestBackend.call("stub/sent", "{}").getAsJsonObject("data").getAsJsonArray("prints");
        JsonObject job = prints.get(0).getAsJsonObject();
        assertEquals("1/1003/2", job.get("plat_id").getAsString() + "/" + job.get("order_id").getAsString() + "/"
                + job.get("num").getAsString());
    }

    @Test
    public void aNewOrderNoticeRefreshesTheOrdersAndItsDialogOpensTheOrderPage() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Maps each asset file descriptor to a string holding its offset, so the played sound can
        // be matched to neworder.mp3 below.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Records every played source and reports it as 400 ms long with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = main.getComponentName();
        // Reports MainActivity as the top activity of the running task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        ListView receive = null;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (page instanceof ReceiveOrderFragment) {
                receive = page.getView().findViewById(R.id.list_view);
            }
        }
        ListView list = receive;
        // Waits for the first load, so the order placed next can only arrive through the push.
        TestBackend.waitFor(() -> list.getCount() > 0);
        String placed = TestBackend.call("stub/order", "{\"contact\":\"测试\",\"mobile\":\"13912345678\",\"addr\":\"测试路1号\","
                + "\"products\":[{\"product_id\":\"2\",\"number\":1}]}").getAsJsonObject("data").get("order_id").getAsString();

        app.sendBroadcast(new Intent("com.dorronor.shbbiz.PUSH").putExtra("type", "newOrder").putExtra("order_id", placed)
                .putExtra("title", "新订单").putExtra("content", "您有新的订单"));
        TestBackend.waitFor(() -> Ui.ids(list).contains(placed));
        try (AssetFileDescriptor sound = app.getAssets().openFd("neworder.mp3")) {
            // Exactly one sound was played, the neworder.mp3 asset found by its offset.
            assertEquals(Collections.singletonList(DataSource.toDataSource("asset@" + sound.getStartOffset())), played);
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ConfirmDialog && notice.isShowing());
        Ui.click(Ui.button(notice.getWindow().getDecorView(), "确定"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Confirming the notice opens MainActivity again with type 1.
        assertEquals(MainActivity.class.getName() + "/1", opened.getComponent().getClassName() + "/" + opened.getIntExtra("type", 0));
    }
}
