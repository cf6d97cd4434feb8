package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A tip with a confirm and a cancel button. The category screen only declares one; the order
 * screens give it its content and buttons.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }
}
