/*
 * Edits one product category: with no extra it creates a category, and with a ClassifyModel extra
 * it shows that title and updates it. The mode is decided in onCreate by whether the extra is
 * present. save reads it again to pick the path and to decide whether cate_id is sent.
 */
package com.dorronor.shbbiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a category, or renames the one it is given; a save returns RESULT_OK.
 */
public class AddOrModifyClassify extends BaseActivity {

    /**
     * Key for the serialized ClassifyModel; when it is absent the screen is in add mode.
     */
    private static final String EXTRA_CLASSIFY = "classify";
    private ClassifyModel classify;
    private EditText etName;

    public static Intent getModifyIntent(Context context, ClassifyModel model) {
        return new Intent(context, AddOrModifyClassify.class).putExtra(EXTRA_CLASSIFY, model);
    }

    public static Intent getAddNewIntent(Context context) {
        return new Intent(context, AddOrModifyClassify.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_classify);
        // Null when started by getAddNewIntent; every later branch keys on this.
        classify = (ClassifyModel) getIntent().getSerializableExtra(EXTRA_CLASSIFY);
        etName = findViewById(R.id.et_name);
        ((TextView) findViewById(R.id.title_name)).setText(classify == null ? R.string.添加分类 : R.string.修改分类);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(R.string.保存);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(v -> save());
        if (classify != null) {
            etName.setText(classify.getTitle());
        }
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            // The trimmed title is sent as is, even when empty; a refusal comes back as a message
            // shown in a toast.
            json.put("title", etName.getText().toString().trim());
            if (classify != null) {
                // Only an update sends cate_id, which names the category to rename.
                json.put("cate_id", classify.getCate_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request and dismissed in both callbacks, so it closes whether the call
        // succeeds, is refused or fails.
        ProgressDialogUtil.showProgressDialog(this);
        String path = classify == null ? "biz/waimai/product/cate/create" : "biz/waimai/product/cate/update";
        HttpRequestUtil.httpRequest(path, json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if ("0".equals(response.error)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a refused save the screen stays open with the text kept, so the user can
                    // retry.
                    ToastUtil.show(AddOrModifyClassify.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(AddOrModifyClassify.this, msg);
            }
        });
    }
}
