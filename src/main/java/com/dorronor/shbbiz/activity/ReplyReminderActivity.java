/*
 * Sends a merchant's reply to a customer's reminder for one order. The button checks the trimmed
 * text. reply() then posts order_id and the reply under a progress dialog. The screen closes only
 * when the server answers with error "0".
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a customer's reminder of the order in "order_id" (biz/waimai/order/cui_reply); an empty
 * reply is refused.
 */
public class ReplyReminderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.回复催单);
        findViewById(com.xiaoleida.communitybiz.R.id.title_back).setOnClickListener(v -> finish());
        final EditText etReply = findViewById(R.id.et_reply);
        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            String reply = etReply.getText().toString().trim();
            if (TextUtils.isEmpty(reply)) {
                ToastUtil.show(this, getString(R.string.请输入回复内容));
            } else {
                reply(reply);
            }
        });
    }

    private void reply(String reply) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no "order_id" extra the value is null. JSONObject.put treats null as removing
            // the key, so the request would go without it.
            jsonObject.put("order_id", getIntent().getStringExtra("order_id"));
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/waimai/order/cui_reply", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The server message is shown on success and on refusal. Only error "0" closes the
                // screen, so a refused reply stays editable and can be sent again.
                ToastUtil.show(ReplyReminderActivity.this, response.message);
                if ("0".equals(response.error)) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure only hides the dialog. The typed reply stays for another
                // try.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
