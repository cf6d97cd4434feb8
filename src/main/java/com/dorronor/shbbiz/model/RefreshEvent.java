package com.dorronor.shbbiz.model;

/**
 * EventBus event telling a list page to reload; the message names the page.
 */
public class RefreshEvent {
    private String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
