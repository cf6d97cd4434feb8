package com.dorronor.shbbiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.OrderDetailActivity;
import com.dorronor.shbbiz.adapter.OrderAdapter;
import com.dorronor.shbbiz.model.OrderRefreshEvent;
import com.dorronor.shbbiz.model.RefreshEvent;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of orders of one list status, of the day in the "date" argument if one is
 * given: pull to refresh (page 1 replaces the rows), load more (later pages append), the empty
 * view with its refresh button. A row opens OrderDetailActivity with the status as type. The page
 * loads when it is shown, on the RefreshEvent naming it and on an OrderRefreshEvent of its type.
 */
public abstract class OrderPageFragment extends CustomerBaseFragment {

    ListView listView;
    TwinklingRefreshLayout refreshLayout;
    LinearLayout llNoData;

    private final int status;
    private final String page;
    private int pageNum = 1;
    private boolean isPrepared = false;
    private OrderAdapter mAdapter;

    OrderPageFragment(int status, String page) {
        this.status = status;
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        mAdapter = new OrderAdapter(getActivity(), status);
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("type", status);
            intent.putExtra("order_id", mAdapter.getDatas().get(position).order_id);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum++;
                request();
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            refreshLayout.startRefresh();
        }
    }

    private void request() {
        final int requested = pageNum;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", String.valueOf(status));
            jsonObject.put("page", requested);
            if (getArguments() != null && getArguments().getString("date") != null) {
                jsonObject.put("date", getArguments().getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/waimai/order/items", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                if (requested == 1) {
                    mAdapter.setDatas(response.data.items);
                } else {
                    mAdapter.appendDatas(response.data.items);
                }
                mAdapter.notifyDataSetChanged();
                llNoData.setVisibility("0".equals(response.data.total_count) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (requested > 1 && pageNum == requested) {
                    pageNum--;
                }
            }
        });
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        if (isPrepared && event.getmMsg().equals(page)) {
            refreshLayout.startRefresh();
        }
    }

    @Subscribe
    public void onOrderRefreshEvent(OrderRefreshEvent event) {
        if (isPrepared && String.valueOf(event.getType()).equals(page)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The refresh button of the empty view (and, on the pre-order pages, the empty view). */
    public void onClick(View view) {
        refreshLayout.startRefresh();
    }
}
