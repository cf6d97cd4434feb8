/*
 * Shows strings as padded, centred text cells and marks at most one of them, the one whose index
 * equals postionFlag, with its own background and text colour. Callers move the mark with
 * setPostionFlag and then refresh the view themselves, since the setter does not notify.
 * getPostionFlag reads the choice back.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbbiz.R;

import java.util.ArrayList;

/**
 * The preset reasons of the cancel popup; one may be chosen (postionFlag, -1 = none).
 */
public class gridleAdapter extends BaseAdapter {
    private final ArrayList<String> items;
    private final Context context;
    private int postionFlag = -1;

    public gridleAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setPostionFlag(int postionFlag) {
        this.postionFlag = postionFlag;
    }

    public int getPostionFlag() {
        return postionFlag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is one this method built earlier, so the cast to TextView holds.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            // Converts 8 dp to pixels, cut to a whole number; e.g. at density 2.0 each side gets
            // 16 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
        }
        // Text, background and colour are set on every call, for new and recycled cells alike, so
        // a reused cell never keeps the mark of an earlier position.
        view.setText(getItem(position));
        boolean selected = position == postionFlag;
        view.setBackgroundResource(selected ? R.drawable.bg_common_blu : R.drawable.bg_common_gray);
        view.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_dark));
        return view;
    }
}
