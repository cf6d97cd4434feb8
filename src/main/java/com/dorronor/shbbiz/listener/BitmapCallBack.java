/*
 * Callback pair for delivering a bitmap asynchronously: one method for a result, one for failure.
 */
package com.dorronor.shbbiz.listener;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    void onBitmapBack(Bitmap bitmap);
    void onError();
}
