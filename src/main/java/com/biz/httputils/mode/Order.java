/*
 * Gson-filled record of a pickup-code order. Every field, prices included, is a String, and a
 * field missing from the answer stays null.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/** The order of a pickup code (data.waimai.order of biz/quan/get). */
public class Order implements Serializable {
    public String order_id;
    public String dateline;
    public String spend_number;
    public String contact;
    public String mobile;
    public String intro;
    public String coupon;
    public String total_price;
    public String amount;
    public String first_youhui;
    public String hongbao;
    public String order_youhui;
}
