/*
 * Reads a pickup code from a still photo rather than a live camera view. onCreate starts the
 * capture once, and onActivityResult loads the saved file as a Bitmap. decode() turns the pixels
 * into text with zxing's QRCodeReader, and check() sends that text to the server. The screen
 * finishes once the check completes, or at once when no picture or no code comes back.
 */
package com.dorronor.shbbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ImageCaptureManager;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a pickup order's QR code: takes a camera picture (ImageCaptureManager), decodes it with
 * zxing and checks the code as the order detail does (biz/quan/get, then WaimaiResumeActivity to
 * confirm). A cancelled picture or one without a code closes the screen.
 */
public class ScanOrderActivity extends BaseActivity {
    /**
     * onActivityResult reads the photo's file path back from this same instance through
     * getCurrentPhotoPath.
     */
    private final ImageCaptureManager captureManager = new ImageCaptureManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the capture only on a fresh create keeps a recreated activity, for example
        // after a rotation while the camera is open, from launching a second capture.
        if (savedInstanceState == null) {
            captureManager.takePicture(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request are left to the superclass call above.
        if (requestCode != ImageCaptureManager.REQUEST_TAKE_PHOTO) {
            return;
        }
        Bitmap picture = null;
        // A cancelled capture, a file that cannot be opened, or one BitmapFactory cannot decode
        // all leave picture null, which ends the screen.
        if (resultCode == RESULT_OK) {
            try (InputStream in = new FileInputStream(captureManager.getCurrentPhotoPath())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (picture == null) {
            finish();
            return;
        }
        String code = decode(picture);
        if (code == null) {
            ToastUtil.show(this, getString(R.string.未识别到二维码));
            finish();
        } else {
            // finish is the callback, so the screen stays until the server answers. It then closes
            // whether the code was found, refused or the request failed.
            check(this, code, this::finish);
        }
    }

    private static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // getPixels fills one ARGB int per pixel, row by row with a stride of width, which is the
        // layout RGBLuminanceSource reads. A 1000x800 photo needs 800,000 ints.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white before QRCodeReader looks for a
            // single code. No readable code throws a ReaderException subclass, which is reported
            // as null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Checks a pickup code on biz/quan/get: its order opens in WaimaiResumeActivity to confirm, a
     * wrong code shows the server's message. Then runs done. Order search checks typed codes here.
     */
    static void check(final Activity activity, String code, final Runnable done) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(activity);
        HttpRequestUtil.httpRequest("biz/quan/get", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // On success the whole response data is handed to WaimaiResumeActivity under
                // "data". done runs in this callback after either branch and in onFailure, so
                // callers get it on every outcome.
                if ("0".equals(response.error)) {
                    Intent intent = new Intent(activity, WaimaiResumeActivity.class);
                    intent.putExtra("data", response.data);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(activity, response.message);
                }
                done.run();
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
                done.run();
            }
        });
    }
}
