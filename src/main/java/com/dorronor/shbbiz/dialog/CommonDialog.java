/*
 * Inflates one shared layout with a title, a message, an input, a scan link and two buttons.
 * Subclasses get package access to the first four so each can show and set up the parts it needs.
 * The buttons stay private and get their behaviour only through the two listener setters.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbbiz.R;

/**
 * The order dialogs' frame: a title, a message or an input, and cancel / confirm.
 */
class CommonDialog extends Dialog {
    final TextView tvTitle;
    final TextView tvMessage;
    final EditText etContent;
    final TextView tvScan;
    private final TextView tvCancel;
    private final TextView tvConfirm;

    CommonDialog(Context context, int title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        etContent = findViewById(R.id.et_content);
        tvScan = findViewById(R.id.tv_scan);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // 0 is not a resource id, so passing it keeps the layout's title text; e.g. TipDialog
        // passes 0 and sets the title itself through setContent.
        if (title != 0) {
            tvTitle.setText(title);
        }
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
