/*
 * Prints one order through one of two local routes and, optionally, in the cloud. Print sends the
 * order to the AIDL printer and stops when that route is chosen. Otherwise it needs Bluetooth to
 * be on, and when a saved device is found it encodes data.set_jiedan_url as a QR bitmap off the
 * main thread and hands the receipt bytes to BleService. When the Hawk flag cloud is set, it also
 * fetches the shop's printers and asks the server to print the order on each one with status "1".
 */
package com.dorronor.shbbiz.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.print.WaimaiOrderPrint;
import com.common.service.BleService;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.common.activity.PrintSettingActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintUtils {

    private static final String TAG = "";

    /**
     * Bound to the main looper, so QR results from the worker thread reach the callback on the UI
     * thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void Print(final Context context, BtPrintUtil btPrintUtil, final String orderId, final Data data
    ) {
        Boolean typeDefault = false;
        boolean aidlPrint = Hawk.get("aidl_print", typeDefault);
        // && binds tighter than ||, so aidlPrint guards only the first and third model tests, and
        // the other two model tests choose the AIDL route on their own.
        if (aidlPrint && Build.MODEL.contains("") ||
                Build.MODEL.contains("") ||
                aidlPrint && Build.MODEL.contains("") ||
                Build.MODEL.contains("")) {
            AidlPrintUtils.print(context, data);
            return;
        }


        int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
        // Returning here when Bluetooth is off also skips the cloud print step at the end.
        if (currentBlutoothState != BluetoothStateReceiver.STATE_ON) {
            Toast.makeText(context, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
            return;
        }

        // The address saved under connectedBluetooth becomes the device; when none is found, no
        // Bluetooth print starts, but the cloud step below still runs.
        String bluetoothAddress = ValueStoreUtil.getInstance().getValue("connectedBluetooth");

        BluetoothDevice bluetoothDevice = Utils.buildInstance(bluetoothAddress);


        final String printCount = ValueStoreUtil.getInstance().getValue("printCount");
        if (bluetoothDevice != null) {
            // Both callbacks print; onError only drops the QR code, so the receipt still goes out.
            loadQrImage(data, new OrderDetailActivity.BitmapCallBack() {

                @Override
                public void onBitmapBack(Bitmap bitmap) {
                    Log.d(TAG, "onBitmapBack: 转换bitmap成功...");
                    printOrder(data, printCount, bitmap, context);
                }

                @Override
                public void onError() {
                    Log.d(TAG, "onBitmapBack: 转换bitmap失败...");

                    printOrder(data, printCount, null, context);
                }
            });
        }

        // The cloud step does not wait for the Bluetooth job, which finishes later on its own
        // thread or callback.
        if (Hawk.get("cloud", typeDefault)) {
            getInfo(context, "biz/printer/items", orderId);

        }
    }

    /**
     * WaimaiOrderPrint turns the order and QR bitmap into bytes, which are copied into an
     * ArrayList and sent to BleService with the copy count parsed from printCount.
     */
    public static void printOrder(Data data, String printCount, Bitmap qrCodeBitmap, Context context) {
        WaimaiOrderPrint orderPrint = new WaimaiOrderPrint(data);
        List<Byte> printData = orderPrint.getPrintData(context, qrCodeBitmap);
        ArrayList<Byte> arrayList = new ArrayList<>(printData);
        BleService.startActionPrint(context, arrayList, NumberParse.parseInt(printCount));
    }

    private static void loadQrImage(Data data, OrderDetailActivity.BitmapCallBack bitmapCallBack) {
        final String set_jiedan_url = data.set_jiedan_url;
        // An empty jiedan URL skips encoding and reports onError, so the receipt prints without a
        // QR code.
        if (TextUtils.isEmpty(set_jiedan_url) && bitmapCallBack != null) {
            bitmapCallBack.onError();
            return;
        }
        getQrImage(set_jiedan_url, bitmapCallBack);
    }

    private static void getQrImage(final String jiedanUrl, final OrderDetailActivity.BitmapCallBack bitmapCallBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Encodes a 200-pixel QR code on this new thread; success is posted through
                    // mHandler, but onError in the catch is called on this worker thread, so
                    // printOrder then runs off the main thread.
                    final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(jiedanUrl, 200);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            bitmapCallBack.onBitmapBack(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmapCallBack.onError();
                }
            }
        }.start();

    }

    private static void openPrint(Context context) {
        ToastUtil.show(context, "");
        Intent intent = new Intent(context, PrintSettingActivity.class);
        context.startActivity(intent);
    }

    public static void getInfo(final Context context, String url, final String orderId) {

        JSONObject jsonObject = new JSONObject();
        // Posts an empty JSON object to the printer list endpoint; an error of "0" is taken as
        // success, and any other value shows the server message.
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {

                if (bizResponse.error.equals("0")) {
                    List<Item> items = bizResponse.data.items;
                    for (int i = 0; i < items.size(); i++) {
                        String status = items.get(i).status;
                        // Only items with status "1" get a print request; the copy count is read
                        // from Hawk under the item's plat_id with a default of 1, so a printer
                        // with no saved count prints once.
                        if (status.equals("1")) {
                            int num = Hawk.get(items.get(i).plat_id,1);
                            cloudPrint(context, items.get(i).plat_id, num, orderId);
                        }
                    }
                } else {
                    ToastUtil.show(context, bizResponse.message);
                }

            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });


    }


    /**
     * Asks the server to print order_id num times on printer plat_id; the server message or the
     * failure text is shown as a toast either way.
     */
    private static void cloudPrint(final Context context, String plat_id, int num, String order_id) {
        String url = "biz/printer/printorder";
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            object.put("num", num);
            object.put("plat_id", plat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpRequestUtil.httpRequest(url, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ToastUtil.show(context, bizResponse.message);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });

    }
}
