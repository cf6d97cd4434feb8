/*
 * Builds the byte list for one order receipt as a template. getPrintDataPrivate fixes the order of
 * the sections, and a subclass supplies each text field and appends the item lines itself through
 * addOrderDetailInfo. Every section is appended by BtPrintUtil to one list that starts with init
 * and ends with the cutter call, so the returned list is the whole job in print order. A null QR
 * bitmap only leaves out the image.
 */
package com.common.bleutils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.R;

public abstract class AbsPrintData {
    private static final String TAG = "jyw";
    private boolean isTest = false;


    public List<Byte> getPrintData(Context context, Bitmap qrCodeImg) {
        return getPrintDataPrivate(context, qrCodeImg);
    }

    private List<Byte> getPrintDataPrivate(Context context, Bitmap qrCodeImg) {

        List<Byte> data = new ArrayList<>();
        BtPrintUtil.init(data);
        BtPrintUtil.addSeparate(data, 2);
        String appName = context.getString(R.string.app_name);
        String orderIndexOfAllDay = getOrderIndexOfAllDay(context);
        // With an empty daily index, the header is the app name followed by a trailing space. With
        // app name "Shop" and index "#12", it reads "Shop #12".
        BtPrintUtil.addBoldContent(data, String.format("%s %s", appName, TextUtils.isEmpty(orderIndexOfAllDay) ? "" : orderIndexOfAllDay), true);

        BtPrintUtil.addLineText(data, getShopName());
        BtPrintUtil.addLineText(data, getOrderType(context));
        // The reservation tag is printed in bold only for reservation orders, between the order
        // type and the pay type.
        if (isReservationOrder())
            BtPrintUtil.addBoldContent(data, String.format("【%s】", context.getString(com.dorronor.shbbiz.R.string.预定单)), true);
        BtPrintUtil.addDividerLineText(data, getPayTypeStr(context), false, true);

        BtPrintUtil.addLineText(data, context.getString(com.dorronor.shbbiz.R.string.订单编号f, getOrderNumStr(context)));
        BtPrintUtil.addLineText(data, context.getString(com.dorronor.shbbiz.R.string.下单时间f, getOrderTimeStr(context)));
        BtPrintUtil.addLineText(data, context.getString(com.dorronor.shbbiz.R.string.送达时间f, getDeliveryTimeStr(context)));

        BtPrintUtil.addBoldContent(data, context.getString(com.dorronor.shbbiz.R.string.订单备注f, getOrderMarkStr(context)), true);

        // The subclass writes the item lines straight into data here, so they fall after the
        // remark and before the total.
        addOrderDetailInfo(data, context);
        BtPrintUtil.addSeparate(data, 1);
        BtPrintUtil.addCustomSplitLine(data, 0x10);
        BtPrintUtil.addAlignBorderText(data, context.getString(com.dorronor.shbbiz.R.string.总计), getTotalPriceStr(context), true);

        BtPrintUtil.addTitle(data, getAddressStr(context), true);
        BtPrintUtil.addBoldContent(data, getContactName(context), true);
        BtPrintUtil.addBoldContent(data, getContactPhone(context), true);
        BtPrintUtil.addSeparate(data, 2);
        // Both spacing blocks around the image are added whether or not the QR image is present.
        if (qrCodeImg != null) {
            Log.d(TAG, "getPrintDataPrivate: bitmap图片不是空...");

            BtPrintUtil.addImage(data, qrCodeImg);

        }
        BtPrintUtil.addSeparate(data, 2);
        // The cutter is appended last so the paper is cut only after all the content.
        BtPrintUtil.cutter(data);
        return data;
    }

    public abstract void addOrderDetailInfo(List<Byte> data, Context context);

    public abstract String getAddressStr(Context context);

    public abstract String getContactName(Context context);

    public abstract String getContactPhone(Context context);

    public abstract String getShopName();

    public abstract String getDeliveryTimeStr(Context context);

    public abstract String getOrderIndexOfAllDay(Context context);

    public abstract boolean isReservationOrder();

    public abstract String getOrderNumStr(Context context);

    public abstract String getOrderType(Context context);

    public abstract String getOrderTimeStr(Context context);

    public abstract String getTotalPriceStr(Context context);

    public abstract String getOrderMarkStr(Context context);

    public abstract String getPayTypeStr(Context context);

}
