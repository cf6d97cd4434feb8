/*
 * Robolectric tests that drive the launcher and the order screens against a signed-in test
 * backend. Orders are placed or advanced through TestBackend calls, and the tests then check list
 * rows, counters, toasts and started activities. Backend replies come back asynchronously, so
 * checks that depend on them poll with TestBackend.waitFor. main opens MainActivity with a push
 * type, page finds a tab's list, and place creates orders; the default time zone is restored after
 * every test.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbbiz.activity.AdvanceOrderActivity;
import com.dorronor.shbbiz.activity.MainActivity;
import com.dorronor.shbbiz.activity.OrderDateSearch;
import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.activity.OrderSearchActivity;
import com.dorronor.shbbiz.activity.ThreeOrderDetailActivity;
import com.dorronor.shbbiz.activity.WaimaiResumeActivity;
import com.dorronor.shbbiz.fragment.BackOrderFragment;
import com.dorronor.shbbiz.fragment.ReceiveOrderFragment;
import com.dorronor.shbbiz.fragment.SendOrderFragment;
import com.dorronor.shbbiz.fragment.ShopManagerFragment;
import com.dorronor.shbbiz.fragment.ToOrderFragment;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.model.OrderRefreshEvent;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;

import cn.aigestudio.datepicker.views.DatePicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The launcher and the order lists: pages, tabs, search, pre-orders, third-party rows, refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    @Before
    public void backend() throws Exception {
        // The StubServer that Ui.signedIn returns is not needed here; only the test that stops and
        // restarts the server keeps it.
        Ui.signedIn();
    }

    @After
    public void systemTimeZone() {
        // Passing null makes the JVM fall back to its startup zone, so a zone set during one test
        // cannot shift the calendar days of the next.
        TimeZone.setDefault(null);
    }

    private static MainActivity main(int pushType) {
        // Type 0 opens the plain order screen and type 3 opens the refund page (see the refund
        // test); setup() takes the activity through create, start, resume and visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", pushType);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The list of one page of a tab. */
    private static ListView page(MainActivity main, Class<? extends Fragment> type) {
        // Walks every top-level tab and then the pages nested in its child fragment manager,
        // returning the first page of the wanted class; that page must already have its view.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return page.getView().findViewById(R.id.list_view);
                }
            }
        }
        // No page of that class means the screen is not built as expected, so the test fails and
        // names the class.
        throw new AssertionError(type);
    }

    /** A customer's order placed now; with a pei_time it is a pre-order. */
    private static String place(String peiTime) throws Exception {
        // peiTime is pasted into the JSON as it stands, so it must not contain a quote. The tests
        // pass "0" for an order due now, or epoch seconds for a pre-order.
        JsonObject placed = TestBackend.call("stub/order", "{\"contact\":\"测试\",\"mobile\":\"13912345678\",\"addr\":\"测试路1号\","
                + "\"pei_time\":\"" + peiTime + "\",\"products\":[{\"product_id\":\"2\",\"number\":1}]}");
        return placed.getAsJsonObject("data").get("order_id").getAsString();
    }

    @Test
    public void startCommandBringsUpTheMainScreen() throws Exception {
        // The token is emptied first, and Start.launch must still reach the main screen with order
        // 1001 pending on it.
        Api.TOKEN = "";
        MainActivity main = Start.launch();
        String screen = Start.describe(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("订单管理") && screen.contains("待接单") && screen.contains("1001"));
        assertTrue(Start.SCREEN.length() > 0);

        Ui.click(main.findViewById(R.id.tab_shop));
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Tapping the shop tab hides the first fragment and shows ShopManagerFragment beside it,
        // so both stay in the fragment manager.
        assertTrue(tabs.get(0).isHidden() && tabs.get(1) instanceof ShopManagerFragment && !tabs.get(1).isHidden());
    }

    @Test
    public void countsAndAnAcceptedOrderMovesFromReceiveToSend() throws Exception {
        MainActivity main = main(0);
        ListView receive = page(main, ReceiveOrderFragment.class);
        // The returned row is not needed; the call serves as the check that order 1001 is listed
        // before the counters are read.
        Ui.row(receive, "1001");
        // Counters in order: receive, send, take, reminder and refund; for example, 4 orders are
        // waiting to be accepted.
        assertEquals("4/7/1/1/1", Ui.text(main, R.id.tv_receive_num) + "/" + Ui.text(main, R.id.tv_send_order_num) + "/"
                + Ui.text(main, R.id.tv_take_order_num) + "/" + Ui.text(main, R.id.tv_reminder_order_num) + "/" + Ui.text(main, R.id.tv_back_order_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_read_point).getVisibility());
        String placed = place("0");
        // The event carries the new order's id and type 0; the receive list must then show that
        // order.
        EventBus.getDefault().post(new OrderRefreshEvent(placed, 0));
        Ui.row(receive, placed);

        // Clicks by the position of 1001 among the listed ids, not by a fixed index, because the
        // placed order also sits in the list.
        shadowOf(receive).performItemClick(Ui.ids(receive).indexOf("1001"));
        OrderDetailActivity detail = Ui.next(main, OrderDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("type", 0));
        TestBackend.waitFor(() -> "接单".equals(Ui.shown(detail.findViewById(R.id.tv_two))));
        Ui.click(detail.findViewById(R.id.tv_two));
        // After accepting, the same button offers to start delivery, which shows the order has
        // moved on.
        TestBackend.waitFor(() -> "开始配送".equals(Ui.shown(detail.findViewById(R.id.tv_two))));

        Ui.click(main.findViewById(R.id.ll_send_order));
        Ui.row(page(main, SendOrderFragment.class), "1001");
        // The counter reads 4 again: one order was placed and 1001 left this list.
        TestBackend.waitFor(() -> "4".equals(Ui.text(main, R.id.tv_receive_num)));
    }

    @Test
    public void thirdPartyOrderAcceptedSentWithATipAndTipped() throws Exception {
        MainActivity main = main(0);
        // Order 1017 is accepted from its row's button, without opening a detail page.
        Ui.click(Ui.button(Ui.row(page(main, ReceiveOrderFragment.class), "1017"), "接单"));
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Ui.field("1017", "order_status"));

        Ui.click(main.findViewById(R.id.ll_send_order));
        ListView send = page(main, SendOrderFragment.class);
        tip(send, "呼叫配送", "");
        // An empty tip is refused on the client, before any request is sent.
        assertEquals("小费不可以为空", ShadowToast.getTextOfLatestToast());
        tip(send, "呼叫配送", "3");
        // After the first tip of 3, the row's button turns into 加小费 and the backend stores 3.00.
        TestBackend.waitFor(() -> Ui.find(Ui.row(send, "1017"), "加小费") != null && "3.00".equals(Ui.field("1017", "tip")));
        tip(send, "加小费", "2");
        // Tips add up: 3 plus 2 gives 5.00.
        TestBackend.waitFor(() -> "5.00".equals(Ui.field("1017", "tip")));

        Ui.click(Ui.row(send, "1017"));
        ThreeOrderDetailActivity three = Ui.next(main, ThreeOrderDetailActivity.class);
        TestBackend.waitFor(() -> Ui.text(three, R.id.tv_tip_amount).endsWith("5.00"));
        assertEquals("配送中", Ui.text(three, R.id.tv_order_status_label));
    }

    /** Taps the row's button of order 1017 and confirms the tip asked for. */
    private static void tip(ListView list, String button, String tip) {
        Ui.click(Ui.button(Ui.row(list, "1017"), button));
        // The cast expects the button to have opened an AlertDialog; the first EditText in it
        // takes the tip, and the positive button submits it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(tip);
        Ui.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void refundPushOpensTheRefundPageWhereARefusalNeedsAReason() throws Exception {
        MainActivity main = main(3);
        assertTrue(main.findViewById(R.id.ll_back_order).isSelected());
        ListView back = page(main, BackOrderFragment.class);
        Ui.click(Ui.button(Ui.row(back, "1013"), "拒绝"));
        // Confirming without text must be refused with a toast asking for a reason.
        Ui.confirm(null);
        assertEquals("请输入拒绝退款原因", ShadowToast.getTextOfLatestToast());
        Ui.confirm("已经出餐");
        TestBackend.waitFor(() -> "拒绝成功".equals(ShadowToast.getTextOfLatestToast()));
        // A refused refund is stored with status -1 and the typed reason as the reply.
        assertEquals("-1", Ui.field("1013", "refund_status"));
        assertEquals("已经出餐", Ui.field("1013", "refund_reply"));
    }

    @Test
    public void orderListPagesAndThePickedDaysCompletedOrders() throws Exception {
        String today = place("0");
        // Drives the new order through accepting, delivering and delivered, so it counts as
        // completed today.
        for (String action : new String[]{"jiedan", "pei", "delivered"}) {
            TestBackend.call("biz/waimai/order/" + action, "{\"order_id\":\"" + today + "\"}");
        }
        MainActivity main = main(0);
        Ui.click(main.findViewById(R.id.tab_order_list));
        ListView going = page(main, ToOrderFragment.class);
        // The first page holds 10 rows; selecting row 9 and letting the looper run reaches the
        // list end, which loads the next page. 13 in all means the second page holds 3.
        TestBackend.waitFor(() -> going.getCount() == 10);
        going.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.waitFor(() -> going.getCount() == 13);
        // back at the top, so the reloaded first page is not at the end that loads the next one
        going.setSelection(0);
        Ui.click(main.findViewById(R.id.tab_order_manager));
        // Leaving the tab and coming back reloads only the first page.
        Ui.click(main.findViewById(R.id.tab_order_list));
        TestBackend.waitFor(() -> going.getCount() == 10);

        Ui.click(main.findViewById(R.id.ll_select_date));
        DatePicker picker = Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).get(0);
        // Taps the button that shows today's day of the month, in the default time zone, which
        // opens the completed orders of that day.
        Ui.click(Ui.button(picker, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
        OrderDateSearch byDay = Ui.next(main, OrderDateSearch.class);
        ListView completed = byDay.findViewById(R.id.list_view);
        Ui.row(completed, today);
        // Only the order completed in this test falls on today.
        assertEquals(1, completed.getCount());

        Ui.click(main.findViewById(R.id.tv_order_num));
        OrderSearchActivity search = Ui.next(main, OrderSearchActivity.class);
        Ui.click(search.findViewById(R.id.bt_refresh));
        // An empty query is refused with a toast and sends no request.
        assertEquals("请输入订单号或手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_order_num)).setText("0000");
        Ui.click(search.findViewById(R.id.bt_refresh));
        // An order number that matches nothing shows the empty view.
        TestBackend.waitFor(() -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchByPhoneAndItsRowActions() throws Exception {
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.et_order_num);
        // A phone number finds its orders; here it matches only order 1003.
        query.setText("13911110003");
        Ui.click(search.findViewById(R.id.bt_refresh));
        ListView list = search.findViewById(R.id.list_view);
        Ui.click(Ui.button(Ui.row(list, "1003"), "开始配送"));
        TestBackend.waitFor(() -> Ui.find(Ui.row(list, "1003"), "完成配送") != null);
        assertEquals(1, list.getCount());
        Ui.click(Ui.button(Ui.row(list, "1003"), "完成配送"));
        TestBackend.waitFor(() -> Ui.find(Ui.row(list, "1003"), "完成配送") == null);
        // Finishing delivery hides the button and stores status 4.
        assertEquals("4", Ui.field("1003", "order_status"));
        shadowOf(list).performItemClick(0);
        // The started detail gets type 1, the same type as from the order screen.
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("type", 0));

        query.setText("1004");
        Ui.click(search.findViewById(R.id.bt_refresh));
        Ui.click(Ui.button(Ui.row(list, "1004"), "验证核销"));
        // The typed code goes to the backend; the code page opens only after the reply, hence the
        // wait for a started activity.
        Ui.confirm("12345678");
        TestBackend.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("12345678", Ui.text(Ui.next(search, WaimaiResumeActivity.class), R.id.tv_code));
    }

    @Test
    public void aSearchPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Signs in again to keep the server handle, so the test can stop the server and restart it
        // on the same port.
        StubServer server = Ui.signedIn();
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_order_num)).setText("10");
        Ui.click(search.findViewById(R.id.bt_refresh));
        ListView list = search.findViewById(R.id.list_view);
        // The query "10" matches more than one page of orders, and the first page shows 10.
        TestBackend.waitFor(() -> list.getCount() == 10);
        View refresh = search.findViewById(R.id.refresh);
        View footer = Ui.find(refresh, LoadingView.class).get(0);
        int port = server.port();
        server.stop();
        pullUp(list, refresh);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // With the server down, the footer shows while the request runs and hides once it has
        // failed.
        TestBackend.waitFor(() -> footer.getVisibility() == View.GONE);
        server = StubServer.start(port);
        pullUp(list, refresh);
        // The failed page is requested again after the restart: 10 rows plus 8 more gives 18.
        TestBackend.waitFor(() -> list.getCount() == 18);
        server.stop();
    }

    /** Scrolls the list to its end and drags it up: the gesture that asks for the next page. */
    private static void pullUp(ListView list, View refresh) {
        // Selecting the last row and running the looper brings the list end into view, so the drag
        // counts as a pull past the end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Down at y 800, two moves to y 100 and up at y 100, all at x 50: a 700-pixel upward drag.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 50, event[1], 0));
        }
    }

    @Test
    public void preOrdersOfTomorrow() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, 1);
        // Only the day and hour are changed; minutes and seconds stay as they are now, so the time
        // is just past noon tomorrow.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // The backend takes pei_time as epoch seconds.
        String tomorrow = place(String.valueOf(noon.getTimeInMillis() / 1000));
        MainActivity main = main(0);
        Ui.click(main.findViewById(R.id.right_second_tv));
        AdvanceOrderActivity advance = Ui.next(main, AdvanceOrderActivity.class);
        ((ViewPager) advance.findViewById(R.id.view_page)).setCurrentItem(1);
        Ui.row(advance.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view), tomorrow);
    }
}
