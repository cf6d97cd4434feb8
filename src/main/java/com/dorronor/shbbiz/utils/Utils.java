package com.dorronor.shbbiz.utils;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.httputils.App;
import com.bumptech.glide.Glide;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.NumberParse;
import com.common.utils.TimeFormatUtil;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.LoginActivity;
import com.dorronor.shbbiz.model.Api;
import com.orhanobut.hawk.Hawk;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small static helpers shared by the screens.
 */
public class Utils {

    /**
     * Upper bound for the longest side; the halving loop in compressPicture stops at or below it.
     */
    private static final int MAX_PICTURE_SIDE = 1280;

    /** The Bluetooth device of a saved address, or null without an adapter or a valid address. */
    public static BluetoothDevice buildInstance(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws on a malformed address, so the address is checked first.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    /** Scales the picture down to at most 1280 px a side and writes it as JPEG to dstPath. */
    public static void compressPicture(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Sample doubles until the longest side fits: 4000x3000 gives 2000 at sample 2, still too
        // big, then about 1000x750 at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source returns here without writing anything to dstPath.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            // JPEG quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    /** Formats a unix time in seconds; an empty pattern means "yyyy-MM-dd HH:mm". */
    public static String convertDate(String timestamp, String pattern) {
        return TimeFormatUtil.timestampFormat(timestamp, TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm" : pattern);
    }

    /** Asks with the given message, then opens the dialer with the number. */
    public static void dialPhone(final Context context, String message, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.取消, null)
                .setPositiveButton(R.string.确定, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .show();
    }

    /** Drops the token everywhere and opens the login screen in a new task. */
    public static void goLogin(Context context) {
        // All three copies of the token are cleared: the field, App's copy and the one Hawk keeps
        // across restarts.
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
        Hawk.delete(ValueStoreUtil.KEY_TOKEN);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the screens behind
        // login, so back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return text == null || text.trim().length() == 0;
    }

    /** Eleven digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        // matches needs the whole string to fit: "12345678901" passes, a leading "+" or a space
        // fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** The number in the text, or 0 when it is empty or not a number. */
    public static double parseDouble(String text) {
        return NumberParse.parseDouble(text);
    }

    /** The number in the text, or 0 when it is empty or not a number. */
    public static int parseInt(String text) {
        return NumberParse.parseInt(text);
    }

    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setLocalImg(Context context, ImageView imageView, int drawableRes) {
        Glide.with(context).load(drawableRes).into(imageView);
    }
}
