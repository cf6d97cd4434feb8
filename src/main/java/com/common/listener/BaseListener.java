/*
 * Callback for a tapped list row, given its position and its item.
 */
package com.common.listener;

public interface BaseListener<T> {

    void onItemClick(int position, T itemData);
}
