/*
 * Shows a price breakdown as rows inflated into one vertical container, one row per item with its
 * title and its price. setData clears the container first, so calling it again replaces the list.
 * It returns the dialog so calls can be chained, e.g. into show.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.shbbiz.R;

import java.util.List;

/**
 * The order's price breakdown: groups of title / price lines, a divider between groups.
 */
public class PriceDescDialog extends Dialog {
    private final LinearLayout llContent;

    public PriceDescDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_price_desc);
        llContent = findViewById(R.id.ll_content);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    /** Nothing is listed before the order has loaded (null). */
    public PriceDescDialog setData(List<List<PriceItemModel>> data) {
        // Cleared before the null check, so null also empties a list shown earlier.
        llContent.removeAllViews();
        if (data == null) {
            return this;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            // A divider goes before every group except the first, so n groups get n - 1 dividers;
            // e.g. three groups give two.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFDDDDDD);
                // One pixel tall at any density, spanning the full width.
                llContent.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            for (PriceItemModel item : data.get(i)) {
                // Inflated with the container as parent but not attached, so the row keeps its
                // layout params; addView then attaches it.
                View row = inflater.inflate(R.layout.item_discount_info_layout, llContent, false);
                ((TextView) row.findViewById(R.id.tv_discount_name)).setText(item.title);
                ((TextView) row.findViewById(R.id.tv_discount_price)).setText(item.price);
                llContent.addView(row);
            }
        }
        return this;
    }
}
