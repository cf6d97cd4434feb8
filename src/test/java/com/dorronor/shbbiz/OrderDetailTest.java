/*
 * Opens OrderDetailActivity for seeded orders, each under a given list type, and checks the two
 * action buttons tv_one and tv_two. It also runs the flows behind them: accepting, abandoning,
 * delivering, refunding, pickup-code checks and reminder replies. Further checks cover discounts,
 * logs, the call dialog, the map, progress links and a retry after a network failure. `detail`
 * starts the screen from an order id and type and waits for the order number to show. `two` taps
 * the second button and waits for the reloaded label. Ui.field and Ui.order read the server's
 * state, and the default time zone is reset after each test.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.activity.ReplyReminderActivity;
import com.dorronor.shbbiz.activity.ScanOrderActivity;
import com.dorronor.shbbiz.activity.ShopMapActivity;
import com.dorronor.shbbiz.activity.WaimaiResumeActivity;
import com.dorronor.shbbiz.dialog.CallPhoneDialog;
import com.dorronor.shbbiz.dialog.TipDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail: its buttons for each state and the actions behind them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Reassigned when the retry test restarts the server on the same port.
     */
    private StubServer server;

    @Before
    public void backend() throws Exception {
        server = Ui.signedIn();
    }

    @After
    public void systemTimeZone() {
        // Passing null makes TimeZone fall back to the system default, so a zone set during a test
        // does not leak into the next one.
        TimeZone.setDefault(null);
    }

    private static OrderDetailActivity detail(String orderId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("type", type);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number appearing shows that the detail request has completed and the screen is
        // filled.
        TestBackend.waitFor(() -> orderId.equals(Ui.text(activity, R.id.tv_oder_num)));
        return activity;
    }

    /** Taps the second button and waits for the reloaded page's second button. */
    private static void two(Activity activity, String next) {
        Ui.click(activity.findViewById(R.id.tv_two));
        // Polls for the label the reloaded page should show instead of sleeping for a fixed time.
        TestBackend.waitFor(() -> next.equals(Ui.shown(activity.findViewById(R.id.tv_two))));
    }

    @Test
    public void buttonsOfEveryState() {
        // Each row is order id, list type, expected tv_one text and expected tv_two text, with ""
        // where a button should show no text. The same order can differ by type: 1005 gives 完成配送
        // under type 1, 回复催单 under type 4 and both under type 6.
        String[][] cases = {{"1001", "1", "弃单", "接单"}, {"1003", "1", "", "开始配送"}, {"1006", "1", "", "开始配送"},
                {"1005", "1", "", "完成配送"}, {"1007", "1", "", ""}, {"1008", "1", "", "已配送"}, {"1004", "3", "", "验证核销"},
                {"1005", "4", "", "回复催单"}, {"1006", "4", "", "已回复"}, {"1005", "6", "回复催单", "完成配送"},
                {"1013", "5", "拒绝", "退款"}, {"1014", "5", "", "已退款"}, {"1015", "5", "", "已拒绝"}, {"1012", "8", "", "已取消"},
                {"1009", "7", "已完成", "待评价"}, {"1010", "7", "已完成", "回复评价"}, {"1011", "7", "已完成", "已回复"}};
        for (String[] c : cases) {
            OrderDetailActivity activity = detail(c[0], Integer.parseInt(c[1]));
            // The message joins the whole case, so a failure names the row that failed.
            assertEquals(String.join(",", c), c[2] + "/" + c[3],
                    Ui.shown(activity.findViewById(R.id.tv_one)) + "/" + Ui.shown(activity.findViewById(R.id.tv_two)));
        }
    }

    @Test
    public void discountsPricesLogsCallMapProgressAndARetryAfterAFailure() throws Exception {
        OrderDetailActivity activity = detail("1005", 1);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ll_youhui)).getChildCount());
        // One log row is shown for each entry in the server's logs array.
        assertEquals(Ui.order("1005").getAsJsonArray("logs").size(), ((ListView) activity.findViewById(R.id.lv_log)).getCount());
        Ui.click(activity.findViewById(R.id.iv_price_desc));
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实付金额"));
        Ui.click(activity.findViewById(R.id.iv_customer_call));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallPhoneDialog);
        // The staff phone text is empty for this order; only the customer line shows.
        assertEquals("/联系顾客：13911110005", Ui.shown(call.findViewById(R.id.tv_staff_phone)) + "/" + Ui.shown(call.findViewById(R.id.tv_customer_phone)));
        Ui.click(activity.findViewById(R.id.iv_receive_address));
        // The map screen receives the order's lat exactly as the server stores it.
        assertEquals(Ui.field("1005", "lat"), Ui.next(activity, ShopMapActivity.class).getIntent().getStringExtra("lat"));
        Ui.click(activity.findViewById(R.id.ll_order_schedule));
        assertEquals(Ui.field("1005", "log_link"), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        int port = server.port();
        // With the server stopped, the pull-to-refresh fails and the error page's retry button
        // appears. Restarting on the same port keeps the app's base URL valid, so the retry
        // reloads and the refresh layout shows again.
        server.stop();
        ((TwinklingRefreshLayout) activity.findViewById(R.id.refresh)).startRefresh();
        TestBackend.waitFor(() -> activity.findViewById(R.id.button) != null && activity.findViewById(R.id.button).isShown());
        server = StubServer.start(port);
        Ui.click(activity.findViewById(R.id.button));
        TestBackend.waitFor(() -> activity.findViewById(R.id.refresh).isShown());
    }

    @Test
    public void anAcceptTheServerRefusesIsNoSuccessThenStartAndCompleteDelivery() throws Exception {
        OrderDetailActivity activity = detail("1001", 1);
        // Accepting on the backend first makes the app's own accept fail. The toast ending in
        // 不能执行此操作 reports that refusal, yet the reload still moves the page to 开始配送.
        TestBackend.call("biz/waimai/order/jiedan", "{\"order_id\":\"1001\"}"); // accepted meanwhile elsewhere
        two(activity, "开始配送");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("不能执行此操作"));
        two(activity, "完成配送");
        two(activity, "待评价");
        assertEquals("4", Ui.field("1001", "order_status"));
        // In the final state tv_two has no click listener, so it is only a label.
        assertFalse(activity.findViewById(R.id.tv_two).hasOnClickListeners());
    }

    @Test
    public void aPreOrderIsConfirmedBeforeAcceptingAndReopens() {
        OrderDetailActivity activity = detail("1002", 1);
        Ui.click(activity.findViewById(R.id.tv_two));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // A pre-order asks for confirmation in a TipDialog before accepting. After confirming, the
        // screen finishes and reopens itself for the same order, now with status "1".
        assertTrue(Ui.text(Ui.confirm(null), R.id.tv_message).startsWith("该订单是预订单"));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("1", Ui.field("1002", "order_status"));
        assertEquals("1002", Ui.next(activity, OrderDetailActivity.class).getIntent().getStringExtra("order_id"));
    }

    @Test
    public void abandonNeedsAReasonAndTakesAPresetOne() {
        OrderDetailActivity activity = detail("1001", 1);
        Ui.click(activity.findViewById(R.id.tv_one));
        Ui.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_true));
        // Confirming with no reason chosen or typed only shows a toast, and the order stays at
        // status "0".
        assertEquals("请选择理由或输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Ui.field("1001", "order_status"));

        Ui.click(activity.findViewById(R.id.tv_one));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = content.findViewById(R.id.grid);
        assertEquals(5, grid.getCount());
        // Picks the preset reason at position 1 of the five; the server log then records 店铺太忙 as
        // the cancel reason.
        grid.performItemClick(null, 1, 1);
        Ui.click(content.findViewById(R.id.btn_true));
        TestBackend.waitFor(() -> "已取消".equals(Ui.shown(activity.findViewById(R.id.tv_two))));
        assertTrue(Ui.order("1001").get("logs").toString().contains("商家取消订单：店铺太忙"));
        assertFalse(activity.findViewById(R.id.tv_two).hasOnClickListeners());
    }

    @Test
    public void refundTakesTheConfirmedAmountAndARefusalNeedsAReason() {
        OrderDetailActivity activity = detail("1013", 5);
        Ui.click(activity.findViewById(R.id.tv_one));
        // Confirming a refusal without a reason keeps the dialog open and asks for one.
        assertTrue(Ui.confirm(null).isShowing());
        assertEquals("请输入拒绝退款原因", ShadowToast.getTextOfLatestToast());

        Ui.click(activity.findViewById(R.id.tv_two));
        // The refund dialog is prefilled with the order's amount; confirming "5" instead makes the
        // server store "5.00".
        assertEquals(Ui.field("1013", "amount"), Ui.text(ShadowDialog.getLatestDialog(), R.id.et_content));
        Ui.confirm("5");
        TestBackend.waitFor(() -> "已退款".equals(Ui.shown(activity.findViewById(R.id.tv_two))));
        assertEquals("5.00", Ui.field("1013", "refund_amount"));
    }

    /** The camera's picture is a real image here (native graphics), its QR code drawn by the test. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickupCodeCheckedThenConfirmedAlsoWhenScanned() throws Exception {
        OrderDetailActivity activity = detail("1004", 3);
        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.confirm(null);
        // An empty pickup code is rejected on the device; a wrong code reaches the server and
        // comes back as 无效的自提码.
        assertEquals("核销码不能为空", ShadowToast.getTextOfLatestToast());
        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.confirm("99999999");
        TestBackend.waitFor(() -> "无效的自提码".equals(ShadowToast.getTextOfLatestToast()));

        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_scan));
        ScanOrderActivity scan = Ui.next(activity, ScanOrderActivity.class);
        // ScanOrderActivity asks the camera to write to EXTRA_OUTPUT. The test writes a PNG QR
        // code for 12345678 to the file named by that URI's last segment, in the app's external
        // pictures folder, and then delivers RESULT_OK.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(scan.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream picture = new FileOutputStream(file)) {
            QRCodeEncoder.syncEncodeQRCode("12345678", 240).compress(Bitmap.CompressFormat.PNG, 100, picture);
        }
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        TestBackend.waitFor(scan::isFinishing);
        // Decoding the scanned code opens the confirmation screen for order 1004.
        assertEquals("1004", Ui.text(Ui.next(scan, WaimaiResumeActivity.class), R.id.tv_order_num));

        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.confirm("12345678");
        // Peeking leaves the recorded intent in place, so Ui.next can still take it.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WaimaiResumeActivity resume = Ui.next(activity, WaimaiResumeActivity.class);
        assertEquals("12345678", Ui.text(resume, R.id.tv_code));
        Ui.click(resume.findViewById(R.id.tv_confirm));
        TestBackend.waitFor(resume::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // Confirming the correct code completes the order, moving it to status "4".
        assertEquals("4", Ui.field("1004", "order_status"));
    }

    @Test
    public void reminderReplied() {
        OrderDetailActivity activity = detail("1005", 4);
        Ui.click(activity.findViewById(R.id.tv_two));
        ReplyReminderActivity reply = Ui.next(activity, ReplyReminderActivity.class);
        Ui.click(reply.findViewById(R.id.bt_commit));
        // An empty reply is refused with a toast before any request is sent.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_reply)).setText("马上送到");
        Ui.click(reply.findViewById(R.id.bt_commit));
        TestBackend.waitFor(reply::isFinishing);
        assertEquals("马上送到", Ui.field("1005", "cui_reply"));
        // Opens a new detail screen to check that the reply changed the button to 已回复.
        assertEquals("已回复", Ui.shown(detail("1005", 4).findViewById(R.id.tv_two)));
    }
}
