package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One entry of data.items: an order row, a cloud printer or a goods spec, by endpoint.
 */
public class Item implements Serializable {
    // order rows (biz/waimai/order/items)
    public String order_id;
    /**
     * One class serves three endpoints. Only the fields of the endpoint that answered are set; the
     * others stay null.
     */
    public String day_num;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String amount;
    public String dateline;
    public String intro;
    public String order_status;
    public String order_status_label;
    public String refund_status;
    public String pei_type;
    public String pei_time;
    public String pei_time_label;
    public String cui_count;
    public String reply_time;
    /**
     * Shared with Data, so both parse the same comment shape.
     */
    public Data.CommentInfo comment_info;
    // cloud printers (biz/printer/items)
    public String plat_id;
    public String title;
    /**
     * PrintSettingActivity treats "1" as switched on and any other value as off.
     */
    public String status;
    // goods specs
    public String spec_id;
    public String spec_name;
    public String spec_photo;
    public String sale_type;
    public String sale_sku;
    public String price;
    public String package_price;
}
