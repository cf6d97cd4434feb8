/*
 * Lets a user look up orders by order number or phone number and act on each result. The search
 * text is read when the keyboard search action or the refresh button fires. Starting the refresh
 * layout calls onRefresh, which resets pageNum to 1 and calls request, while load-more advances
 * pageNum and calls request again. Row actions go through requestChange, which posts the order id,
 * reloads the list, and then either shows a toast or prints the returned order using the Bluetooth
 * service taken from MainActivity. searchContent and pageNum are shared by these callbacks and are
 * read when each request body is built.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.adapter.OrderAdapter;
import com.dorronor.shbbiz.dialog.SecondCodeDialog;
import com.dorronor.shbbiz.utils.BtPrintUtil;
import com.dorronor.shbbiz.utils.PrintUtils;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;
import com.dorronor.shbbiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索订单
 */
public class OrderSearchActivity extends BaseActivity {
    /**
     * Page most recently asked for. A value of 1 means the list was last replaced rather than
     * appended to.
     */
    private int pageNum = 1;
    ClearEditText etOrderNum;
    ListView listView;
    TwinklingRefreshLayout refreshLayout;
    LinearLayout llNoData;

    private OrderAdapter mAdapter;
    private String searchContent;
    /**
     * Taken from MainActivity.instance when that exists; otherwise it stays null and is passed to
     * the print helper as it is.
     */
    private BluetoothService btService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        // The empty-state view is shown before any search has run, and it is hidden again whenever
        // a refresh starts.
        llNoData.setVisibility(View.VISIBLE);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        mAdapter = new OrderAdapter(OrderSearchActivity.this, 0);
        // When the adapter fires this listener, the list reloads from page 1 through onRefresh.
        mAdapter.setOnSanfangOrderChangeListener(() -> refreshLayout.startRefresh());
        // Each action string from a row picks the endpoint, and the same string is passed on as
        // type so that requestChange knows what to do on success. Any other action does nothing.
        mAdapter.setChangeListener((action, position) -> {
            Item item = mAdapter.getDatas().get(position);
            if ("shop_send".equals(action)) {
                requestChange("biz/waimai/order/pei",
                        item.order_id, "shop_send");
            } else if ("shop_qiang".equals(action)) {
                requestChange("biz/v3/waimai/order/qiang",
                        item.order_id, "shop_qiang");
            } else if ("complete".equals(action)) {
                requestChange("biz/waimai/order/delivered",
                        item.order_id, "complete");
            } else if ("verifi".equals(action)) {
                // Verification needs no data from the row; it opens the code dialog instead of
                // calling the server.
                showScanDialg();
            } else if ("print".equals(action)) {
                // Printing first fetches the order detail, which reaches the printer in
                // requestChange's success branch.
                requestChange("biz/waimai/order/detail",
                        item.order_id, "print");
            } else if ("eva_reply".equals(action)) {//回复评论
                Intent intent = new Intent(OrderSearchActivity.this, EvaluationReplyActivity.class);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        listView.setAdapter(mAdapter);
        // position indexes the adapter's current list, so the id sent is that of the tapped row;
        // type 1 goes to the detail screen unchanged.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Item item = mAdapter.getDatas().get(position);
            Intent intent = new Intent();
            intent.setClass(OrderSearchActivity.this, OrderDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("order_id", item.order_id);
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                // Resetting to 1 makes request replace the adapter's rows rather than append to
                // them.
                request("biz/waimai/order/items", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request; a failed load-more steps it back, so the next
                // attempt asks for the same page.
                pageNum++;
                request("biz/waimai/order/items", pageNum);
            }
        });
        etOrderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false,
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) etOrderNum.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Trimmed so that input made only of spaces counts as empty and starts no
                    // request.
                    searchContent = etOrderNum.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastUtil.show(OrderSearchActivity.this, "请输入订单号或手机号");
                    } else {
                        // The search itself runs through the refresh listener, which sends
                        // searchContent with page 1.
                        refreshLayout.startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives clicks from the back and refresh views wired by the view binder. The refresh button
     * repeats the keyboard search path.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_refresh:
                searchContent = etOrderNum.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtil.show(OrderSearchActivity.this, "请输入订单号或手机号");
                } else {
                    refreshLayout.startRefresh();
                }
                break;
        }
    }

    /**
     * pageNo goes into the request body, and decides whether its rows replace (page 1) or append.
     */
    public void request(String url, int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageNo);
            jsonObject.put("search", searchContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are finished because this callback serves refresh and load-more
                // alike.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Item> lists = response.data.items;
                // pageNo is the value captured when the request was sent, not the current pageNum,
                // so each reply is placed by the page it asked for, even if pageNum changed
                // meanwhile.
                if (pageNo == 1) {
                    mAdapter.setDatas(lists);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(lists);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as a string. Only "0" shows the empty view, and any
                // other value hides it, whatever the size of this page.
                if ("0".equals(response.data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Steps back only when no later refresh or load-more has moved pageNum. For
                // example, if load-more sets pageNum to 3 and page 3 fails, pageNum returns to 2.
                // If a refresh had already reset it to 1, then 3 is not equal to 1 and pageNum
                // stays at 1.
                if (pageNo > 1 && pageNum == pageNo) {
                    pageNum--;
                }
            }
        });
    }

    public void requestChange(String url, final String order_id, final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the order id is sent, so the url alone selects which action the server
            // performs.
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        // The dialog is dismissed in both the success and the failure callbacks.
        ProgressDialogUtil.showProgressDialog(OrderSearchActivity.this);
        HttpRequestUtil.httpRequest(url, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The reload starts before the toast or print step, so for "print" the list
                // refresh and the print run at the same time. A refused action shows the
                // server's message instead.
                refreshLayout.startRefresh();
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OrderSearchActivity.this, response.message);
                    return;
                }
                if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(type)) {
                    // Grabbing an order shows the same string resource and icon as shop_send.
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                } else if ("print".equals(type)) {
                    Data data = response.data;
                    // A new print helper wraps btService for each print, and the returned order
                    // data goes to PrintUtils together with the id.
                    BtPrintUtil mBtPrint = new BtPrintUtil(btService);
                    PrintUtils.Print(OrderSearchActivity.this, mBtPrint, order_id, data);
                }
            }

            @Override
            public void onFailure(int code, String errmsg) {
                // On failure only the dialog closes; no message is shown and the list is not
                // reloaded.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Offers two routes: typing a verification code into the dialog, or opening the scanner
     * screen.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(OrderSearchActivity.this);
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = secondCodeDialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderSearchActivity.this, getString(R.string.核销码不能为空));
                } else {
                    // The completion callback does nothing here, so this screen does not reload
                    // its list after a check.
                    ScanOrderActivity.check(OrderSearchActivity.this, code, () -> { });
                }
                // The dialog also closes when the code was empty, so the user has to reopen it to
                // try again.
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderSearchActivity.this, ScanOrderActivity.class);
                // Moves to the scanner screen and closes the dialog, so returning here shows the
                // list without the dialog.
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }
}
