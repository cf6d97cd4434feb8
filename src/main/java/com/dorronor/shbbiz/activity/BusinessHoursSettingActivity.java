/*
 * Shows the shop's opening hours and lets the user change them. onCreate fetches the shop info
 * with an empty JSON body and fills the label from yy_stime and yy_ltime. The commit button opens
 * a TimePickerDialog whose confirm passes start and end to save, which posts them as stime and
 * ltime.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.dialog.TimePickerDialog;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's opening hours from the shop index; TimePickerDialog picks new start and end times,
 * saved with Api.API_UPDATE_PS_TIME.
 */
public class BusinessHoursSettingActivity extends BaseActivity {
    private TextView tvHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours_setting);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.营业时间);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvHours = findViewById(R.id.tv_hours);
        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            TimePickerDialog dialog = new TimePickerDialog(this);
            // The dialog calls save with the picked start and end strings.
            dialog.setOnConfirmListener(this::save);
            dialog.show();
        });
        HttpRequestUtil.httpRequest(Api.API_BASIC_SHOP_INFO, "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if ("0".equals(response.error)) {
                    tvHours.setText(getString(R.string.营业时间f, response.data.yy_stime, response.data.yy_ltime));
                } else {
                    ToastUtil.show(BusinessHoursSettingActivity.this, response.message);
                }
            }
        });
    }

    /**
     * start and end are final so the reply callback can still show them.
     */
    private void save(final String start, final String end) {
        JSONObject json = new JSONObject();
        try {
            json.put("stime", start);
            json.put("ltime", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(Api.API_UPDATE_PS_TIME, json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The server's message is shown whether the save succeeded or not.
                ToastUtil.show(BusinessHoursSettingActivity.this, response.message);
                if ("0".equals(response.error)) {
                    // On success the label is set from the picked times rather than fetched again,
                    // so it shows exactly what was sent.
                    tvHours.setText(getString(R.string.营业时间f, start, end));
                }
            }
        });
    }
}
