/*
 * Feeds a ListView with one row per ordered product, showing its name, its count as "x" plus the
 * number, and the line total. setResult swaps in the caller's own list, treating null as empty,
 * and redraws.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.biz.httputils.mode.ProductList;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.NumberFormatUtils;
import com.dorronor.shbbiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of an order (a pickup order's list): name, count and line total.
 */
public class CommonAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount works before setResult is called.
     */
    private List<ProductList> result = new ArrayList<>();

    public CommonAdapter(Context context, String type) {
        this.context = context;
    }

    public void setResult(List<ProductList> result) {
        this.result = result == null ? new ArrayList<>() : result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public ProductList getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row; a reused row gets every field
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product, parent, false);
        }
        // The line total is price times count, both parsed from strings. For example, price "2.5"
        // and count "3" give 7.5 before NumberFormatUtils formats it.
        ProductList product = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_selected_classify)).setText(product.product_name);
        ((TextView) convertView.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
        ((TextView) convertView.findViewById(R.id.tv_product_price)).setText(NumberFormatUtils.getInstance()
                .format(Utils.parseDouble(product.product_price) * Utils.parseInt(product.product_number)));
        return convertView;
    }
}
