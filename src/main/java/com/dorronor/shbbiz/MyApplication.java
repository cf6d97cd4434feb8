/*
 * Sets up process-wide state at start: the static instance, the Hawk store, the HTTP layer and the
 * saved token, then asks biz/app/info for the web URL. It also holds one shared ConfirmDialog on
 * the application context. The dialog is made on first request, and IsNullInintConfirmDialog drops
 * it so the next request builds a new one.
 */
package com.dorronor.shbbiz;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.DbUtils;
import com.dorronor.shbbiz.dialog.ConfirmDialog;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.Utils;
import com.orhanobut.hawk.Hawk;

/**
 * The app's Application: restores the saved token, prepares the account store and the HTTP layer,
 * and fetches the web page prefix from biz/app/info.
 */
public class MyApplication extends Application {

    public static String MAP = Api.GAODE;

    private static MyApplication instance;
    private static ConfirmDialog confirmDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so GetIntanse and InintConfirmDialog can reach the context from any later
        // code.
        instance = this;
        // Hawk must be initialised before the token is read from it below.
        Hawk.init(this).build();
        App.getInstance().init(this, () -> Api.BASE_URL, () -> Utils.goLogin(this));
        // Gives an empty token when none was saved; the same value goes to both Api.TOKEN and the
        // HTTP layer so they agree.
        String token = Hawk.get(ValueStoreUtil.KEY_TOKEN, "");
        Api.TOKEN = token;
        App.getInstance().setTOKEN(token);
        DbUtils.create(this);
        HttpRequestUtil.httpRequest("biz/app/info", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                // Only error "0" counts as success; any other reply leaves the web prefix unset.
                if ("0".equals(data.error)) {
                    Api.appInfo(data.data.web_url, data.data.web_url, "zh");
                }
            }
        });
    }

    public static Context GetIntanse() {
        return instance;
    }

    /**
     * The one push confirm dialog, created on demand for the application context as a
     * system-alert window.
     */
    public static ConfirmDialog InintConfirmDialog() {
        // Reuses the one dialog until IsNullInintConfirmDialog clears the field.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(instance);
            confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return confirmDialog;
    }

    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }
}
