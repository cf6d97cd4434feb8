/*
 * Feeds an AdapterView from two parallel lists, pairing each icon resource id with the title at
 * the same index. getView reuses a recycled cell when it gets one and only refills its image and
 * text.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.shbbiz.R;

import java.util.ArrayList;

/**
 * The shop page's function grid: icon n above title n. It keeps the caller's lists, so entries the
 * caller appends show after notifyDataSetChanged.
 */
public class ShopFunctionAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> images;
    private final ArrayList<String> titles;

    public ShopFunctionAdapter(Context context, ArrayList<Integer> images, ArrayList<String> titles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The shorter list sets the count, so an icon or title with no partner is not shown; e.g.
        // 5 images and 4 titles give 4 cells.
        return Math.min(images.size(), titles.size());
    }

    @Override
    public Object getItem(int position) {
        // The item is the title alone; the icon is not part of it.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes when the lists shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled cell; a reused cell keeps the previous
        // position's content until the next two lines overwrite it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shop_function, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(images.get(position));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titles.get(position));
        return convertView;
    }
}
