package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.activity.ReplyReminderActivity;
import com.dorronor.shbbiz.activity.ScanOrderActivity;
import com.dorronor.shbbiz.activity.WaimaiResumeActivity;
import com.dorronor.shbbiz.dialog.TipDialog;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail: its buttons for each state and the actions behind them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void backend() throws Exception {
        Ui.signedIn();
    }

    private static OrderDetailActivity detail(String orderId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("type", type);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> orderId.equals(text(activity, R.id.tv_oder_num)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitButton(Activity activity, int id, String text) {
        TestBackend.waitFor(() -> text.equals(Ui.shown(activity.findViewById(id))));
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    @Test
    public void buttonsOfEveryState() {
        String[][] cases = {{"1001", "1", "弃单", "接单"}, {"1003", "1", "", "开始配送"}, {"1006", "1", "", "开始配送"},
                {"1005", "1", "", "完成配送"}, {"1007", "1", "", ""}, {"1008", "1", "", "已配送"}, {"1004", "3", "", "验证核销"},
                {"1005", "4", "", "回复催单"}, {"1006", "4", "", "已回复"}, {"1005", "6", "回复催单", "完成配送"},
                {"1013", "5", "拒绝", "退款"}, {"1014", "5", "", "已退款"}, {"1015", "5", "", "已拒绝"}, {"1012", "8", "", "已取消"},
                {"1009", "7", "已完成", "待评价"}, {"1010", "7", "已完成", "回复评价"}, {"1011", "7", "已完成", "已回复"}};
        for (String[] c : cases) {
            OrderDetailActivity activity = detail(c[0], Integer.parseInt(c[1]));
            assertEquals(String.join(",", c), c[2] + "/" + c[3],
                    Ui.shown(activity.findViewById(R.id.tv_one)) + "/" + Ui.shown(activity.findViewById(R.id.tv_two)));
        }
    }

    @Test
    public void acceptStartAndCompleteDelivery() throws Exception {
        OrderDetailActivity activity = detail("1001", 1);
        Ui.click(activity.findViewById(R.id.tv_two));
        waitButton(activity, R.id.tv_two, "开始配送");
        assertEquals("1", Ui.field("1001", "order_status"));
        Ui.click(activity.findViewById(R.id.tv_two));
        waitButton(activity, R.id.tv_two, "完成配送");
        Ui.click(activity.findViewById(R.id.tv_two));
        waitButton(activity, R.id.tv_two, "待评价");
        assertEquals("4", Ui.field("1001", "order_status"));
    }

    @Test
    public void aPreOrderIsConfirmedBeforeAcceptingAndReopens() throws Exception {
        OrderDetailActivity activity = detail("1002", 1);
        Ui.click(activity.findViewById(R.id.tv_two));
        Dialog tip = dialog(TipDialog.class);
        assertTrue(((TextView) tip.findViewById(R.id.tv_message)).getText().toString().startsWith("该订单是预订单"));
        Ui.click(tip.findViewById(R.id.tv_confirm));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("1", Ui.field("1002", "order_status"));
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("1002", reopened.getStringExtra("order_id"));
    }

    @Test
    public void abandonNeedsAReasonAndTakesAPresetOne() throws Exception {
        OrderDetailActivity activity = detail("1001", 1);
        Ui.click(activity.findViewById(R.id.tv_one));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.click(popup.getContentView().findViewById(R.id.btn_true));
        assertEquals("请选择理由或输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Ui.field("1001", "order_status"));

        Ui.click(activity.findViewById(R.id.tv_one));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = content.findViewById(R.id.grid);
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Ui.click(content.findViewById(R.id.btn_true));
        waitButton(activity, R.id.tv_two, "已取消");
        String logs = Ui.order("1001").get("logs").toString();
        assertTrue(logs, logs.contains("商家取消订单：店铺太忙"));
    }

    @Test
    public void refundTakesTheConfirmedAmountAndARefusalNeedsAReason() throws Exception {
        OrderDetailActivity activity = detail("1013", 5);
        Ui.click(activity.findViewById(R.id.tv_one));
        Dialog refuse = ShadowDialog.getLatestDialog();
        Ui.click(refuse.findViewById(R.id.tv_confirm));
        assertEquals("请输入拒绝退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(refuse.isShowing());
        Ui.click(refuse.findViewById(R.id.tv_cancel));

        Ui.click(activity.findViewById(R.id.tv_two));
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        assertEquals(Ui.field("1013", "amount"), amount.getText().toString());
        amount.setText("5");
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitButton(activity, R.id.tv_two, "已退款");
        assertEquals("5.00", Ui.field("1013", "refund_amount"));
    }

    @Test
    public void pickupCodeCheckedThenConfirmed() throws Exception {
        OrderDetailActivity activity = detail("1004", 3);
        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("核销码不能为空", ShadowToast.getTextOfLatestToast());

        Ui.click(activity.findViewById(R.id.tv_two));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("99999999");
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestBackend.waitFor(() -> "无效的自提码".equals(ShadowToast.getTextOfLatestToast()));

        Ui.click(activity.findViewById(R.id.tv_two));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("12345678");
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WaimaiResumeActivity resume = Ui.next(activity, WaimaiResumeActivity.class);
        assertEquals("12345678", text(resume, R.id.tv_code));
        Ui.click(resume.findViewById(R.id.tv_confirm));
        TestBackend.waitFor(resume::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Ui.field("1004", "order_status"));
    }

    @Test
    public void scannedCodeIsCheckedTheSameWay() {
        OrderDetailActivity activity = detail("1004", 3);
        Ui.click(activity.findViewById(R.id.tv_two));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_scan));
        ScanOrderActivity scan = Ui.next(activity, ScanOrderActivity.class);
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", QRCodeEncoder.syncEncodeQRCode("12345678", 240)));
        TestBackend.waitFor(scan::isFinishing);
        WaimaiResumeActivity resume = Ui.next(scan, WaimaiResumeActivity.class);
        assertEquals("1004", text(resume, R.id.tv_order_num));
    }

    @Test
    public void reminderReplied() throws Exception {
        OrderDetailActivity activity = detail("1005", 4);
        Ui.click(activity.findViewById(R.id.tv_two));
        ReplyReminderActivity reply = Ui.next(activity, ReplyReminderActivity.class);
        Ui.click(reply.findViewById(R.id.bt_commit));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_reply)).setText("马上送到");
        Ui.click(reply.findViewById(R.id.bt_commit));
        TestBackend.waitFor(reply::isFinishing);
        assertEquals("马上送到", Ui.field("1005", "cui_reply"));
        assertEquals("已回复", Ui.shown(detail("1005", 4).findViewById(R.id.tv_two)));
    }
}
