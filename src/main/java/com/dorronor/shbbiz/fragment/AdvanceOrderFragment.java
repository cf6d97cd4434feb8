package com.dorronor.shbbiz.fragment;

import android.widget.Button;

/**
 * 预订单: the pre-orders to deliver on the day in the "date" argument ("yyyy-M-d"; list status 9).
 */
public class AdvanceOrderFragment extends OrderPageFragment {

    Button btRefresh;

    /**
     * Public with no arguments, so the system can recreate the fragment.
     */
    public AdvanceOrderFragment() {
        super(9, null);
    }
}
