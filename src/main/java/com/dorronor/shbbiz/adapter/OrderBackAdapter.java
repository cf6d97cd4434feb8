package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;

/**
 * Rows of the refund page: an asked refund of the shop's own order can be refused or granted
 * ("refuse" / "back"); third-party orders offer their actions as in OrderAdapter.
 */
public class OrderBackAdapter extends OrderAdapter {

    public OrderBackAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    protected void ownActions(LinearLayout actions, Item item, int position) {
        // Only an asked refund ("1") gets buttons. Other orders of the shop show none, not even
        // print.
        if ("1".equals(item.refund_status)) {
            addAction(actions, R.string.拒绝, "refuse", position);
            addAction(actions, R.string.退款, "back", position);
        }
    }
}
