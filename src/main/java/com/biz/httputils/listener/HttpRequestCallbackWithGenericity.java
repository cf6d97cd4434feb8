package com.biz.httputils.listener;

import com.biz.httputils.App;

/**
 * Like HttpRequestCallback, but the body is parsed into T, taken from the subclass's generic
 * supertype (so use an anonymous subclass with a concrete type argument).
 */
public class HttpRequestCallbackWithGenericity<T> {

    /**
     * Subclass it with a concrete T, since httpRequestWithGenericity reads T from the generic
     * superclass.
     */
    public HttpRequestCallbackWithGenericity() {
    }

    public void onSuccess(T model) {
    }

    public void onFailure(int code, String msg) {
    }

    public void goLogin() {
        // The default is the same as HttpRequestCallback: it opens the login screen through App.
        App.getInstance().goLogin();
    }
}
