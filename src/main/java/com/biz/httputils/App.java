package com.biz.httputils;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Holds what the HTTP layer needs from the app: its context, the server base URL (read on every
 * request), the login token and the action that opens the login screen.
 */
public class App {
    private static final App INSTANCE = new App();

    private Context context;
    private Callable<String> baseUrl;
    private Runnable goLogin;
    private String token;

    public static App getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any request, since getBaseUrl and goLogin use what it stores.
     */
    public void init(Context context, Callable<String> baseUrl, Runnable goLogin) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.goLogin = goLogin;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Asks the supplier on every call, so a changed server address applies to the next request. A
     * checked failure from it is rethrown unchecked.
     */
    public String getBaseUrl() {
        try {
            return baseUrl.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setTOKEN(String token) {
        this.token = token;
    }

    public String getTOKEN() {
        return token;
    }

    public void goLogin() {
        goLogin.run();
    }
}
