package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.AidlPrintUtils;
import com.dorronor.shbbiz.utils.Utils;
import com.zj.btsdk.BluetoothService;

/**
 * The launcher. A user without a token is sent to sign in; otherwise the Bluetooth printer
 * service and the device printer are set up for the print paths.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;
    private BluetoothService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(Api.TOKEN)) {
            Utils.goLogin(this);
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        service = new BluetoothService(this, new Handler());
        AidlPrintUtils.connectAidl(this);
    }

    public BluetoothService getService() {
        return service;
    }
}
