/*
 * Shows categories in a ListView in two modes switched by setCheckboxStatus. In normal mode an
 * edit button reports "modify" with the row's position and model. In batch mode checkboxes appear
 * and a row tap toggles that row. The selection is a separate list of models found with contains,
 * so it survives redraws but is cleared by setDatas and by leaving batch mode. Each toggle tells
 * onSelectAllChangedListener whether all rows are now selected, and getSelectedItem and
 * deleteSelectedItem act on that selection.
 */
package com.dorronor.shbbiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.shbbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the category manager: the title and an edit entry; in batch mode a checkbox, and a tap
 * on the row selects it.
 */
public class ProductCategoryManagerAdapter extends BaseAdapter {

    public interface OnChangeListener {
        void onChange(String action, int position, ClassifyModel model);
    }

    public interface OnSelectAllChangedListener {
        void onSelectAllChanged(boolean selectedAll);
    }

    private final Context context;
    private final List<ClassifyModel> datas = new ArrayList<>();
    /**
     * Kept in tap order; getSelectedItem returns the entries in list order instead.
     */
    private final List<ClassifyModel> selected = new ArrayList<>();
    private boolean showCheckbox;
    private OnChangeListener changeListener;
    private OnSelectAllChangedListener onSelectAllChangedListener;

    public ProductCategoryManagerAdapter(Context context) {
        this.context = context;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnSelectAllChangedListener(OnSelectAllChangedListener listener) {
        this.onSelectAllChangedListener = listener;
    }

    /**
     * The new models replace the old ones, so the selection is reset. Nothing is redrawn here.
     */
    public void setDatas(List<ClassifyModel> list) {
        datas.clear();
        datas.addAll(list);
        selected.clear();
    }

    public boolean isSelecedAll() {
        // False on an empty list, so an empty page never reads as all selected. For example, 3
        // rows with 3 selected gives true.
        return !datas.isEmpty() && selected.size() == datas.size();
    }

    /**
     * Unlike toggle, this does not call onSelectAllChangedListener.
     */
    public void allSelecteOrNot(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** The selected categories in list order. */
    public List<ClassifyModel> getSelectedItem() {
        List<ClassifyModel> res = new ArrayList<>();
        for (ClassifyModel model : datas) {
            if (selected.contains(model)) {
                res.add(model);
            }
        }
        return res;
    }

    /** Shows or hides the checkboxes; hiding them drops the selection. */
    public void setCheckboxStatus(boolean show) {
        showCheckbox = show;
        if (!show) {
            selected.clear();
            if (onSelectAllChangedListener != null) {
                onSelectAllChangedListener.onSelectAllChanged(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the models from both lists so that no deleted category stays selected.
     */
    public void deleteSelectedItem(List<ClassifyModel> items) {
        datas.removeAll(items);
        selected.removeAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ClassifyModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_product_category_manager, parent, false);
        final ClassifyModel model = datas.get(position);
        ImageView ivCheck = view.findViewById(R.id.iv_check);
        ivCheck.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(selected.contains(model) ? R.mipmap.checkbox_on_bg : R.mipmap.checkbox_off_bg);
        ((TextView) view.findViewById(R.id.tv_title)).setText(model.getTitle());
        View tvEdit = view.findViewById(R.id.tv_edit);
        tvEdit.setVisibility(showCheckbox ? View.GONE : View.VISIBLE);
        // position is captured at draw time, and rows redrawn after a delete get their new one.
        tvEdit.setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.onChange("modify", position, model);
            }
        });
        // In normal mode the row gets no click listener of its own; only the edit button reacts.
        view.setOnClickListener(showCheckbox ? v -> toggle(model) : null);
        return view;
    }

    private void toggle(ClassifyModel model) {
        // remove returns false when the model was not selected, so one call either drops it or
        // adds it. For example, with 3 rows and 2 selected, tapping the third makes isSelecedAll
        // true.
        if (!selected.remove(model)) {
            selected.add(model);
        }
        notifyDataSetChanged();
        if (onSelectAllChangedListener != null) {
            onSelectAllChangedListener.onSelectAllChanged(isSelecedAll());
        }
    }
}
