/*
 * Holds the shared server settings and relative endpoint paths for the business client. The base
 * address, client identifiers and action paths are constants. The session tokens, agreement links,
 * push registration id and cloud counters are mutable statics that any code can overwrite at
 * runtime. The web page links stay null until appInfo runs and builds them from a supplied prefix.
 * Every value is a static field, so all readers in the process share one copy.
 */
package com.dorronor.shbbiz.model;

public class Api {

    public static final String BASE_PIC_URL = "";
    /**
     * Host without a scheme; BASE_URL joins it with SCHEME.
     */
    public static String BASE_URL_NOHTTP = "api.shop.example";

    public static String SCHEME = "https://";
    /**
     * Built once, when the class initializes, from the scheme, the host and the /api.php entry
     * script. Reassigning SCHEME or BASE_URL_NOHTTP later leaves BASE_URL as it was, so BASE_URL
     * must then be reassigned too.
     */
    public static String BASE_URL = SCHEME + BASE_URL_NOHTTP + "/api.php";

    /**
     * Client identification values are final and cannot change at runtime, unlike TOKEN and
     * UPLOAD_TOKEN below.
     */
    public static final String CITY_ID = "0551";
    public static final String CLIENT_OS = "ANDROID";
    public static final String CLIENT_VER = "1.0";
    public static final String CLIENT_API = "BIZ";
    /**
     * Both tokens start empty and are non-final statics, so whatever code sets them replaces the
     * value for every reader in the process.
     */
    public static  String TOKEN = "";
    public static  String UPLOAD_TOKEN = "";
    public static final String api_get_protocol = "magic/privacy";//获取协议
    /**
     * These agreement link fields stay null until assigned; nothing in this class sets them.
     */
    public static String protocol;//注册协议
    public static String privacy_policy;//隐私政策
    public static String privacy_protocol;
    public static String IDENTIFY;
    public static String RECONCILIATION;//每日流水账单
    public static String ACTIVITYCENTER;//活动中心
    public static String DISTRIBUTIONCOOPERATION;//分销合作

    /**
     * Each map provider label holds its own name as its value; the fields are non-final, so
     * comparisons against them rely on nobody reassigning them.
     */
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";

    /**
     * Null until some other code stores a value.
     */
    public static String REGISTRATION_ID;//推送注册id

    /**
     * Both counters start at -1, and this class never changes them.
     */
    public static int cloud_id = -1;
    public static int cloud_num = -1;

    // 以传入的网页地址前缀拼接各网页链接
    public static void appInfo(String url, String type, String lang) {
        // Appends a fixed path to url for each page, so a prefix P yields IDENTIFY = P +
        // "/webview/index". A url ending in a slash produces a double slash, and a null url
        // produces strings that start with "null". The four links change together on each call.
        IDENTIFY = url + "/webview/index";
        RECONCILIATION = url + "/webview/bills/bills";
        ACTIVITYCENTER = url + "/webview/huodong/index";
        DISTRIBUTIONCOOPERATION = url + "/webview/hezuo";
    }

    /**
     * 获取服务器时间
     */
    public static final String API_GET_TIME = "biz/common/getTime";


    /*--------------------------      商品管理模块        --------------------------*/
    //商品分类列表
    public static final String API_CATE_ITEMS = "biz/product/cate/items";
    //商品分类编辑
    public static final String API_CATE_EDIT = "biz/product/cate/edit";
    //商品分类排序
    public static final String API_CATE_SORT = "biz/product/cate/sort";
    //商品分类添加
    public static final String API_CATE_CREATE = "biz/product/cate/create";
    //商品分类删除
    public static final String API_CATE_DELETE = "biz/product/cate/delete";
    //上传商品图片
    public static final String API_UPLOAD_PHOTO = "biz/product/product/upload_product_img";
    //商品上架/下架
    public static final String API_CHANGE_GOODS_STATUS = "biz/product/product/batch_status";
    //获取商品单位
    public static final String API_PRODUCT_UNIT = "biz/common/get_unit_and_stetime";
    //新增商品
    public static final String API_PRODUCT_CREATE = "biz/product/product/create";
    //商品列表
    public static final String API_GOODS_LIST = "biz/product/product/items";
    //商品分类列表
    public static final String API_GOODS_MANAGER_LIST = "biz/product/product/get_product_cate";
    //商品排序
    public static final String API_SORT_GOODS = "biz/product/product/sort";
    //编辑商品库存
    public static final String API_SET_GOODS_STOCK = "biz/product/product/batch_stock";
    //商品详情
    public static final String API_PRODUCT_DETAIL = "biz/product/product/detail";
    //编辑商品
    public static final String API_PRODUCT_EDIT = "biz/product/product/edit";
    //删除商品
    public static final String API_PRODUCT_DELETE = "biz/product/product/delete";


