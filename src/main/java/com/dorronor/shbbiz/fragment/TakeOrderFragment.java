package com.dorronor.shbbiz.fragment;

/**
 * 待自提: accepted pickup orders (list status 3, page 2).
 */
public class TakeOrderFragment extends OrderPageFragment {

    public TakeOrderFragment() {
        super(3, "2");
    }
}
