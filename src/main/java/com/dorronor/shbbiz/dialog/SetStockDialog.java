/*
 * Builds its content in onCreate, so the views exist only once the dialog is first shown. The
 * listener can be set before or after that, since it is read only when confirm is tapped.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorronor.shbbiz.R;

/**
 * Asks for one stock number; confirm hands it to the listener and closes, an empty field does
 * nothing.
 */
public class SetStockDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int stock);
    }

    private OnConfirmListener onConfirmListener;

    public SetStockDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    public void setOnConfirmListenr(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_stock);
        EditText etStock = findViewById(R.id.et_stock);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String text = etStock.getText().toString().trim();
            // The text is trimmed first, so spaces alone also count as empty.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // With no listener set, the value is still parsed and the dialog still closes.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(Integer.parseInt(text));
            }
            dismiss();
        });
    }
}
