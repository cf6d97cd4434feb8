/*
 * Stand-in for DialogUIUtils of the DialogUI library (com.dou361.dialogui): builds a sheet dialog listing
 * the items and a bottom button; a click closes it and tells the listener.
 */
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

/**
 * Returns the dialog unshown, so the caller must call show(); its window spans the full width at
 * the given gravity, and each item row reports its index in the list.
 */
public class DialogUIUtils {
    public static Dialog showSheet(Context context, List<TieBean> items, String bottomTxt, int gravity,
                                   boolean outsideTouchable, boolean cancelable, DialogUIItemListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = row(list, items.get(i).getTitle());
            item.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onItemClick(item.getText(), position);
            });
        }
        row(list, bottomTxt).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onBottomBtnClick();
        });
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView row(LinearLayout list, String text) {
        TextView v = new TextView(list.getContext());
        int pad = (int) (14 * list.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(16);
        v.setText(text);
        list.addView(v);
        return v;
    }
}
