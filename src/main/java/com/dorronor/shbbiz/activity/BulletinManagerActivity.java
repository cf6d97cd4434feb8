/*
 * Edits a shop announcement. The current text arrives as the "info" extra and fills the EditText.
 * On commit the trimmed text is posted as a JSON object {"info": text} to the shop set_info
 * endpoint. On success the submitted text goes back to the caller with RESULT_OK under the same
 * "info" key. Leaving with back or the title button instead returns the text the screen opened
 * with.
 */
package com.dorronor.shbbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinManagerActivity extends BaseActivity {


    TextView titleName;
    EditText etDeclare;
    /**
     * 编辑框当前的数据
     */
    private String trim;
    /**
     * 进入页面时的数据
     */
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The extra can be null when the caller sets none.
        info = getIntent().getStringExtra("info");
        titleName.setText("公告管理");
        etDeclare.setText(info);
        // The guard avoids reading length() of a null or empty string; otherwise the cursor goes
        // to the end of the text.
        if (!TextUtils.isEmpty(info)) {
            etDeclare.setSelection(info.length());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                goBack();
                break;
            case R.id.bt_commit:
                // Trimming first means input of only whitespace counts as empty and is refused.
                trim = etDeclare.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.show(this, "请输入公告信息");
                    return;
                }
                // The trimmed text is passed as a parameter, so the callback returns exactly what
                // was sent.
                requestData("biz/v3/shop/shop/set_info", trim);
                break;
        }
    }

    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // goBack sets the result before super.onBackPressed() finishes the activity.
        goBack();
        super.onBackPressed();
    }

    /**
     * The parameter info shadows the field: the callback sends back the new text, not the text the
     * screen opened with.
     */
    public void requestData(String url, final String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();

        // The dialog stays up while the request runs; onSuccess and onFailure both dismiss it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // The result is set before finish so the caller receives the updated announcement.
                Intent intent = new Intent();
                intent.putExtra("info", info);
                setResult(Activity.RESULT_OK, intent);
                finish();

                ToastUtil.show(BulletinManagerActivity.this, R.string.保存成功);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog closes, so the screen stays open with the entered
                // text for another try.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Login handling is handed to Utils with this activity as context.
                Utils.goLogin(BulletinManagerActivity.this);
            }
        });
    }

}
