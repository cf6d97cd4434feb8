/*
 * Reuses the common dialog's input field as an amount box that takes digits and a decimal point.
 * getContent and setContent read and write its text.
 */
package com.dorronor.shbbiz.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.dorronor.shbbiz.R;

/**
 * The refund amount, filled with the order's amount and editable.
 */
public class BackDialog extends CommonDialog {

    public BackDialog(Context context) {
        super(context, R.string.退款金额);
        etContent.setVisibility(View.VISIBLE);
        etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public String getContent() {
        // Trimmed, so a field holding only spaces reads as empty.
        return etContent.getText().toString().trim();
    }

    public void setContent(String content) {
        etContent.setText(content);
    }
}
