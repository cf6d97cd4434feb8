package com.dorronor.shbbiz.utils;

import android.text.TextUtils;

import com.biz.httputils.mode.Data;

/**
 * Maps an order's state to the code OrderDetailActivity shows buttons for (101-108, 110-118).
 */
public class JudgeOrderStatus {

    /** The state of an order opened from list page type (the first rule that fits wins). */
    public static int results(int type, Data data) {
        if ("1".equals(data.refund_status)) {
            return 101;
        }
        if (type == 5 && "-1".equals(data.refund_status)) {
            return 102;
        }
        if ("2".equals(data.refund_status)) {
            return 103;
        }
        String status = data.order_status;
        if ("-1".equals(status)) {
            return 104;
        }
        if ("0".equals(status)) {
            return 105;
        }
        if (type == 4 && Utils.parseInt(data.cui_count) > 0) {
            return TextUtils.isEmpty(data.reply_time) ? 117 : 118;
        }
        return byOrderStatus(status, data.comment_info, data.pei_type);
    }

    /** The same without the rules that depend on the list page. */
    public static int result(String order_status, String refund_status, Data.CommentInfo comment_info, String pei_type) {
        if ("1".equals(refund_status)) {
            return 101;
        }
        if ("2".equals(refund_status)) {
            return 103;
        }
        if ("-1".equals(order_status)) {
            return 104;
        }
        if ("0".equals(order_status)) {
            return 105;
        }
        return byOrderStatus(order_status, comment_info, pei_type);
    }

    private static int byOrderStatus(String status, Data.CommentInfo comment, String peiType) {
        switch (status == null ? "" : status) {
            case "1":
                if ("3".equals(peiType)) {
                    return 114;
                }
                return "0".equals(peiType) ? 110 : 113;
            case "2":
                return "0".equals(peiType) ? 111 : 115;
            case "3":
                return 112;
            case "4":
                if (comment == null) {
                    return 108;
                }
                return TextUtils.isEmpty(comment.reply) ? 107 : 106;
            default:
                return 116;
        }
    }
}
