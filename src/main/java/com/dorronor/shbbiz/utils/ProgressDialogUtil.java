/*
 * Keeps at most one progress dialog in a static field. showProgressDialog first dismisses and
 * drops any earlier dialog, then shows a new one that a touch outside does not close.
 */
package com.dorronor.shbbiz.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared waiting dialog: showing a new one closes the previous one.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was no longer showing, so the next call starts
        // from nothing.
        progressDialog = null;
    }
}
