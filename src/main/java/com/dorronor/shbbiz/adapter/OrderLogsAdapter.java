/*
 * Lists an order's log entries on Android's two-line list row, with the log text on top and the
 * dateline, formatted by Utils.convertDate, underneath.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.httputils.mode.Data;
import com.dorronor.shbbiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's log: what happened, and when.
 */
public class OrderLogsAdapter extends BaseAdapter {
    private final Context context;
    private List<Data.LogModel> datas = new ArrayList<>();

    public OrderLogsAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Data.LogModel> datas) {
        // Keeps the caller's list, or an empty one for null. It does not redraw, so the caller
        // notifies.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Data.LogModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_2 layout supplies text1 and text2, so no app layout
            // is needed.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The pattern gives a four-digit year, month and day, then 24-hour hours and minutes.
        Data.LogModel log = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(log.log);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(Utils.convertDate(log.dateline, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
