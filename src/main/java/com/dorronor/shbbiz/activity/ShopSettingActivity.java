/*
 * Shows the shop's settings menu and keeps the bulletin text in step with the server and with the
 * bulletin editor. On create it posts an empty JSON body to Api.API_BASIC_SHOP_INFO. A reply whose
 * error is "0" passes data.info through showInfo, which both displays it and stores it in info.
 * Tapping the bulletin row hands that stored text to BulletinManagerActivity for a result, and a
 * successful return goes through showInfo again. The other rows only start their screens.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.common.activity.PrintSettingActivity;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.ToastUtil;

/**
 * Shop settings, opened from the shop page's grid: the bulletin (shown from the shop index and
 * edited on BulletinManagerActivity), albums, the product menu, print copies and printers.
 */
public class ShopSettingActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the bulletin editor's return apart from other
     * results.
     */
    private static final int REQUEST_BULLETIN = 1;
    private TextView tvBulletin;
    /**
     * The last bulletin text shown. It is null until the shop info reply arrives, so a tap before
     * then sends a null "info" extra.
     */
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.店铺设置);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvBulletin = findViewById(R.id.tv_bulletin);
        findViewById(R.id.ll_bulletin).setOnClickListener(v -> startActivityForResult(
                new Intent(this, BulletinManagerActivity.class).putExtra("info", info), REQUEST_BULLETIN));
        findViewById(R.id.tv_album).setOnClickListener(v -> startActivity(new Intent(this, AlbumManagerActivity.class)));
        findViewById(R.id.tv_product).setOnClickListener(v -> startActivity(new Intent(this, ProductManagerActivity.class)));
        findViewById(R.id.tv_print_count).setOnClickListener(v -> startActivity(new Intent(this, BluPrintSetActivity.class)));
        findViewById(R.id.tv_printer).setOnClickListener(v -> startActivity(new Intent(this, PrintSettingActivity.class)));
        HttpRequestUtil.httpRequest(Api.API_BASIC_SHOP_INFO, "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Any error code other than "0" leaves the bulletin unset and shows the server
                // message instead.
                if ("0".equals(response.error)) {
                    showInfo(response.data.info);
                } else {
                    ToastUtil.show(ShopSettingActivity.this, response.message);
                }
            }
        });
    }

    private void showInfo(String info) {
        this.info = info;
        tvBulletin.setText(info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or one that returns no intent, leaves the shown bulletin unchanged.
        if (requestCode == REQUEST_BULLETIN && resultCode == RESULT_OK && data != null) {
            showInfo(data.getStringExtra("info"));
        }
    }
}
