/*
 * Stand-in for MultiImageSelector (me.nereo.multi_image_selector): opens the app's picture picker,
 * com.dorronor.shbbiz.activity.SelectPictureActivity, which returns "select_result" (ArrayList<String>).
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Several pictures may be picked, up to count (the picker's only mode). */
    public MultiImageSelector multi() {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.dorronor.shbbiz.activity.SelectPictureActivity");
        // Only the count extra is set, unlike the library, which also sends mode and camera
        // extras.
        intent.putExtra("max_select_count", count);
        activity.startActivityForResult(intent, requestCode);
    }
}
