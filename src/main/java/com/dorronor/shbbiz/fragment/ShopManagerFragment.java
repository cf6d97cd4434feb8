/*
 * Shows the shop-management screen: a title bar, today's order count and amount, and a grid of
 * function tiles that each open another screen. onCreateView binds the views and builds the tile
 * icon list; onActivityCreated then builds the title list, adapter and listeners in initData and
 * fetches shop info. The same fetch runs on pull-to-refresh and whenever the fragment is shown
 * again. request sets isLoadding, and only a successful response clears it, stores the data, may
 * append two extra tiles and fills the counters; tile clicks are ignored while isLoadding is set.
 */
package com.dorronor.shbbiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.BusinessHoursSettingActivity;
import com.dorronor.shbbiz.activity.EvalueManagerActivity;
import com.dorronor.shbbiz.activity.GoodsManagerActivity;
import com.dorronor.shbbiz.activity.IdentifyWebViewActivity;
import com.dorronor.shbbiz.activity.ShopSettingActivity;
import com.dorronor.shbbiz.adapter.ShopFunctionAdapter;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ShopManagerFragment extends BaseFragment {

    TextView tvOrderNum;
    TextView tvTodayAmount;
    GridViewForScrollView gridView;
    TextView titleName;
    ImageView titleBack;
    SwipeRefreshLayout refreshLayout;
    /**
     * titles and images are parallel lists read by the adapter; the tile at a position uses the
     * entry at that index in each.
     */
    ArrayList<String> titles;
    ArrayList<Integer> images;
    private ShopFunctionAdapter shopFunctionAdapter;
    /**
     * Holds the last successful response; tiles 7 and 8 read their urls from it.
     */
    private Data data;

    /**
     * Starts true so the grid ignores clicks until the first successful response arrives.
     */
    boolean isLoadding = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_manager, null);
        ButterKnife.bind(this, view);

        //添加图片
        Integer imageArray[] = {R.mipmap.icon_shop_manager, R.mipmap.icon_shop_set, R.mipmap.icon_eva_manager, R.mipmap.icon_sport_manager,
                R.mipmap.icon_send_cooperation, R.mipmap.icon_money_manager, R.mipmap.icon_shop_nav};
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
        // request later adds icons to it.
        images = new ArrayList<Integer>(Arrays.asList(imageArray));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs images, which onCreateView built, so it runs after the view exists.
        initData();
        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(true);
        request("biz/shop/shop/info");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible is the spinner shown and the shop info fetched again.
        if (!hidden) {
            refreshLayout.setRefreshing(true);
            request("biz/shop/shop/info");
        }
    }

    private void initData() {
        titleName.setText(R.string.店铺管理);
        titleBack.setVisibility(View.GONE);
        String[] strings = getResources().getStringArray(R.array.shop_manager);
        // Wrapped in an ArrayList for the same reason as images: request appends two titles.
        titles = new ArrayList<String>(Arrays.asList(strings));
        shopFunctionAdapter = new ShopFunctionAdapter(getActivity(), images, titles);
        gridView.setAdapter(shopFunctionAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks during a request are ignored; after a failed request the flag stays true,
                // so the grid stays blocked until a later success.
                if (!isLoadding) {
                    Intent intent = new Intent();
                    switch (position) {
                        case 0:
                            intent.setClass(getActivity(), GoodsManagerActivity.class);
                            break;
                        case 1:
                            intent.setClass(getActivity(), ShopSettingActivity.class);
                            break;
                        case 2:
                            intent.setClass(getActivity(), EvalueManagerActivity.class);
                            break;
                        case 3:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.ACTIVITYCENTER);
                            break;
                        case 4:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.DISTRIBUTIONCOOPERATION);
                            break;
                        case 5:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.RECONCILIATION);
                            break;
                        case 6:
                            intent.setClass(getActivity(), BusinessHoursSettingActivity.class);
                            break;
                        // Positions 7 and 8 exist only after request has appended the two extra
                        // tiles, which happens after data is set.
                        case 7:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", data.qiang_order_url);
                            break;
                        case 8:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", data.qiang_bills_url);
                            break;
                    }
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request("biz/shop/shop/info");
            }
        });

    }

    public void request(String url) {
        isLoadding = true;
        // The request sends an empty JSON object as its body.
        HttpRequestUtil.httpRequest(url, new JSONObject().toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The spinner is stopped only when showing, which covers the initial load,
                // un-hiding and pull-to-refresh alike.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    isLoadding = false;
                    data = response.data;
                    //添加页面

                    if (!TextUtils.isEmpty(data.qiang_order_url) && images.size() <= 7) {
                        titles.add(getString(R.string.抢购订单));
                        titles.add(getString(R.string.抢购对账));
                        images.add(R.mipmap.dingdan);
                        images.add(R.mipmap.duizhang);
                        shopFunctionAdapter.notifyDataSetChanged();
                    }
                    tvOrderNum.setText(data.today_order);
                    tvTodayAmount.setText(data.today_amount);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure only stops the spinner; isLoadding and the shown counters are left
                // unchanged.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
