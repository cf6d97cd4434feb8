/*
 * Shows the common input, limited to digits, and the scan link, whose tap goes to the listener
 * from setScanListener; getcode returns the trimmed entry.
 */
package com.dorronor.shbbiz.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.dorronor.shbbiz.R;

/**
 * A pickup order's code, typed or scanned.
 */
public class SecondCodeDialog extends CommonDialog {

    public SecondCodeDialog(Context context) {
        super(context, R.string.验证核销);
        etContent.setVisibility(View.VISIBLE);
        // TYPE_CLASS_NUMBER with no flags allows digits only, with no sign or decimal point.
        etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        etContent.setHint(R.string.请输入核销码);
        tvScan.setVisibility(View.VISIBLE);
    }

    public void setScanListener(View.OnClickListener listener) {
        tvScan.setOnClickListener(listener);
    }

    public String getcode() {
        return etContent.getText().toString().trim();
    }
}
