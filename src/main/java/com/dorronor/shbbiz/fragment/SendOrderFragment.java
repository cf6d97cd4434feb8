package com.dorronor.shbbiz.fragment;

/**
 * 待配送: accepted and delivering orders the shop or a third party delivers (list status 2, page 1).
 */
public class SendOrderFragment extends OrderPageFragment {

    public SendOrderFragment() {
        super(2, "1");
    }
}
