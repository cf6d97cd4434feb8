package com.dorronor.shbbiz.fragment;

/**
 * 进行中: orders in progress (list status 6, first tab of the order list).
 */
public class ToOrderFragment extends OrderPageFragment {

    public ToOrderFragment() {
        super(6, "l0");
    }
}
