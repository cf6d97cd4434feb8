package com.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder with helpers addressed by view id (the value comes first, the view id second).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up on every call and returns null when the row has no such id.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * The type of the first argument picks the overload: an int is taken as a string resource, not
     * as text.
     */
    public void setText(int stringRes, int viewId) {
        ((TextView) getView(viewId)).setText(stringRes);
    }

    public void setText(String text, int viewId) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
