/*
 * Adapts one order's Data record to the AbsPrintData contract, so the Bluetooth receipt printer
 * can pull out header strings, item lines and totals. Each getter reads fields of the single Data
 * object held since construction. addOrderDetailInfo writes the item and fee section straight into
 * the caller's byte list through BtPrintUtil. It groups products by basket and lists each discount
 * only when it is positive.
 */
package com.common.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.common.utils.NumberParse;
import com.common.utils.TimeFormatUtil;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.CommonUtilsKt;
import com.dorronor.shbbiz.utils.NumberFormatUtils;

import java.util.List;

public class WaimaiOrderPrint extends AbsPrintData {

    private final Data mData;

    public WaimaiOrderPrint(Data data) {
        mData = data;
    }

    @Override
    public String getOrderType(Context context) {

        // Only a pei_type of exactly "3" gives the self-pickup label; any other value, null
        // included, gives the delivery label.
        return "3".equals(mData.pei_type)?"自提单":"外卖单";
    }

    @Override
    public String getOrderIndexOfAllDay(Context context) {

        // day_num is inserted unchanged after the hash, so any padding it shows comes from the
        // data itself.
        return String.format("#%s", mData.day_num);
    }

    @Override
    public boolean isReservationOrder() {
        // Any pei_time other than the string "0", null included, marks the order as a reservation.
        return !"0".equals(mData.pei_time);
    }

    @Override
    public String getShopName() {
        if (!TextUtils.isEmpty(mData.shop_title)) {
            return mData.shop_title;
        }
        return "";
    }

    @Override
    public String getPayTypeStr(Context context) {
        // 在线支付 / 货到付款
        int resId = "1".equals(mData.online_pay)?R.string.在线支付:R.string.货到付款;
        // Only online_pay equal to "1" selects the online-payment string; every other value
        // selects the pay-on-delivery string.
        return context.getString(resId);
    }

    @Override
    public String getOrderNumStr(Context context) {
        // 06-22#088
        return String.format("%s#%s",
                TimeFormatUtil.timestampFormat(mData.dateline, "MM-dd"),
                mData.day_num);
    }

    @Override
    public String getOrderTimeStr(Context context) {
        // 06-22 10:00
        return TimeFormatUtil.timestampFormat(mData.dateline, "MM-dd HH:mm");
    }

    @Override
    public String getDeliveryTimeStr(Context context) {

        return mData.pei_time_label;
    }

    @Override
    public String getOrderMarkStr(Context context) {
        return mData.intro;
    }

    @Override
    public void addOrderDetailInfo(List<Byte> byteList, Context context) {
        List<BasketInfo> basketInfoList = mData.products;
        // With a single basket no basket titles are printed. With two or more, each basket gets a
        // titled divider and one blank line before its products. products must not be null.
        boolean isMultipleBasket = basketInfoList.size() > 1;
        for (int i = 0; i < basketInfoList.size(); i++) {
            BasketInfo basketInfo = basketInfoList.get(i);
            if (isMultipleBasket) {
                BtPrintUtil.addDividerLineText(byteList, basketInfo.getBasket_title(), false, false);
                BtPrintUtil.addSeparate(byteList, 1);
            }
            for (ProductInfo productInfo: basketInfo.getProduct()) {
                // Each product becomes one three-column row of name, quantity and line amount,
                // built by buildMutipleColumnGoodsData.
                BtPrintUtil.addThreeColumnsData(byteList, buildMutipleColumnGoodsData(productInfo), true);
            }

        }

        // The fee section always follows the items. Packaging and delivery fees print even when
        // they are zero. Each discount below is printed with a leading minus sign, and only when
        // its value parses above zero.
        BtPrintUtil.addDividerLineText(byteList, context.getString(R.string.其他费用), false, false);
        // 其他费用
        BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.餐盒), mData.package_price, false);
        BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.配送费), mData.freight, false);
        String first_youhui = mData.first_youhui;
        if (NumberParse.parseDouble(first_youhui) > 0) {
            BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.首单优惠), String.format("-%s",first_youhui), false);

        }

        String order_youhui = mData.order_youhui;
        if (NumberParse.parseDouble(order_youhui) > 0) {
            BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.满减优惠), String.format("-%s",order_youhui), false);

        }
        String hongbao = mData.hongbao;
        if (NumberParse.parseDouble(hongbao) > 0) {
            BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.红包抵扣), String.format("-%s",hongbao), false);

        }
        String coupon = mData.coupon;
        if (NumberParse.parseDouble(coupon) > 0) {
            BtPrintUtil.addAlignBorderText(byteList, context.getString(R.string.优惠券), String.format("-%s",coupon), false);

        }
    }

    private MutipleColumn buildMutipleColumnGoodsData(ProductInfo productInfo) {
        // The name column gets weight 2, while the quantity and amount columns get weight 1 each.
        MutipleColumn.ColumnData goodsNameCD = new MutipleColumn.ColumnData(2, CommonUtilsKt.getSpliceName(productInfo));

        int number = NumberParse.parseInt(productInfo.product_number);
        MutipleColumn.ColumnData productNumberCD = new MutipleColumn.ColumnData(1, String.format("x%d", number));

        // The line amount is unit price times quantity. For example, product_price "12.5" with
        // product_number "3" prints x3 and an amount of 37.5 before NumberFormatUtils formats it.
        double productMoney = NumberParse.parseDouble(productInfo.product_price) * number;
        MutipleColumn.ColumnData productPriceCD = new MutipleColumn.ColumnData(1, NumberFormatUtils.getInstance().format(productMoney));

        return new MutipleColumn(goodsNameCD, productNumberCD, productPriceCD);
    }

    @Override
    public String getTotalPriceStr(Context context) {
        // The total is the order's own amount field, parsed and reformatted. It is not recomputed
        // from the printed item and fee lines.
        return NumberFormatUtils.getInstance().format(NumberParse.parseDouble(mData.amount));
    }

    @Override
    public String getAddressStr(Context context) {
        // When house is non-empty it is appended directly after addr, with no separator between
        // them.
        return TextUtils.isEmpty(mData.house)?
                mData.addr:mData.addr+mData.house;
    }

    @Override
    public String getContactName(Context context) {

        return mData.contact;
    }

    @Override
    public String getContactPhone(Context context) {
        return mData.mobile;
    }

}
