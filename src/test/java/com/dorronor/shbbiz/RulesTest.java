/*
 * Checks, without the backend, rules that the order screens and printing depend on. The status
 * table feeds hand-built Data orders to JudgeOrderStatus and pins the code that each combination
 * of fields yields. The print test parses an order from JSON with Gson, renders it through
 * WaimaiOrderPrint and decodes the bytes as GBK to check the layout and fee lines. Two further
 * tests check that Api.appInfo derives its web page URLs from an address prefix, and that DbUtils
 * keeps one saved user per username.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.common.bleutils.print.WaimaiOrderPrint;
import com.common.utils.DbUtils;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.model.CacheUserMode;
import com.dorronor.shbbiz.utils.JudgeOrderStatus;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/** The rules the order screens and printing rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds an order holding only the fields the status rules read. cui_count "0" and an empty
     * reply_time keep the reminder cases off unless a test sets them. A null comment leaves
     * comment_info null, and that is how 108 differs from 107 (empty reply) and 106 (non-empty
     * reply) below.
     */
    private static Data order(String orderStatus, String refundStatus, String peiType, String comment) {
        Data data = new Data();
        data.order_status = orderStatus;
        data.refund_status = refundStatus;
        data.pei_type = peiType;
        data.cui_count = "0";
        data.reply_time = "";
        if (comment != null) {
            data.comment_info = new Data.CommentInfo();
            data.comment_info.reply = comment;
        }
        return data;
    }

    @Test
    public void judgeOrderStatusTable() {
        assertEquals(101, JudgeOrderStatus.results(1, order("1", "1", "0", null)));
        // The first argument changes the outcome for the same fields: status "-1"/"-1" gives 102
        // under 5 but 104 under 1.
        assertEquals(102, JudgeOrderStatus.results(5, order("-1", "-1", "0", null)));
        assertEquals(104, JudgeOrderStatus.results(1, order("-1", "-1", "0", null)));
        assertEquals(103, JudgeOrderStatus.results(1, order("-1", "2", "0", null)));
        assertEquals(105, JudgeOrderStatus.results(1, order("0", "0", "0", null)));
        Data reminded = order("1", "0", "0", null);
        // Under 4, a reminder count of 2 with an empty reply_time gives 117; once reply_time is
        // set the code becomes 118, while the same order under 1 gives 110.
        reminded.cui_count = "2";
        assertEquals(117, JudgeOrderStatus.results(4, reminded));
        reminded.reply_time = "1700000000";
        assertEquals(118, JudgeOrderStatus.results(4, reminded));
        assertEquals(110, JudgeOrderStatus.results(1, reminded));
        // pei_type splits otherwise equal orders: status "1" gives 114 for "3" and 113 for "1",
        // and status "2" gives 115 for "2" against 111 for "0".
        assertEquals(114, JudgeOrderStatus.results(1, order("1", "0", "3", null)));
        assertEquals(113, JudgeOrderStatus.results(1, order("1", "0", "1", null)));
        assertEquals(111, JudgeOrderStatus.results(1, order("2", "0", "0", null)));
        assertEquals(115, JudgeOrderStatus.results(1, order("2", "0", "2", null)));
        assertEquals(112, JudgeOrderStatus.results(1, order("3", "0", "0", null)));
        assertEquals(108, JudgeOrderStatus.results(1, order("4", "0", "0", null)));
        assertEquals(107, JudgeOrderStatus.results(1, order("4", "0", "0", "")));
        assertEquals(106, JudgeOrderStatus.results(1, order("4", "0", "0", "谢谢")));
        Data done = order("4", "0", "0", "谢谢");
        // The four-argument result takes status, refund status, comment info and pei_type in that
        // order, and here it agrees with results(1, …).
        assertEquals(106, JudgeOrderStatus.result(done.order_status, done.refund_status, done.comment_info, done.pei_type));
    }

    @Test
    public void waimaiOrderPrintListsBothBasketsAndTheFees() throws Exception {
        // first_youhui "0", an empty hongbao and a null coupon are the inputs behind the absent
        // lines checked further down; order_youhui "5" is the one discount that must print.
        Data data = new Gson().fromJson("{\"pei_type\":\"0\",\"day_num\":\"8\",\"pei_time\":\"0\",\"shop_title\":\"老街坊\","
                + "\"online_pay\":\"1\",\"dateline\":\"1700000000\",\"pei_time_label\":\"尽快送达\",\"intro\":\"少辣\","
                + "\"package_price\":\"2.00\",\"freight\":\"3.00\",\"first_youhui\":\"0\",\"order_youhui\":\"5\","
                + "\"hongbao\":\"\",\"coupon\":null,\"amount\":\"30\",\"addr\":\"长江路1号\",\"house\":\"101\","
                + "\"contact\":\"王先生\",\"mobile\":\"13900000000\",\"products\":["
                + "{\"basket_title\":\"1号口袋\",\"product\":[{\"product_name\":\"鸡丁\",\"product_number\":\"2\","
                + "\"product_price\":\"12\",\"spec_name\":\"大份\",\"specification\":[\"微辣\"]}]},"
                + "{\"basket_title\":\"2号口袋\",\"product\":[{\"product_name\":\"米饭\",\"product_number\":\"1\","
                + "\"product_price\":\"2\"}]}]}", Data.class);
        List<Byte> bytes = new WaimaiOrderPrint(data).getPrintData(RuntimeEnvironment.getApplication(), null);
        // The printer returns boxed bytes, so they are copied into a primitive array before
        // decoding.
        byte[] raw = new byte[bytes.size()];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = bytes.get(i);
        }
        // GBK is needed to read the Chinese text back; any other charset would make the indexOf
        // checks below miss.
        String text = new String(raw, Charset.forName("GBK"));

        // The stream must open with 1B 40 and end with 1D 56 42 00, whatever the order holds.
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(raw, 2));
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x42, 0x00}, Arrays.copyOfRange(raw, raw.length - 4, raw.length));
        // Each basket title must come before its own products; the chicken line joins spec_name
        // and the specification list inside parentheses, giving 鸡丁(大份,微辣).
        int first = text.indexOf("1号口袋"), chicken = text.indexOf("鸡丁(大份,微辣)");
        int second = text.indexOf("2号口袋"), rice = text.indexOf("米饭");
        assertTrue(text, 0 < first && first < chicken && chicken < second && second < rice);
        // The line total is quantity times price with two decimals: 2 × 12 = 24.00.
        assertTrue(text, text.contains("x2") && text.contains("24.00"));
        assertTrue(text, text.contains("满减优惠") && text.contains("-5"));
        assertTrue(text, !text.contains("首单优惠") && !text.contains("红包抵扣") && !text.contains("优惠券"));
        // Address and house number are printed back to back with no separator.
        assertTrue(text, text.contains("在线支付") && text.contains("订单备注：少辣") && text.contains("长江路1号101"));
        assertTrue(text, text.contains("总计") && text.contains("30.00"));
    }

    @Test
    public void appInfoBuildsTheWebPagesOnTheAddressPrefix() {
        // Only the prefix shows up in the four page URLs below; each URL is the prefix followed by
        // a fixed /webview path.
        Api.appInfo("http://127.0.0.1:1", "waimai", "zh");
        assertEquals("http://127.0.0.1:1/webview/index|http://127.0.0.1:1/webview/bills/bills|"
                + "http://127.0.0.1:1/webview/huodong/index|http://127.0.0.1:1/webview/hezuo",
                String.join("|", Api.IDENTIFY, Api.RECONCILIATION, Api.ACTIVITYCENTER, Api.DISTRIBUTIONCOOPERATION));
    }

    @Test
    public void dbUtilsReplacesASavedUserOfTheSameName() {
        DbUtils.create(RuntimeEnvironment.getApplication());
        DbUtils.saveUser("13800000000", "111111", "甲");
        DbUtils.saveUser("13900000000", "222222", "乙");
        // Saving an existing username again replaces that user's password and nickname, so the
        // count stays at 2 and, as read back, the replaced entry comes after the other user.
        DbUtils.saveUser("13800000000", "123456", "丙");
        List<CacheUserMode> users = DbUtils.selectAllUser();
        assertEquals(2, users.size());
        CacheUserMode replaced = users.get(1);
        assertEquals("13800000000", replaced.getUsername());
        assertEquals("123456", replaced.getPassword());
        assertEquals("丙", replaced.getNickName());
    }
}
