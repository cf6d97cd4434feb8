package com.dorronor.shbbiz.fragment;

/**
 * 待接单: orders waiting to be accepted (list status 1, page 0 of the order manager).
 */
public class ReceiveOrderFragment extends OrderPageFragment {

    public ReceiveOrderFragment() {
        super(1, "0");
    }
}
