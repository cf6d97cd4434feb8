package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses give the row layout per view type and
 * bind the rows.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    /**
     * Subclasses fill this list and must notify the adapter after changing it.
     */
    protected List<T> data = new ArrayList<>();

    public BaseRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the layout params; attachToRoot is false because RecyclerView adds the
        // row itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutResourceId(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * viewType is passed through unchanged from RecyclerView.
     */
    public abstract int getLayoutResourceId(int viewType);
}
