/*
 * One flat payload that Gson fills from the "data" object of every BizResponse. Only the fields
 * present in a given answer are set, and the rest stay null. Nearly every value, amounts and
 * status codes included, is kept as a String, so callers parse numbers themselves. Every nested
 * type is also Serializable, which Java serialization of a whole Data needs.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The "data" object of a BizResponse; each endpoint fills the fields it answers with.
 */
public class Data implements Serializable {
    // orders
    public String order_id;
    public String day_num;
    public String shop_title;
    public String pei_type;
    public String pei_time;
    public String pei_time_label;
    public String online_pay;
    public String dateline;
    public String intro;
    /**
     * Baskets of the order, each with a title and its product lines.
     */
    public List<BasketInfo> products;
    public String package_price;
    public String freight;
    public String first_youhui;
    public String order_youhui;
    public String hongbao;
    public String coupon;
    public String amount;
    public String house;
    public String addr;
    public String contact;
    public String mobile;
    public String set_jiedan_url;
    public String order_status_label;
    public String log_link;
    public String total_price;
    public String pei_amount;
    public String tip;
    public String juli;
    /**
     * The person handling delivery, exposed only through getters.
     */
    public StaffModel staff;
    public String lat;
    public String lng;
    /**
     * Discount lines of the order, each a title and an amount.
     */
    public List<DiscountInfoBean> youhui;
    public String yuji_price;
    /**
     * Price breakdown grouped as a list of lists; each inner list is one group of title/price
     * lines.
     */
    public List<List<PriceItemModel>> infos;
    public List<LogModel> logs;
    public String cui_count;
    public String order_status;
    public String refund_status;
    /**
     * Same type as Item.comment_info, so list rows and order details share it.
     */
    public CommentInfo comment_info;
    public String reply_time;
    // lists
    public List<Item> items;
    public String total_count;
    /**
     * HttpRequestUtil reads order_count straight from the JSON tree to notify its listeners,
     * separately from this field.
     */
    public HashMap<String, String> order_count;
    // app config / info, account
    public List<String> refuse;
    public List<CityBusiness> citybusiness;
    public String web_url;
    public String sms_code;
    public String token;
    public String title;
    // pickup code
    public List<ProductList> product_list;
    /**
     * Holds the pickup-code order as waimai.order.
     */
    public Waimai waimai;
    // shop info
    public String qiang_order_url;
    public String qiang_bills_url;
    public String today_order;
    public String today_amount;
    public String info;
    public String yy_stime;
    public String yy_ltime;
    // uploaded photo
    public String img;
    public String photo;

    /**
     * Gson sets the private fields directly; nothing here writes them.
     */
    public static class StaffModel implements Serializable {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class CommentInfo implements Serializable {
        public String comment_id;
        public String reply;
    }

    public static class LogModel implements Serializable {
        public String log;
        public String dateline;
    }

    /**
     * Three-level tree of province, cities and business districts; any list missing from the
     * answer is null.
     */
    public static class CityBusiness implements Serializable {
        private String province_name;
        private List<CityBean> city;

        public String getProvince_name() {
            return province_name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean implements Serializable {
            private String city_id;
            private String city_name;
            private List<BusinessBean> business;

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public List<BusinessBean> getBusiness() {
                return business;
            }

            public static class BusinessBean implements Serializable {
                private String business_id;
                private String business_name;

                public String getBusiness_id() {
                    return business_id;
                }

                public String getBusiness_name() {
                    return business_name;
                }
            }
        }
    }
}
