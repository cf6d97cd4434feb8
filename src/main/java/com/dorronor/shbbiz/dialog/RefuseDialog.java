/*
 * Switches on the common dialog's input with a hint and returns its trimmed text, so a reason of
 * only spaces comes back empty.
 */
package com.dorronor.shbbiz.dialog;

import android.content.Context;
import android.view.View;

import com.dorronor.shbbiz.R;

/**
 * The reason for refusing a refund.
 */
public class RefuseDialog extends CommonDialog {

    public RefuseDialog(Context context) {
        super(context, R.string.拒绝退款);
        etContent.setVisibility(View.VISIBLE);
        etContent.setHint(R.string.请输入拒绝退款原因);
    }

    public String getContent() {
        return etContent.getText().toString().trim();
    }
}
