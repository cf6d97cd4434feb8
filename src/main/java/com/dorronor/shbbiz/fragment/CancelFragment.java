package com.dorronor.shbbiz.fragment;

/**
 * 已取消: cancelled orders (list status 8, third tab of the order list).
 */
public class CancelFragment extends OrderPageFragment {

    public CancelFragment() {
        super(8, "l2");
    }
}
