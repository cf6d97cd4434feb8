package com.dorronor.shbbiz.dialog;

import android.content.Context;
import android.view.View;

/**
 * A caption (setContent) and a message (setText) to confirm.
 */
public class TipDialog extends CommonDialog {

    public TipDialog(Context context) {
        // 0 leaves the title unset; setContent fills it in later.
        super(context, 0);
        tvMessage.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        tvTitle.setText(content);
    }

    public void setText(String text) {
        tvMessage.setText(text);
    }
}
