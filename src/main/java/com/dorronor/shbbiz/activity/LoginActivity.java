/*
 * Signs a merchant account in. onCreate wires up the fields and fills a tappable list with the
 * usernames of stored accounts. login() checks both fields and posts mobile and password to
 * biz/account/login. On error "0" it stores the returned token before opening MainActivity. Server
 * refusals and transport failures appear as toasts and leave the screen open with the fields kept.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.DbUtils;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.model.CacheUserMode;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in with mobile and password. Saved accounts (DbUtils) fill the fields when picked; a
 * successful login keeps the token, saves the account and opens the main screen.
 */
public class LoginActivity extends BaseActivity {
    EditText etMobile;
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.登录);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_commit).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));

        // The copy keeps the click handler indexing the same order the adapter shows, so a list
        // position maps straight to users.get(position).
        final List<CacheUserMode> users = new ArrayList<>(DbUtils.selectAllUser());
        List<String> names = new ArrayList<>();
        for (CacheUserMode user : users) {
            names.add(user.getUsername());
        }
        ListView lvUsers = findViewById(R.id.list_view);
        lvUsers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Picking a stored account only fills both fields; the user still has to press commit to
        // sign in.
        lvUsers.setOnItemClickListener((parent, view, position, id) -> {
            etMobile.setText(users.get(position).getUsername());
            etPassword.setText(users.get(position).getPassword());
        });
    }

    private void login() {
        // Both values are trimmed, so a mobile of only spaces counts as empty and is refused
        // below. The password is also saved trimmed.
        final String mobile = etMobile.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.密码为空));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed in both callbacks, so every outcome of the request clears it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/account/login", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                ProgressDialogUtil.dismiss();
                // Error "0" marks success. Any other code shows the server's message and returns
                // without touching the stored token.
                if (!"0".equals(data.error)) {
                    ToastUtil.show(LoginActivity.this, data.message);
                    return;
                }
                // The token is kept in Api.TOKEN, in the App instance and in Hawk under KEY_TOKEN.
                // MainActivity sends a user back to sign in when Api.TOKEN is empty, so it must be
                // set before the startActivity below.
                Api.TOKEN = data.data.token;
                App.getInstance().setTOKEN(Api.TOKEN);
                Hawk.put(ValueStoreUtil.KEY_TOKEN, Api.TOKEN);
                // The account is stored with the typed mobile and trimmed password, so the list
                // can refill them on a later visit. The returned title goes along as a third
                // value.
                DbUtils.saveUser(mobile, password, data.data.title);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing keeps the login screen off the back stack once the main screen is
                // open.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(LoginActivity.this, msg);
            }
        });
    }
}
