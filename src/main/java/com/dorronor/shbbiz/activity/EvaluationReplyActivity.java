/*
 * Lets the shop reply to one comment. The commit button trims the text, refuses an empty one with
 * a toast and passes it to reply. reply builds the request from the Intent's ids and posts it to
 * biz/waimai/comment/reply.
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
import com.dorronor.shbbiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to a customer's comment, named by "comment_id" (the evaluation list, the order detail)
 * or by its order's "order_id" (the order search). Returns RESULT_OK once the reply is saved.
 */
public class EvaluationReplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_reply);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.评价回复);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        EditText etReply = findViewById(R.id.et_reply);
        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            String reply = etReply.getText().toString().trim();
            if (TextUtils.isEmpty(reply)) {
                ToastUtil.show(this, R.string.请输入回复内容);
                return;
            }
            reply(reply);
        });
    }

    private void reply(String reply) {
        // The ids are read from the launching Intent at send time.
        String commentId = getIntent().getStringExtra("comment_id");
        JSONObject json = new JSONObject();
        try {
            // comment_id wins when both ids are given; without it the order_id extra is sent
            // instead.
            if (commentId != null) {
                json.put("comment_id", commentId);
            } else {
                json.put("order_id", getIntent().getStringExtra("order_id"));
            }
            json.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/waimai/comment/reply", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The server's message is shown either way; only error "0" closes the screen with
                // RESULT_OK, so a refused reply keeps the text for another try.
                ToastUtil.show(EvaluationReplyActivity.this, response.message);
                if ("0".equals(response.error)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
