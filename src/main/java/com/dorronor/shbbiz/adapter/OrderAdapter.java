/*
 * Draws order rows for a ListView and builds each row's action buttons afresh on every getView. A
 * row counts as third-party when pei_type is "1" or "2". Its buttons call SanfangApiHolder
 * directly, and result() shows progress, toasts the message and tells sanfangListener on success;
 * tapping the row opens ThreeOrderDetailActivity. Other rows hand their actions to changeListener
 * as an action name and a position, so their buttons exist only when that listener is set.
 * ownActions is protected so that OrderBackAdapter can offer its refund actions instead.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.ThreeOrderDetailActivity;
import com.dorronor.shbbiz.utils.NumberFormatUtils;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.SanfangApiHolder;
import com.dorronor.shbbiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows of the lists. A third-party delivery order (pei_type 1 or 2) offers the
 * SanfangApiHolder actions itself and opens ThreeOrderDetailActivity; the shop's own orders
 * report their actions to the change listener, when one is set.
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Receives the action name, such as "shop_send" or "print", and the position of the row it was
     * pressed on.
     */
    public interface OnChangeListener {
        void change(String action, int position);
    }

    public interface OnSanfangOrderChangeListener {
        void onSanfangOrderChange();
    }

    protected final Context context;
    /**
     * setDatas and appendDatas change this list without notifying, so the caller redraws. getDatas
     * returns this live list.
     */
    private List<Item> datas = new ArrayList<>();
    protected OnChangeListener changeListener;
    private OnSanfangOrderChangeListener sanfangListener;

    public OrderAdapter(Context context, int type) {
        this.context = context;
    }

    public void setOnSanfangOrderChangeListener(OnSanfangOrderChangeListener listener) {
        sanfangListener = listener;
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public List<Item> getDatas() {
        return datas;
    }

    public void setDatas(List<Item> items) {
        // Copies the given list, so later appends leave the caller's list untouched.
        datas = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void appendDatas(List<Item> items) {
        if (items != null) {
            datas.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Item getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        final Item item = getItem(position);
        // Both third-party pei_type values take the SanfangApiHolder path. Every other value,
        // including "3" for pickup, is treated as the shop's own order.
        boolean third = "1".equals(item.pei_type) || "2".equals(item.pei_type);
        text(convertView, R.id.tv_day_num, "#" + item.day_num);
        text(convertView, R.id.tv_status, item.order_status_label);
        text(convertView, R.id.tv_order_id, item.order_id);
        text(convertView, R.id.tv_mobile, item.contact + "  " + item.mobile);
        // pei_type "3" shows the pickup label instead of an address. Otherwise house is appended
        // only when non-empty, so addr "A" with house "" gives "A".
        text(convertView, R.id.tv_addr, "3".equals(item.pei_type) ? context.getString(R.string.店内自提)
                : TextUtils.isEmpty(item.house) ? item.addr : item.addr + item.house);
        text(convertView, R.id.tv_send_time, item.pei_time_label);
        text(convertView, R.id.tv_amount, NumberFormatUtils.getInstance().format(item.amount));
        convertView.findViewById(R.id.tv_third).setVisibility(third ? View.VISIBLE : View.GONE);
        LinearLayout actions = convertView.findViewById(R.id.ll_actions);
        // Recycled rows still hold the previous order's buttons, so they are cleared before new
        // ones are added.
        actions.removeAllViews();
        if (third) {
            thirdActions(actions, item, position);
            convertView.setOnClickListener(v -> context.startActivity(ThreeOrderDetailActivity.buildIntent(item.order_id, context)));
        } else {
            // no listener of its own: the list's item click opens the order
            convertView.setOnClickListener(null);
            // setOnClickListener(null) still leaves the view clickable, which would keep the tap
            // from reaching the ListView. Clearing clickable lets the list's own item click
            // through.
            convertView.setClickable(false);
            // addAction calls changeListener directly, so no own-order buttons are built without
            // it.
            if (changeListener != null) {
                ownActions(actions, item, position);
            }
        }
        // The action bar collapses when no button applies to this order's state.
        actions.setVisibility(actions.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static void text(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** The shop's own order: deliver, complete, verify a pickup, reply to a comment, print. */
    protected void ownActions(LinearLayout actions, Item item, int position) {
        // At most one state button is added, then print for statuses "1" to "4". For example,
        // status "1" with pei_type "0" gives shop_send and print, and status "4" with an unreplied
        // comment gives eva_reply and print.
        String status = item.order_status;
        if ("1".equals(status) && "0".equals(item.pei_type)) {
            addAction(actions, R.string.开始配送, "shop_send", position);
        } else if ("1".equals(status) && "3".equals(item.pei_type)) {
            addAction(actions, R.string.验证核销, "verifi", position);
        } else if ("2".equals(status) && "0".equals(item.pei_type)) {
            addAction(actions, R.string.完成配送, "complete", position);
        } else if ("4".equals(status) && item.comment_info != null && TextUtils.isEmpty(item.comment_info.reply)) {
            addAction(actions, R.string.回复评价, "eva_reply", position);
        }
        if ("1".equals(status) || "2".equals(status) || "3".equals(status) || "4".equals(status)) {
            addAction(actions, R.string.打印, "print", position);
        }
    }

    /** A third-party delivery order: the SanfangApiHolder actions of its state. */
    private void thirdActions(LinearLayout actions, Item item, int position) {
        final SanfangApiHolder api = SanfangApiHolder.getInstance();
        final String id = item.order_id;
        // A pending refund hides the order-state buttons, so only agree and disagree are offered.
        if ("1".equals(item.refund_status)) {
            addButton(actions, R.string.同意退款, v -> api.agreeRefund(id, result()));
            addButton(actions, R.string.拒绝退款, v -> api.disagreeRefund(id, result()));
            return;
        }
        if ("0".equals(item.order_status)) {
            addButton(actions, R.string.接单, v -> api.orderAccept(id, result()));
            addButton(actions, R.string.取消订单, v -> api.orderCancle(id, result()));
        } else if ("1".equals(item.order_status)) {
            // Same guard as in getView, since this button goes through changeListener.
            if (changeListener != null) {
                addAction(actions, R.string.开始配送, "shop_qiang", position);
            }
            // The tip is asked for first; the delivery call runs only when the dialog's confirm
            // button is pressed.
            addButton(actions, R.string.呼叫配送, v -> askTip(R.string.呼叫配送, tip -> api.applyDelivery(id, tip, result())));
            addButton(actions, R.string.取消订单, v -> api.orderCancle(id, result()));
        } else if ("2".equals(item.order_status)) {
            addButton(actions, R.string.加小费, v -> askTip(R.string.加小费, tip -> api.addTip(id, tip, result())));
            addButton(actions, R.string.取消配送, v -> api.cancleDelivery(id, result()));
            addButton(actions, R.string.确认送达, v -> api.confirmDeliveryComplete(id, result()));
        }
    }

    private interface TipCallback {
        void onTip(String tip);
    }

    /** Asks for the tip; an empty tip goes on to SanfangApiHolder, which refuses it. */
    private void askTip(int title, final TipCallback callback) {
        final EditText input = new EditText(context);
        // Digits with a decimal point only, so the entered tip is a plain amount string.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(R.string.请输入小费金额);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(R.string.取消, null)
                .setPositiveButton(R.string.确定, (dialog, which) -> callback.onTip(input.getText().toString().trim()))
                .show();
    }

    /**
     * Each button press gets its own callback object, bound to this adapter's context.
     */
    private SanfangApiHolder.SanfangApiResult result() {
        return new SanfangApiHolder.SanfangApiResult() {
            @Override
            public void onSuccessResult(String msg) {
                ToastUtil.show(context, msg);
                // Only success tells the host, which can then reload the list; a failure just
                // shows the message.
                if (sanfangListener != null) {
                    sanfangListener.onSanfangOrderChange();
                }
            }

            @Override
            public void onFaluairResult(String msg) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void startRequest() {
                ProgressDialogUtil.showProgressDialog(context);
            }

            @Override
            public void afterRequest() {
                ProgressDialogUtil.dismiss();
            }
        };
    }

    protected void addAction(LinearLayout actions, int text, final String action, final int position) {
        // position is the one captured when the row was drawn. Each getView rebuilds the buttons,
        // so it matches the row's current place.
        addButton(actions, text, v -> changeListener.change(action, position));
    }

    private void addButton(LinearLayout actions, int text, View.OnClickListener listener) {
        // Inflated with actions as parent for its layout params, then added explicitly.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_order_action, actions, false);
        button.setText(text);
        button.setOnClickListener(listener);
        actions.addView(button);
    }
}
