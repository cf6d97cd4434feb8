package com.dorronor.shbbiz.fragment;

/**
 * 催单: orders the customer asked after (list status 4, page 3).
 */
public class ReminderFragment extends OrderPageFragment {

    public ReminderFragment() {
        super(4, "3");
    }
}
