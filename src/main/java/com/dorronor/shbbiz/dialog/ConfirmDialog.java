/*
 * Builds its whole view tree in code rather than from a layout: a white vertical panel with a
 * centred caption, a padded message and a row of two equal-width buttons. Callers fill in the
 * caption and message and attach a listener to each button, renaming it if they wish. The buttons
 * do not dismiss by themselves, so a listener that should close the dialog must call dismiss.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.shbbiz.R;

/**
 * A caption, a message and two buttons. An empty button text keeps the default (cancel / OK).
 */
public class ConfirmDialog extends Dialog {

    private final TextView tvCaption;
    private final TextView tvMessage;
    private final Button btNegative;
    private final Button btPositive;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, with half of it as the bottom padding; e.g. at density 2.0 that gives
        // 32 px and 16 px.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        tvCaption = new TextView(getContext());
        tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvCaption.setTextColor(Color.BLACK);
        tvCaption.setGravity(Gravity.CENTER);
        root.addView(tvCaption);
        tvMessage = new TextView(getContext());
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setPadding(0, pad, 0, pad);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btNegative = new Button(getContext());
        btNegative.setText(R.string.取消);
        btPositive = new Button(getContext());
        btPositive.setText(R.string.确定);
        // Each button has width 0 and weight 1, so the two split the row's width evenly.
        buttons.addView(btNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // The panel is 280 dp wide, e.g. 840 px at density 3.0, and as tall as its content.
        setContentView(root, new LinearLayout.LayoutParams(dp(280), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The cast cuts toward zero, so at density 1.5 a value of 7 gives 10 (10.5 cut down).
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public void setCaption(String caption) {
        tvCaption.setText(caption);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // TextUtils.isEmpty also counts null as empty. The listener is replaced either way, and
        // passing null removes it.
        if (!TextUtils.isEmpty(text)) {
            btNegative.setText(text);
        }
        btNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btPositive.setText(text);
        }
        btPositive.setOnClickListener(listener);
    }
}
