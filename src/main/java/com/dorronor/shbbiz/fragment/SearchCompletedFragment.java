package com.dorronor.shbbiz.fragment;

/**
 * 已完成: completed orders (list status 7), of the day in the "date" argument when OrderDateSearch
 * hosts it; the second tab of the order list.
 */
public class SearchCompletedFragment extends OrderPageFragment {

    public SearchCompletedFragment() {
        super(7, "l1");
    }

    public void onViewClicked() {
        refreshLayout.startRefresh();
    }
}
