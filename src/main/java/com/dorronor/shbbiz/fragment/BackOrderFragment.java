/*
 * Lists orders requested with status "5" in a pull-to-refresh list that pages through
 * "biz/waimai/order/items", and lets the user refuse or accept a refund from a row. Views are
 * bound in onCreateView, and initData in onActivityCreated then sets up the header, footer,
 * adapter and refresh listener. A refresh resets pageNum to 1 and replaces the rows, while
 * load-more advances pageNum and appends rows. A row action saves that row in item and opens a
 * refuse or refund dialog. requestChange then posts the decision and refreshes on success. The
 * refresh button and an EventBus RefreshEvent with message "4" also restart the refresh.
 */
package com.dorronor.shbbiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.adapter.OrderBackAdapter;
import com.dorronor.shbbiz.dialog.BackDialog;
import com.dorronor.shbbiz.dialog.RefuseDialog;
import com.dorronor.shbbiz.model.RefreshEvent;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款订单页面
 */

public class BackOrderFragment extends CustomerBaseFragment {

    ListView listView;
    TwinklingRefreshLayout refreshLayout;

    /**
     * The last page requested: onRefresh and lazyLoad set it to 1, onLoadMore raises it, and a
     * failed later-page load lowers it again.
     */
    private int pageNum = 1;

    LinearLayout llNoData;

    /**
     * Set only in onResume, so lazyLoad does nothing until the fragment has resumed at least once.
     */
    private boolean isPrepared = false;
    private OrderBackAdapter mAdapter;

    /**
     * The row whose refuse or back action was tapped last; the dialog confirm handlers read its
     * order_id when the button is pressed.
     */
    Item item;

    /**
     * Holds only the list from the latest response; the adapter keeps the accumulated rows.
     */
    private List<Item> items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription spans the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_order, null);
        // Binding must happen here, before onActivityCreated, because initData dereferences
        // refreshLayout, listView and llNoData.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // By now initData has configured refreshLayout, so the startRefresh inside lazyLoad has a
        // listener to call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The 5 matches the type extra passed to OrderDetailActivity and the "5" status sent in
        // list requests.
        mAdapter = new OrderBackAdapter(getActivity(), 5);
        // Any order change reported by the adapter triggers a full reload from page 1.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        mAdapter.setChangeListener(new OrderBackAdapter.OnChangeListener() {
            @Override
            public void change(final String action, int position) {
                // The dialog callbacks get no position, so the row is saved before a dialog opens;
                // actions other than "refuse" and "back" do nothing.
                item = mAdapter.getDatas().get(position);
                if ("refuse".equals(action)) {
                    showRefuseDialog("refuse");
                } else if ("back".equals(action)) {
                    showBackDialog("back");
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local variable shadows the field, so opening the detail screen leaves the
                // row selected for dialogs unchanged.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty panel is hidden up front, and onSuccess shows it again if total_count
                // is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/waimai/order/items", "5", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum is advanced before the request; a failed load steps it back, so the
                // next load-more asks for the same page.
                pageNum++;
                request("biz/waimai/order/items", "5", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Reloads the current pageNum without resetting it: with pageNum 3 it asks for page 3 and
     * appends that page again, and with pageNum 1 it replaces the rows.
     */
    public void requestData() {
        request("biz/waimai/order/items", "5", pageNum);
    }

    public void request(String url, String status, int page) {

        // The body looks like {"status":"5","page":2}; if a put fails, the error is printed and
        // the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                // Both indicators are stopped whichever gesture started the request, so neither
                // keeps spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Steps back only when no newer request has changed pageNum. For example, if a
                // load-more for page 3 fails, pageNum goes from 3 to 2. If a refresh has reset it
                // to 1 in the meantime, 1 != 3 and it stays 1. A failure on page 1 never
                // decrements it.
                if (page > 1 && pageNum == page) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(BizResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data result = response.data;
                    items = result.items;

                    // The page asked for decides: page 1 replaces the rows, a later page appends.
                    if (page == 1) {

                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as the string "0"; any other value, including null,
                    // hides the panel.
                    if ("0".equals(result.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from the base fragment, and both flags must be true before
        // loading.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        // The load goes through startRefresh, whose onRefresh listener from initData requests page
        // 1.
        refreshLayout.startRefresh();
    }

    /**
     * Posts {"order_id","reply"}; type is not sent and only chooses the success toast. The
     * progress dialog is dismissed on both failure and success.
     */
    public void requestChange(String url, String order_id, String reply, String type) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(getActivity(), errmsg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // An error field other than "0" counts as a business failure: the server message
                // is shown and no refresh happens.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }

                // A type other than "refuse" or "back" succeeds silently, with no refresh or
                // toast.
                if ("refuse".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.show(getActivity(), "拒绝成功");
                } else if ("back".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.show(getActivity(), "退款成功");
                }
            }
        });

    }

    public void showRefuseDialog(final String type) {
        RefuseDialog refuseDialog = new RefuseDialog(getActivity());
        refuseDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });
        refuseDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = refuseDialog.getContent();
                // An empty reason blocks the request and leaves the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(), "请输入拒绝退款原因");
                    return;
                }
                requestChange("biz/waimai/order/refund_refused", item.order_id, content, type);
                refuseDialog.dismiss();
            }
        });
        refuseDialog.show();
    }

    public void showBackDialog(final String type) {
        final BackDialog backDialog = new BackDialog(getActivity());
        // The dialog is pre-filled with the row's amount, and whatever getContent returns on
        // confirm is sent as the reply, without an emptiness check.
        backDialog.setContent(item.amount);
        backDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        backDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = backDialog.getContent();
                backDialog.dismiss();
                requestChange("biz/waimai/order/refund", item.order_id, content, type);
            }
        });
        backDialog.show();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the message "4" triggers a reload; other RefreshEvents are ignored.
        if ("4".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The ViewBinder wires this only to bt_refresh; clicks from any other id do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bt_refresh) {
            refreshLayout.startRefresh();
        }
    }
}
