/*
 * Drives a printer service bound over AIDL and keeps its binder stub in a static field that every
 * print call uses. connectAidl binds the service. When the binding completes, the stub is stored
 * and the Hawk flag aidl_print is set to true, which PrintUtils reads to choose this route;
 * disconnectAidl unbinds and clears the flag. The print methods send text, font size, alignment,
 * raw bytes and line feeds to the stub in the order they should appear on paper. They need
 * onServiceConnected to have run first, and each call passes null as the service callback.
 */
package com.dorronor.shbbiz.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class AidlPrintUtils {
    /**
     * Null until the binding completes and again after the service disconnects; both print methods
     * need it set.
     */
    private static IWoyouService mWoyouService;
    private static Context context;

    /**
     * connectAidl and disconnectAidl both use this one connection, so unbinding releases the same
     * binding that was made.
     */
    private static ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mWoyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the IWoyouService proxy; calls on it go to the
            // service's process and may throw RemoteException.
            mWoyouService = IWoyouService.Stub.asInterface(service);
            Hawk.put("aidl_print", true);
       }
   };

   public static void connectAidl(Context context) {
        AidlPrintUtils.context = context;
        Intent intent = new Intent();
        intent.setPackage("");
        intent.setAction("");
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public static void disconnectAidl(Context context) {
        context.unbindService(mConnection);
        Hawk.put("aidl_print", false);
   }

   /**
    * Prints content and then feeds lineWarp lines; if printText throws a RemoteException, the feed
    * is skipped and the trace is printed.
    */
   public static void print(String content, int lineWarp) {
        try {
            mWoyouService.printText(content, null);
            mWoyouService.lineWrap(lineWarp, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
   }

   /**
    * Builds one order's receipt. It prints the app name, a '#' line from day_num and shop_title,
    * then order id, date and delivery label between dashed rules, and the products per basket. Fee
    * and discount lines follow, then the total, contact with address, phone, and the note.
    */
   public static void print(Context context, Data item) {
        try {

            mWoyouService.sendRAWData(new byte[]{}, null);

            mWoyouService.setFontSize(24, null);
            mWoyouService.setAlignment(1, null);
            mWoyouService.printText(context.getString(R.string.app_name), null);
            mWoyouService.lineWrap(1, null);
            // Size 38 is used for the day_num line and the total; other text goes out at 24.
            mWoyouService.setFontSize(38, null);
            mWoyouService.setAlignment(1, null);
            if ("0".equals(item.pei_time)) {
                mWoyouService.printText("#" + item.day_num + item.shop_title, null);
            } else {
                mWoyouService.printText("#" + item.day_num + item.shop_title + "", null);
            }
            mWoyouService.lineWrap(2,null);
            mWoyouService.setFontSize(24, null);
            mWoyouService.setAlignment(0, null);
            mWoyouService.sendRAWData(new byte[]{}, null);
            mWoyouService.printText("--------------------------------", null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.printText("" + item.order_id, null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.printText("" + Utils.convertDate(item.dateline, ""), null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.printText("" + item.pei_time_label, null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.printText("--------------------------------", null);
            mWoyouService.lineWrap(1, null);
            // Baskets print in list order; a basket's title line appears only when the order has
            // more than one basket.
            List<BasketInfo> basketInfos = item.products;
            for (BasketInfo basketInfo : basketInfos) {
                if (basketInfos.size() > 1) {
                    mWoyouService.printText(context.getString(R.string.篮子f,basketInfo.getBasket_title()), null);
                }
                List<ProductInfo> basketProductList = basketInfo.getProduct();
                for (int i = 0; i < basketProductList.size(); i++) {
                    ProductInfo productInfo = basketProductList.get(i);
                    String product_name = productInfo.product_name;
                    String product_number = productInfo.product_number;
                    String product_price = productInfo.product_price;

                    mWoyouService.printText(product_name, null);
                    mWoyouService.lineWrap(1, null);
                    mWoyouService.setAlignment(2, null);
                    // Each line total is price times quantity, both parsed from strings, so both
                    // must be numeric: price "2.5" and number "3" give 7.5, which
                    // NumberFormatUtils formats as currency. A parse failure throws
                    // NumberFormatException, which the RemoteException catch does not handle.
                    double productMoney = Double.parseDouble(product_price) * Integer.parseInt(product_number);
                    mWoyouService.printText("" + product_number + "" + NumberFormatUtils.getInstance().format(productMoney) + "\n", null);
                    // Alignment goes back to 0 after each product, so the next product name prints
                    // with the setting the order-info lines used.
                    mWoyouService.setAlignment(0, null);
                }
            }

            mWoyouService.lineWrap(1, null);
            mWoyouService.printText("", null);

            // The packaging and freight lines print whenever the field is non-empty, even at zero;
            // the first_youhui and order_youhui lines below also need a parsed value above zero.
            if (!TextUtils.isEmpty(item.package_price)) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(item.package_price), null);
                mWoyouService.lineWrap(1, null);
            }


            if (!TextUtils.isEmpty(item.freight)) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(item.freight), null);
                mWoyouService.lineWrap(1, null);
            }

            if (!TextUtils.isEmpty(item.first_youhui) && NumberParse.parseDouble(item.first_youhui) > 0) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(item.first_youhui), null);
                mWoyouService.lineWrap(1, null);
            }


            if (!TextUtils.isEmpty(item.order_youhui) && NumberParse.parseDouble(item.order_youhui) > 0) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(item.order_youhui), null);
                mWoyouService.lineWrap(1, null);
            }
           String  hongbao = item.hongbao;
            // The hongbao and coupon lines print only when their parsed value is above zero.
            if (NumberParse.parseDouble(hongbao) > 0) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(hongbao), null);
                mWoyouService.lineWrap(1, null);
            }

            String coupon = item.coupon;
            if (NumberParse.parseDouble(coupon) > 0) {
                mWoyouService.printText("" + NumberFormatUtils.getInstance().format(coupon), null);
                mWoyouService.lineWrap(1, null);
            }

            mWoyouService.printText("--------------------------------", null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.sendRAWData(new byte[]{}, null);
            mWoyouService.setFontSize(38, null);
            mWoyouService.setAlignment(0, null);
            mWoyouService.printText("" + NumberFormatUtils.getInstance().format(item.amount), null);
            mWoyouService.sendRAWData(new byte[]{}, null);
            mWoyouService.lineWrap(2, null);

            String accress = "";

            // The address is addr alone, or addr directly followed by house when house is
            // non-empty; it prints after the contact name and a space.
            if (TextUtils.isEmpty(item.house)) {
                accress = item.addr;
            } else {
                accress = item.addr + item.house;
            }
            mWoyouService.printText(item.contact + " " + accress, null);
            mWoyouService.lineWrap(1, null);
            mWoyouService.printText(item.mobile + " ", null);

            mWoyouService.lineWrap(2, null);
            mWoyouService.sendRAWData(new byte[]{}, null);


            // The note line prints only when intro is non-empty.
            if (!TextUtils.isEmpty(item.intro)) {
                mWoyouService.printText("" + item.intro, null);
                mWoyouService.lineWrap(1, null);
            }

            // Restores size 24 after the size-38 total and feeds four lines after the last text.
            mWoyouService.setFontSize(24, null);
            mWoyouService.sendRAWData(new byte[]{}, null);
            mWoyouService.lineWrap(4, null);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
