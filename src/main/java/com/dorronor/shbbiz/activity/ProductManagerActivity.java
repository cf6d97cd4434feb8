/*
 * Shows a menu screen titled 商品管理 whose rows open the category manager or
 * OutDeliverProductManagerActivity, and whose back button closes it. ButterKnife binds the title
 * and the click handlers in onCreate, before initData sets the title.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbbiz.R;

public class ProductManagerActivity extends BaseActivity {

    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.商品管理);
    }

    public void onClick(View view) {
        // One intent is built up front and given a target class only in the two row cases; the
        // back case never uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case R.id.ll_product_category_manager:
                intent.setClass(ProductManagerActivity.this, ProductCategoryManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_product_manager:
                intent.setClass(ProductManagerActivity.this, OutDeliverProductManagerActivity.class);
                startActivity(intent);
                break;

        }
    }

}
