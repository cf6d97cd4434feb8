/*
 * Lists goods and their specs grouped by category, built as plain views in llGoods rather than
 * through an adapter. load() fetches the category tree, clears the container, and adds each top
 * category followed by its direct children. addCate writes a category header, then for each goods
 * a row with an add button, plus one tappable row per spec. The screen stays registered on
 * EventBus from onCreate to onDestroy, so a "spe_ok" RefreshEvent redraws the whole list.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.model.RefreshEvent;
import com.dorronor.shbbiz.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The waimai categories' goods with their specs: a goods row adds a spec, a spec row edits it
 * (AddSpecificationActivity); the list reloads when that screen posts RefreshEvent "spe_ok".
 */
public class OutDeliverProductManagerActivity extends BaseActivity {
    private LinearLayout llGoods;

    static class Cate {
        String title;
        List<Cate> childrens;
        List<Goods> product;
    }

    static class Goods {
        String product_id;
        String title;
        List<Item> spec_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_deliver_product_manager);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.规格管理);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        llGoods = findViewById(R.id.ll_goods);
        // Must pair with the unregister in onDestroy. EventBus accepts the registration because
        // the class has a public @Subscribe method.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Any other RefreshEvent message is ignored by this screen.
        if ("spe_ok".equals(event.getmMsg())) {
            load();
        }
    }

    private void load() {
        HttpRequestUtil.httpRequestWithGenericity(Api.API_GOODS_MANAGER_LIST, "{}", new HttpRequestCallbackWithGenericity<BaseItems<Cate>>() {
            @Override
            public void onSuccess(BaseItems<Cate> response) {
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OutDeliverProductManagerActivity.this, response.message);
                    return;
                }
                // Clearing first makes each reload replace the list rather than append a second
                // copy below it.
                llGoods.removeAllViews();
                for (Cate cate : response.items) {
                    addCate(cate);
                    // Only one nesting level is walked: a child's own childrens are not visited.
                    for (Cate child : cate.childrens) {
                        addCate(child);
                    }
                }
            }
        });
    }

    private void addCate(Cate cate) {
        // A category with no goods gets no header either, so empty categories do not appear at
        // all.
        if (cate.product == null || cate.product.isEmpty()) {
            return;
        }
        TextView title = (TextView) getLayoutInflater().inflate(R.layout.list_item_spec_cate, llGoods, false);
        title.setText(cate.title);
        llGoods.addView(title);
        for (Goods goods : cate.product) {
            View row = getLayoutInflater().inflate(R.layout.list_item_spec_goods, llGoods, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(goods.title);
            // Add passes only the goods' product_id, while edit passes the whole spec Item.
            // AddSpecificationActivity tells the two cases apart by "type".
            row.findViewById(R.id.tv_add).setOnClickListener(v -> startActivity(new Intent(this, AddSpecificationActivity.class)
                    .putExtra("type", "add").putExtra("product_id", goods.product_id)));
            llGoods.addView(row);
            for (Item spec : goods.spec_data) {
                TextView specRow = (TextView) getLayoutInflater().inflate(R.layout.list_item_spec, llGoods, false);
                specRow.setText(getString(R.string.规格f, spec.spec_name, spec.price,
                        "0".equals(spec.sale_type) ? getString(R.string.不限) : spec.sale_sku));
                specRow.setOnClickListener(v -> startActivity(new Intent(this, AddSpecificationActivity.class)
                        .putExtra("type", "edit").putExtra("item", spec)));
                llGoods.addView(specRow);
            }
        }
    }
}
