/*
 * Keeps its own copy of the options and shows them in a plain ListView built in onCreate;
 * ArrayAdapter shows each item by its toString text. setItems replaces the copy's contents, so
 * later changes to the caller's list do not reach it.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options; tapping one hands its index and item to the listener and closes the dialog.
 */
public class UniversalItemDialog<T> extends Dialog {

    public interface OnItemSelectListener<T> {
        void onItemSelect(int index, T item);
    }

    private final List<T> items = new ArrayList<>();
    private OnItemSelectListener<T> onItemSelectListener;

    public UniversalItemDialog(Context context) {
        super(context);
    }

    public void setItems(List<T> items) {
        // Clear followed by addAll keeps the same list object, the one the adapter wraps, instead
        // of swapping in a new one.
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnItemSelectLisener(OnItemSelectListener<T> onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemSelectListener != null) {
                // The position indexes the same list the adapter shows, so the index and the item
                // always match.
                onItemSelectListener.onItemSelect(position, items.get(position));
            }
            dismiss();
        });
        setContentView(listView);
    }
}
