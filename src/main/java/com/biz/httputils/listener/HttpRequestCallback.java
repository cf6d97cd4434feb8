package com.biz.httputils.listener;

import com.biz.httputils.App;
import com.biz.httputils.mode.BizResponse;

/**
 * Result of HttpRequestUtil.httpRequest / requestFileData, delivered on the main thread.
 */
public class HttpRequestCallback {

    /**
     * Subclasses override only what they need; the other callbacks do nothing.
     */
    public HttpRequestCallback() {
    }

    /** Any parsed HTTP 200 answer, whatever its error code (except "101"). */
    public void onSuccess(BizResponse response) {
    }

    /** Transport failure, non-200 status or unparsable body; code is the HTTP status or -1. */
    public void onFailure(int code, String msg) {
    }

    /** The server answered error "101" (no or bad token). */
    public void goLogin() {
        // By default this opens the login screen through App. Override it to handle the case
        // locally.
        App.getInstance().goLogin();
    }
}
