/*
 * Shows a list of printers in a RecyclerView. Each PrintInfo row shows a name, a copy count with
 * minus and plus buttons, and a connect toggle. An empty data list instead shows a single
 * placeholder row, whose tip depends on the type set by setDeviceType. Taps change the PrintInfo
 * objects in place before telling the count or connect listener, so the listeners and the adapter
 * share the same objects. addItem only appends and leaves any refresh to the caller.
 */
package com.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.bleutils.ValueStoreUtil;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;

public class PrintAdapter extends BaseRvAdapter<PrintAdapter.PrintInfo> {
    private static final int VIEW_TYPE_NORMAL = 18;
    private static final int VIEW_TYPE_EMPTY = 19;


    private OnCountChangeListener onCountChangeListener;
    private OnClickConnectListener onClickConnectListener;

    private boolean isBleDevice;

    public PrintAdapter(Context context) {
        super(context);
    }

    public void addItem(PrintInfo printInfo) {
        data.add(printInfo);
    }

    public void setOnClickConnectListener(OnClickConnectListener onClickConnectListener) {
        this.onClickConnectListener = onClickConnectListener;
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    public void setDeviceType(boolean isBleDevice) {
        this.isBleDevice = isBleDevice;
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so with no data every position is the placeholder. This
        // matches getItemCount reporting one row for an empty list.
        return data.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // The tip is written when the holder is created, not when it is bound, so it reflects
        // isBleDevice as it stood at creation.
        if (viewType == VIEW_TYPE_EMPTY) {
            viewHolder.setText(isBleDevice ? R.string.no_ble_device : R.string.no_cloud_device, R.id.tv_tip);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The placeholder row has no PrintInfo behind it, so binding stops before data.get is
        // reached.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            return;
        }
        PrintInfo info = data.get(position);
        holder.setText(info.getName(), com.xiaoleida.communitybiz.R.id.tv_name);
        holder.setText(info.getCount(), R.id.tv_count);
        ((ImageView) holder.getView(R.id.iv_subtract)).setEnabled(info.isConnect());
        ((ImageView) holder.getView(R.id.iv_add)).setEnabled(info.isConnect());
        // Minus and plus are enabled only for a connected row. Minus never goes below 1: a count
        // of "1" gives 0, which is raised back to 1, and the listener still fires with 1.
        holder.setOnClickListener(R.id.iv_subtract, view -> {
            int count = NumberParse.parseInt(info.getCount()) - 1;
            count = count < 1 ? 1 : count;
            info.setCount(String.valueOf(count));
            onCountChange(info, count);
            notifyItemChanged(position);
        });
        holder.setOnClickListener(R.id.iv_add, view -> {
            // Plus has no upper limit, so "3" becomes 4.
            int count = NumberParse.parseInt(info.getCount()) + 1;
            info.setCount(String.valueOf(count));
            onCountChange(info, count);
            notifyItemChanged(position);
        });
        ((ImageView) holder.getView(R.id.iv_connect)).setSelected(info.isConnect());
        // For a connected Bluetooth row, the stored KEY_PRINT_COUNT value replaces the count text
        // set above. The buttons still step from info.getCount(), not from this shown value.
        if (isBleDevice && ((ImageView) holder.getView(R.id.iv_connect)).isSelected()) {
            // The stored value is cast to String, so whatever was saved under KEY_PRINT_COUNT has
            // to be a String or null for this cast to pass.
            holder.setText((String) ValueStoreUtil.getInstance().getValue(ValueStoreUtil.KEY_PRINT_COUNT), R.id.tv_count);
        }
        ((ImageView) holder.getView(R.id.iv_connect)).setOnClickListener(view -> {
            // Toggling disconnect resets the count to "1". The row is not redrawn here, so the
            // listener is expected to refresh the list. The printer connected before this tap is
            // looked up before info's flag is flipped.
            PrintInfo pre = getPreConnectedDevice();
            boolean selected = !info.isConnect();
            info.setConnect(selected);
            if (!selected) {
                info.setCount("1");
            }
            if (onClickConnectListener != null) {
                // pre is null when nothing was connected; when disconnecting it can be info itself.
                onClickConnectListener.onClickConnec(pre, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is the placeholder from getItemViewType.
        return super.getItemCount() == 0 ? 1 : super.getItemCount();
    }

    private void onCountChange(PrintInfo info, int count) {
        if (onCountChangeListener != null) {
            onCountChangeListener.onCountChange(info, count);
        }

    }

    /**
     * Returns the first connected row in list order, or null when none is connected. The connect
     * tap calls this before flipping the tapped row's flag.
     */
    private PrintInfo getPreConnectedDevice() {
        for (PrintInfo print : data) {
            if (print.isConnect()) {
                return print;
            }
        }
        return null;
    }

    @Override
    public int getLayoutResourceId(int viewType) {
        return viewType == VIEW_TYPE_EMPTY ? R.layout.list_item_print_empty_layout : R.layout.list_item_print_layout;
    }

    /**
     * Row model that the adapter reads and changes in place. The count is kept as text and parsed
     * again on each button tap.
     */
    public interface PrintInfo {
        void setCount(String count);

        String getCount();

        boolean isConnect();

        String getName();

        void setConnect(boolean connected);
    }

    public interface OnClickConnectListener {
        /**
         * pre is the first connected printer found before the toggle, or null. cur is the printer
         * that was tapped.
         */
        void onClickConnec(PrintInfo pre, PrintInfo cur);
    }

    /**
     * Fires after the row's count text has already been updated, and passes the new value as an
     * int.
     */
    public interface OnCountChangeListener {
        void onCountChange(PrintInfo info, int count);
    }

}