    /*--------------------------      店铺信息模块        --------------------------*/
    //基础信息
    public static final String API_BASIC_SHOP_INFO = "biz/shop/shop/index";
    public static final String API_YUE_CHONGZHI = "biz/shop/shop/update_ps_time";
    //营业时间预约
    public static final String API_UPDATE_PS_TIME = "biz/shop/shop/update_ps_time";
    //修改营业时间预约天数
    public static final String API_UPDATE_YY_DAY = "biz/shop/shop/update_yuyue_day";
    //修改营业时间预约配送时间
    public static final String API_UPDATE_YY_PEITIME = "biz/shop/shop/update_yy_peitime";
    //获取商家信息/绑定绑定手机号
    public static final String API_GET_BUSINESS = "biz/shop/shop/get_business";


    /*--------------------------      订单管理模块        --------------------------*/
    //订单列表
    public static final String API_ORDER_LIST = "biz/waimai/order/items";
    //催单
    public static final String API_IMPRESS = "biz/payment/deliver";
    //沽清处理
    public static final String API_GUQING_GOODS = "biz/waimai/product/product/reset";


    /*          三方订单接口    */
    //获取分类列表
    public static final String API_GET_CLASSIFY_LIST = "biz/waimai/product/cate/all";
    //创建分类
    public static final String API_POST_CLASSIFY_CREATE = "biz/waimai/product/cate/create";
    //修改分类
    public static final String API_POST_CLASSIFY_UPDATE = "biz/waimai/product/cate/update";
    //删除分类
    public static final String API_POST_CLASSIFY_DELETE = "biz/waimai/product/cate/delete";
    //创建产品
    public static final String API_POST_PRODUCT_CREATE = "biz/waimai/product/product/create";
    //修改产品
    public static final String API_POST_PRODUCT_UPDATE = "biz/waimai/product/product/update";
    //删除产品
    public static final String API_POST_PRODUCT_DELETE = "biz/v3/waimai/product/delete";
    //注册页
    public static final String API_REGIST = "biz/account/setmobile";


    //地址列表
    public static final String API_SANFANG_ADDRESS_LIST = "biz/shop/addr/items";
    //创建地址
    public static final String API_SANFANG_CREATE_ADDRESS = "biz/shop/addr/create";
    //编辑地址
    public static final String API_SANFANG_EDIT_ADDRESS = "biz/shop/addr/edit";
    //删除地址
    public static final String API_SANFANG_DELETE_ADDRESS = "biz/shop/addr/del";
    //接单
    public static final String API_SANFANG_ORDER_ACCEPT = "biz/other/order/jiedan";
    //备注
    public static final String API_SANFANG_ORDER_MARKS = "biz/other/order/intro";
    //同意取消退款
    public static final String API_SANFANG_ORDER_AGREE_REFUND = "biz/v3/other/order/agree";
    //取消订单
    public static final String API_SANFANG_ORDER_CANCLE = "biz/other/order/cancel";
    //不同意取消退款
    public static final String API_SANFANG_ORDER_DISAGREE_REFUND = "biz/v3/other/order/refuse";
    //确认配送完成
    public static final String API_SANFANG_ORDER_CONFIRM_DELIVERY_COMPLETE = "biz/v3/other/order/setconfirm";
    //发布配送信息
    public static final String API_SANFANG_ORDER_APPLY_DELIVERY = "biz/v3/other/order/setpei";
    //获取配送费用最低价格
    public static final String API_SANFANG_ORDER_GET_DELIVERY_AMOUNT = "biz/other/order/get_minpei";
    //发送追加配送费请求
    public static final String API_SANFANG_ORDER_ADD_TIP = "biz/other/order/addtip";
    //取消配送
    public static final String API_SANFANG_ORDER_CANCLE_DELIVERY = "biz/other/order/cancelpei";
    // 订单详情
    public static final String API_SANFANG_ORDER_DETAIL = "biz/other/order/detail";
    //发单
    public static final String API_SANFANG_ORDER_GENERATE = "biz/other/order/fadan";
}
