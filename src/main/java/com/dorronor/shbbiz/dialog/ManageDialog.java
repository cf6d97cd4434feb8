package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The category screen's dialog for managing a category; the screen declares it but shows none.
 */
public class ManageDialog extends Dialog {

    /**
     * No content view or window feature is set, so showing it gives an empty dialog.
     */
    public ManageDialog(Context context) {
        super(context);
    }
}
