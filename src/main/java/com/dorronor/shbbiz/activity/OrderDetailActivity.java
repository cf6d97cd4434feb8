/*
 * Shows one delivery order to the merchant and drives the actions allowed on it. The order id and
 * an entry type arrive as intent extras. onResume starts a pull-to-refresh whose listener calls
 * request, and its success callback stores the response in data, fills the bound views, and picks
 * the two action buttons from a status code computed by JudgeOrderStatus. Button handlers open
 * dialogs or call the accept, delivery, refund, cancel or verification endpoints, and a successful
 * change fetches the detail again. Printing and the call dialog read the same data field, so they
 * depend on an earlier load having succeeded.
 */
package com.dorronor.shbbiz.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.print.WaimaiOrderPrint;
import com.common.service.BleService;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.MyApplication;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.adapter.OrderLogsAdapter;
import com.dorronor.shbbiz.adapter.gridleAdapter;
import com.dorronor.shbbiz.dialog.BackDialog;
import com.dorronor.shbbiz.dialog.CallPhoneDialog;
import com.dorronor.shbbiz.dialog.PriceDescDialog;
import com.dorronor.shbbiz.dialog.RefuseDialog;
import com.dorronor.shbbiz.dialog.SecondCodeDialog;
import com.dorronor.shbbiz.dialog.TipDialog;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.AidlPrintUtils;
import com.dorronor.shbbiz.utils.BtPrintUtil;
import com.dorronor.shbbiz.utils.CommonUtilsKt;
import com.dorronor.shbbiz.utils.JudgeOrderStatus;
import com.dorronor.shbbiz.utils.NumberFormatUtils;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;
import com.dorronor.shbbiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理详情页
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Log tag used by the QR bitmap messages in print.
     */
    private static final String TAG = "jyw";
    /**
     * 标题名称
     */
    TextView titleName;

    /**
     * 下拉刷新组件
     */
    TwinklingRefreshLayout refreshLayout;

    /**
     * Shows data.amount, the same value that tvIncome shows.
     */
    TextView tvTodayAmount;

    LinearLayout llBottom;
    /**
     * 订单号
     */
    TextView tvOderNum;
    /**
     * 状态
     */
    TextView tvStatus;
    /**
     * 商品列表
     */
    LinearLayout llProduct;
    /**
     * 打包费
     */
    TextView tvPackagePrice;
    /**
     * Row holding tvPackagePrice. It is hidden when the package price is empty or not above zero.
     */
    LinearLayout llPackagePrice;
    /**
     * 配送费
     */
    TextView tvSendAmount;
    /**
     * Row holding tvSendAmount. It is hidden when the freight is empty or not above zero.
     */
    LinearLayout llSendAmount;
    /**
     * 产品信息
     */
    LinearLayout llProductInfo;
    /**
     * 支付方式
     */
    TextView tvPayType;
    /**
     * 名字
     */
    TextView tvName;
    /**
     * 电话
     */
    TextView tvMobile;
    /**
     * 距离
     */
    TextView tvDistance;
    /**
     * 下单时间
     */
    TextView tvOrderTime;
    /**
     * 期望送达时间
     */
    TextView tvSendTime;
    /**
     * 备注
     */
    TextView tvNote;
    /**
     * 配送类型
     */
    TextView tvSendType;
    /**
     * 订单收益
     */
    TextView tvIncome;
    /**
     * 地址
     */
    TextView tvAddr;
    /**
     * 订单日志
     */
    NoScrollListView lvLog;
    /**
     * 打印订单
     */
    TextView rightTv;
    /**
     * Main action button. Its text, background and listener are set by the status switch in
     * request.
     */
    TextView tvTwo;
    /**
     * Secondary action button. Its visibility is set by the status switch, by showReminder and by
     * the extra rule for entry type 6.
     */
    TextView tvOne;
    /**
     * Its listener is set again after every successful load and opens the call dialog.
     */
    ImageView ivCustomerCall;
    /**
     * Its listener is set again after every successful load and opens the map screen with the
     * order's coordinates.
     */
    ImageView ivReceiveAddress;
    /**
     * Switches between the loading, content and fail layouts. initData starts it in the loading
     * state.
     */
    SimpleMultiStateView multiStateView;
    TextView tvAddress;
    TextView tvUserStatus;
    TextView tvDayNum;
    LinearLayout llDistance;
    /**
     * Anchor view for the full-screen cancel popup.
     */
    LinearLayout Toplayout;
    /**
     * Opens the price breakdown dialog through onClick.
     */
    ImageView ivPriceDesc;
    TextView tvExpectedIncome;
    /**
     * Visible only when online_pay is "0".
     */
    ImageView ivDaiShou;
    TextView tvSendName;
    TextView tvSendPhone;
    /**
     * Container for the discount rows, which initDiscountInfo rebuilds on every load.
     */
    LinearLayout llYouhui;
    /**
     * 定义一个type区分从哪个界面进来的
     */
    private int type;
    /**
     * The last successful detail response. It stays null until the first load succeeds, and print,
     * showCallPhoneDialog and the button handlers read it later.
     */
    private Data data;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * A new adapter is built on every load and replaces the previous one on lvLog.
     */
    private OrderLogsAdapter orderLogsAdapter;
    private boolean cloudSelected = false;
    private boolean bluSelected = false;
    /**
     * Colour strings from R.array.color_list, cycled by basket index when product rows are built.
     */
    private String[] colorList;

    /**
     * Price breakdown from the last load, passed as is to PriceDescDialog. It is null before the
     * first load.
     */
    private List<List<PriceItemModel>> priceInfo;
    private NumberFormatUtils nf;
    private LayoutInflater mInflater;
    /**
     * URL that the order schedule row opens. It is set on each successful load.
     */
    private String logLink;
    /**
     * Refusal reasons from the config endpoint. The list is filled asynchronously, so the cancel
     * popup shows whatever has arrived by the time it opens.
     */
    private ArrayList<String> refuse = new ArrayList<>();
    /**
     * Main-looper handler that delivers the QR bitmap from the encoding thread to the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public BitmapCallBack bitmapCallBack;
    /**
     * The most recently built cancel popup. Each call to showCancelPupwindows replaces it.
     */
    private PopupWindow CancelPopuwindow;
    /**
     * 订单状态
     */

    private int orderStatus;
    /**
     * A single TipDialog reused for the pre-order confirmation. Its listeners are replaced each
     * time the accept button is tapped.
     */
    private TipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // initData reads the bound views, so it must follow ButterKnife.bind. colorList and
        // mInflater are assigned after it, which still works because the first request comes from
        // onResume, after onCreate has finished.
        initData();
        colorList = getResources().getStringArray(R.array.color_list);
        mInflater = LayoutInflater.from(this);
    }

    /**
     * Loads the refusal reasons once per screen. On an error code other than "0", or on a failure,
     * the list stays empty.
     */
    private void requestRefuse() {
        HttpRequestUtil.httpRequest("biz/waimai/app/config", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    refuse.addAll(response.data.refuse);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Taken from MainActivity's static instance when that exists, otherwise it stays null.
     */
    private BluetoothService btService;

    /**
     * 初始化界面
     */
    private void initData() {
        // Sets up formatting, the reasons request, the refresh header and the multi-state view. It
        // does not load the order; the first load comes from onResume.
        nf = NumberFormatUtils.getInstance();
        requestRefuse();
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        orderId = getIntent().getStringExtra("order_id");
        // A missing type extra gives -1, which matches neither 4 nor 6, so showReminder hides
        // tvOne and the type-6 rule does not apply.
        type = getIntent().getIntExtra("type", -1);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        dialog = new TipDialog(this);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the detail. request calls finishRefreshing in both of
                // its callbacks to stop the header animation.
                request("biz/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        // There is nothing to page, so load-more is disabled and onLoadMore is left empty.
        refreshLayout.setEnableLoadmore(false);
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {
                // The fail state's inflated view has a retry button. The retry reloads the
                // detail with a progress dialog (showDialog=true).
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request("biz/waimai/order/detail", orderId, true);
                        }
                    });
                }
            }
        });
        // Starts in the loading state until the first response; success switches to content and
        // failure to the fail state.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, triggers onRefresh and therefore a fresh load, so
        // coming back from the reply, refund or map screens shows the current state.
        refreshLayout.startRefresh();
    }

    /**
     * Shared handler for the three views that the binder wires. The ids come from the same two R
     * classes that the binder used to look them up.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.xiaoleida.communitybiz.R.id.title_back) {
            finish();
        } else if (id == R.id.ll_order_schedule) {
            // 配送进度
            Intent intent = new Intent(this, IdentifyWebViewActivity.class);
            // logLink is null until a load succeeds, so the web screen receives no url before
            // that.
            intent.putExtra("url", logLink);
            startActivity(intent);
        } else if (id == R.id.iv_price_desc) {
            showPriceDialog();
        }
    }

    /**
     * priceInfo may still be null before the first load, and the dialog receives it unchanged.
     */
    private void showPriceDialog() {
        new PriceDescDialog(this).setData(priceInfo).show();
    }

    /**
     * Posts a body of the form {"order_id": order_id} to url. On success it rebuilds the whole
     * page from response.data; on failure it shows the fail state.
     */
    public void request(String url, String order_id, boolean showDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // data and logLink are replaced before anything is drawn, so every handler
                // attached below reads this response.
                data = response.data;
                logLink = data.log_link;
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                tvOderNum.setText(data.order_id);
                tvStatus.setText(data.order_status_label);
                ivDaiShou.setVisibility("0".equals(data.online_pay) ? View.VISIBLE : View.GONE);
                // Product rows are cleared first so that a refresh does not append a second copy
                // of the list.
                llProduct.removeAllViews();
                List<BasketInfo> basketList = data.products;
                for (int i = 0; i < basketList.size(); i++) {
                    // Colours repeat by basket index. With three colours, the fourth basket (i =
                    // 3) uses index 0.
                    int index = i % colorList.length;
                    BasketInfo basketInfo = basketList.get(i);
                    View basketView = getBasketView(Color.parseColor(colorList[index]),
                            basketInfo.getBasket_title(), llProduct);
                    // A basket header is added only when there are two or more baskets. A single
                    // basket shows its products directly, although its header view is still
                    // inflated.
                    if (basketList.size() > 1) {
                        llProduct.addView(basketView);
                    }
                    List<ProductInfo> productList = basketInfo.getProduct();
                    for (int j = 0; j < productList.size(); j++) {
                        ProductInfo productModel = productList.get(j);
                        View productView = getProductView(productModel, llProduct);
                        llProduct.addView(productView);
                    }
                }

                // A price such as "0" or "0.00" hides the row. A price such as "2.5" shows the row
                // with the value formatted by nf.
                if (!TextUtils.isEmpty(data.package_price) && Double.parseDouble(data.package_price) > 0) {
                    llPackagePrice.setVisibility(View.VISIBLE);
                    tvPackagePrice.setText(nf.format(data.package_price));
                } else {
                    llPackagePrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.freight) && Double.parseDouble(data.freight) > 0) {
                    llSendAmount.setVisibility(View.VISIBLE);
                    tvSendAmount.setText(nf.format(data.freight));
                } else {
                    llSendAmount.setVisibility(View.GONE);
                }

                // Discount rows are rebuilt from data.youhui on each load.
                initDiscountInfo(data.youhui);
                Data.StaffModel staff = data.staff;
                // When staff is null, the courier name and phone keep whatever text they already
                // had.
                if (staff != null) {
                    tvSendName.setText(staff.getName());
                    tvSendPhone.setText(staff.getMobile());
                }
                tvIncome.setText(nf.format(data.amount));
                tvExpectedIncome.setText(nf.format(data.yuji_price));
                priceInfo = data.infos;
                // Any online_pay value other than "1" is shown as cash on delivery, and
                // tvUserStatus is set only in that branch.
                if ("1".equals(data.online_pay)) {
                    tvPayType.setText(R.string.在线支付);
                } else {
                    tvPayType.setText(R.string.货到付款);
                    tvUserStatus.setText("用户需支付");
                }
                tvName.setText(data.contact);
                tvMobile.setText(data.mobile);
                tvDayNum.setText("#" + data.day_num);
                // house is appended directly after addr, with no separator between them.
                if (TextUtils.isEmpty(data.house)) {
                    tvAddr.setText(data.addr);
                } else {
                    tvAddr.setText(data.addr + data.house);
                }

                tvDistance.setText(data.juli);
                // dateline is converted with the pattern yyyy-MM-dd HH:mm before it is shown.
                String orderTime = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(orderTime);
                tvSendTime.setText(data.pei_time_label);
                // The listeners are set again on each load, replacing the previous ones, so they
                // always act on the current data.
                ivCustomerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallPhoneDialog();
                    }
                });
                ivReceiveAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();

                        // The map screen is chosen by the app-wide MAP setting. Both map screens
                        // receive lat and lng from the current data.
                        if (MyApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(OrderDetailActivity.this, ShopMapActivity.class);
                            //传入经纬度
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(OrderDetailActivity.this, ShopMapActivityGMS.class);
                            //传入经纬度
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        }
                        startActivity(intent);
                    }
                });
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }
                orderLogsAdapter = new OrderLogsAdapter(OrderDetailActivity.this);
                lvLog.setAdapter(orderLogsAdapter);
                orderLogsAdapter.setDatas(data.logs);
                orderLogsAdapter.notifyDataSetChanged();

                tvTodayAmount.setText(nf.format(data.amount));
                // pei_type "3" (self-pickup) also relabels the address row, replaces the address
                // text and hides the distance row. Values outside "0" to "3" leave tvSendType
                // unchanged.
                if ("0".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.自己送));
                } else if ("1".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.第三方送));
                } else if ("2".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.第三方代购及配送));
                } else if ("3".equals(data.pei_type)) {
                    //自提
                    tvSendType.setText("自提");
                    tvAddress.setText("自提地址");
                    llDistance.setVisibility(View.GONE);
                    tvAddr.setText("店内自提");
                }
                //打印
                rightTv.setVisibility(View.VISIBLE);
                BtPrintUtil btPrintUtil = new BtPrintUtil(btService);
                // rightTv is made visible only in this success path, so print always runs with
                // data set.
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        print();
                    }
                });
                //订单状态判断
                String cui_count = data.cui_count;
                // tvTwo is reused across loads and the grey states set bg_gray, so its blue
                // background is restored before the status switch runs.
                tvTwo.setBackgroundResource(R.drawable.bg_common_blu);
                // Entry type 6 derives the status from the order, refund, comment and delivery
                // fields. Other entry types let JudgeOrderStatus.results decide from the type and
                // the full data.
                if (type == 6) {
                    orderStatus = JudgeOrderStatus.result(data.order_status, data.refund_status, data.comment_info, data.pei_type);
                } else {
                    orderStatus = JudgeOrderStatus.results(type, data);
                }
                Log.e("orderStatus", "orderStatus: " + orderStatus);
                //根据订单状态显示按钮 状态
                switch (orderStatus) {
                    // Codes 101 to 118, except 109, each set which buttons show and what they do.
                    // Any other code leaves the buttons as the previous load left them. Code 101
                    // offers refuse, which opens the reason dialog with type "refuse", and refund,
                    // which opens the amount dialog with data.amount and type "back".
                    case 101:
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvOne.setText(getString(R.string.拒绝));
                        tvTwo.setText(getString(R.string.退款));
                        tvOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRefuseDialog("refuse");
                            }
                        });
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showBackDialog(data.amount, "back");
                            }
                        });
                        break;
                    // Codes 102, 103, 104, 112 and 118 show a single grey tvTwo with no listener,
                    // labelled with the final state.
                    case 102:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvTwo.setText(getString(R.string.已拒绝));
                        tvTwo.setOnClickListener(null);
                        break;
                    case 103:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvTwo.setText(getString(R.string.已退款));
                        tvTwo.setOnClickListener(null);
                        break;
                    case 104:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        // Cancelled orders get a gray, inert button with no listener.
                        tvTwo.setText(getString(R.string.已取消));
                        tvTwo.setOnClickListener(null);
                        break;
                    // A new order hides the print link. tvOne opens the cancel popup and tvTwo
                    // accepts the order.
                    case 105:
                        rightTv.setVisibility(View.GONE);
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvOne.setText(getString(R.string.弃单));
                        tvTwo.setText(getString(R.string.接单));
                        tvOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelPupwindows(orderId);
                            }
                        });
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A pei_time of "0" accepts the order directly. Any other value is
                                // treated as a booked time, shown through convertDate in a
                                // confirmation dialog, and the order is accepted only from its
                                // positive button.
                                if (data.pei_time.equals("0")) {
                                    requestChange("biz/waimai/order/jiedan", orderId, "", "receive");
                                } else {
                                    dialog.setContent("预订单");
                                    // For example, a booked time renders as "MM-dd HH:mm" on the
                                    // second line of the dialog text.
                                    dialog.setText("该订单是预订单\n预计送达时间" + Utils.convertDate(data.pei_time, "MM-dd HH:mm"));
                                    dialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestChange("biz/waimai/order/jiedan", orderId, "", "receive");
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setOnNegativeListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                        break;
                    // Completed and already replied. tvOne is shown, and tvTwo is grey and inert.
                    case 106:
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvOne.setText(getString(R.string.已完成));
                        tvTwo.setText(getString(R.string.已回复));
                        tvTwo.setOnClickListener(null);
                        break;
                    // Completed with a review waiting for a reply. tvTwo opens the reply screen
                    // with the review's comment_id.
                    case 107:
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvOne.setText(getString(R.string.已完成));
                        tvTwo.setText(getString(R.string.回复评价));
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailActivity.this, EvaluationReplyActivity.class);
                                intent.putExtra("comment_id", data.comment_info.comment_id);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 108:
                        tvOne.setVisibility(View.VISIBLE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvOne.setText(getString(R.string.已完成));
                        tvTwo.setText(getString(R.string.待评价));
                        tvTwo.setOnClickListener(null);
                        break;
                    // showReminder decides tvOne from the reminder count. tvTwo posts to the pei
                    // endpoint with type "shop_send".
                    case 110:
                        showReminder(cui_count);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setText(getString(R.string.开始配送));
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestChange("biz/waimai/order/pei", orderId, "", "shop_send");
                            }
                        });
                        break;
                    // Same pattern as 110, but tvTwo posts to the delivered endpoint with type
                    // "complete".
                    case 111:
                        showReminder(cui_count);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setText(getString(R.string.完成配送));
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestChange("biz/waimai/order/delivered", orderId, "", "complete");
                            }
                        });
                        break;
                    case 112:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvTwo.setText(getString(R.string.已配送));
                        tvTwo.setOnClickListener(null);
                        break;
                    // Shows the same label as 110, but calls the qiang endpoint with type
                    // "shop_qiang", which has its own branch in requestChange.
                    case 113:
                        showReminder(cui_count);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setText(getString(R.string.开始配送));
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestChange("biz/v3/waimai/order/qiang", orderId, "", "shop_qiang");
                            }
                        });

                        break;
                    // tvTwo opens the code entry dialog for verification.
                    case 114:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setText(getString(R.string.验证核销));
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showScanDialg();
                            }
                        });
                        break;
                    // Only the reminder button is updated here; tvTwo keeps its state from before.
                    case 115:
                        showReminder(cui_count);
                        break;
                    // Hides both buttons. The type-6 rule below may still show tvOne again.
                    case 116:
                        tvOne.setVisibility(View.GONE);
                        tvTwo.setVisibility(View.GONE);
                        break;
                    // tvOne gets the grey background, but its visibility and text are not changed
                    // here.
                    case 117:
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setText(getString(R.string.回复催单));
                        tvOne.setBackgroundResource(R.drawable.bg_gray);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                                intent.putExtra("order_id", orderId);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 118:
                        tvTwo.setVisibility(View.VISIBLE);
                        tvTwo.setBackgroundResource(R.drawable.bg_gray);
                        tvTwo.setText("已回复");
                        tvTwo.setOnClickListener(null);
                        break;
                }
                // Extra rule for entry type 6 when the state left tvOne hidden: show
                // reply-to-reminder, already replied, or refused. An empty cui_count counts as no
                // reminder, as in showReminder.
                if (type == 6 && tvOne.getVisibility() == View.GONE) {
                    tvOne.setVisibility(View.VISIBLE);
                    // For example, a cui_count of "2" with an empty reply_time shows the blue
                    // reply button that opens ReplyReminderActivity, while a reply_time of two or
                    // more characters shows a grey label with no listener. A non-numeric count
                    // makes parseInt throw.
                    if (!TextUtils.isEmpty(data.cui_count) && Integer.parseInt(data.cui_count) > 0) {
                        Log.e("asdadasd", "onSuccess: " + data.reply_time);
                        if (data.reply_time.length() > 1) {
                            tvOne.setBackgroundResource(R.drawable.bg_gray);
                            tvOne.setTextColor(getResources().getColor(R.color.white));
                            tvOne.setText("已回复");
                        } else {
                            tvOne.setBackgroundResource(R.drawable.bg_common_blu);
                            tvOne.setTextColor(getResources().getColor(R.color.white));
                            tvOne.setText("回复催单");
                            tvOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                                    intent.putExtra("order_id", orderId);
                                    startActivity(intent);
                                }
                            });

                        }


                    } else if ("-1".equals(data.refund_status)) {
                        // The refund_status "-1" case shows a grey refused label with no listener.
                        tvOne.setBackgroundResource(R.drawable.bg_gray);
                        tvOne.setTextColor(getResources().getColor(R.color.white));
                        tvOne.setText("已拒绝");
                    } else {
                        tvOne.setVisibility(View.GONE);
                    }
                }
            }

            // On failure the page shows the fail state (with the retry button) and keeps the old
            // data field, so print and call still use the previous order.
            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }
        });
    }

    /**
     * Picks a print route in this order: the AIDL printer on matching models, then a check that
     * Bluetooth is on, then a saved Bluetooth device, then a configured cloud printer, and finally
     * a prompt to set one up. It reads data, so it needs a successful load first.
     */
    private void print() {
        boolean ifPrint = Hawk.get("aidl_print", false);

        // A Build.MODEL containing "V1" (which also covers "V1s") takes the AIDL route only when
        // aidl_print is stored as true. A model containing lowercase "v1" takes that route
        // whatever the flag.
        if ((ifPrint && Build.MODEL.contains("V1s")) || Build.MODEL.contains("v1s")
                || (ifPrint && Build.MODEL.contains("V1")) || Build.MODEL.contains("v1")) {
            AidlPrintUtils.print(this, data);
            return;
        }
        // This check comes before the device lookup, so Bluetooth must be on even when the order
        // ends up going to the cloud printer.
        int blueToothStatus = BluetoothStateReceiver.getCurrentBlutoothState();
        if (blueToothStatus != BluetoothStateReceiver.STATE_ON) {
            Toast.makeText(this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
            return;
        }
        String btAddress = ValueStoreUtil.getInstance().getValue("connectedBluetooth");
        final BluetoothDevice device = Utils.buildInstance(btAddress);
        // The copy count is stored as a string and parsed by NumberParse in printOrder.
        final String count = ValueStoreUtil.getInstance().getValue("printCount");

        if (device == null) {
            // A value of -1 in either cloud field means no cloud printer is set, and the user is
            // offered the print settings screen.
            if (Api.cloud_id != -1 && Api.cloud_num != -1) {
                cloudPrint(Api.cloud_id + "", Api.cloud_num);
            } else {
                showTipDialog();
            }
            return;
        }
        // With a saved device, a QR code of set_jiedan_url is rendered first. The order then
        // prints with the code, or without it when the URL is empty or encoding fails.
        loadQrImage(data, new BitmapCallBack() {
            @Override
            public void onBitmapBack(Bitmap bitmap) {
                Log.d(TAG, "onBitmapBack: 转换bitmap成功...");
                printOrder(count, bitmap);
            }

            @Override
            public void onError() {
                Log.d(TAG, "onBitmapBack: 转换bitmap失败...");
                printOrder(count, null);
            }
        });
    }

    /**
     * Builds the print lines from the current data and an optional QR bitmap. It hands a copy of
     * the list to BleService together with the copy count parsed from num.
     */
    private void printOrder(String num, Bitmap bitmap) {
        WaimaiOrderPrint waimaiOrderPrint = new WaimaiOrderPrint(data);
        List printData =
                waimaiOrderPrint
                        .getPrintData(OrderDetailActivity.this, bitmap);
        BleService.startActionPrint(OrderDetailActivity.this,
                new ArrayList<>(printData),
                NumberParse.parseInt(num));
    }

    private void loadQrImage(Data data, final BitmapCallBack bitmapCallBack) {
        String url = data.set_jiedan_url;
        // An empty URL skips encoding and reports onError right away on the calling thread.
        if (TextUtils.isEmpty(url) && bitmapCallBack != null) {
            bitmapCallBack.onError();
            return;
        }
        getQrImage(url, bitmapCallBack);
    }

    private void getQrImage(final String jiedanUrl, final BitmapCallBack bitmapCallBack) {
        // Encoding runs on a new thread. A successful bitmap is posted through mHandler, so
        // onBitmapBack and printOrder run on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Encodes the URL as a 200-pixel square QR image.
                    final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(jiedanUrl, 200);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bitmapCallBack.onBitmapBack(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmapCallBack.onError();
                }
            }
        }.start();
    }

    /**
     * Callback for loadQrImage: it receives either a bitmap or an error, so printing goes ahead in
     * both cases.
     */
    public interface BitmapCallBack {
        //成功返回bitmap
        void onBitmapBack(Bitmap bitmap);

        //失败回调
        void onError();
    }

    /**
     * Offers the print settings screen. The button colours are set in the show listener because
     * getButton returns the buttons only after the dialog is shown.
     */
    private void showTipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.温馨提示)
                .setMessage(R.string.打印机未连接请先进行连接)
                .setNegativeButton(R.string.知道了, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton(R.string.设置, (dialog1, which) -> {
                    startActivity(new Intent(this, PrintSettingActivity.class));
                    dialog1.dismiss();
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.color_00A6F0));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.color_00A6F0));
        });
        dialog.show();
    }

    /**
     * Clears the container and then adds one row per discount; a null or empty list leaves it
     * empty. Each amount is shown with a leading minus, so an amount of "3" shows as "-" followed
     * by nf's format of 3.0.
     */
    private void initDiscountInfo(List<DiscountInfoBean> list) {
        llYouhui.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        for (DiscountInfoBean bean : list) {
            View view = mInflater.inflate(R.layout.item_discount_info_layout, llYouhui, false);
            TextView discountName = view.findViewById(R.id.tv_discount_name);
            TextView discountPrice = view.findViewById(R.id.tv_discount_price);
            discountName.setText(bean.getTitle());
            discountPrice.setText(String.format("-%s", NumberFormatUtils.getInstance()
                    .format(Utils.parseDouble(bean.getAmount()))));
            llYouhui.addView(view);
        }
    }

    /**
     * 菜品
     *
     * @param productInfo 商品详情
     */
    private View getProductView(ProductInfo productInfo, ViewGroup viewGroup) {
        // The line total is unit price times quantity. For example, a product_price of "4.5" and a
        // product_number of "2" give 9.0, formatted by nf. The row is inflated without attaching,
        // and the caller adds it.
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.adapter_product, viewGroup, false);
        TextView name = view.findViewById(R.id.tv_selected_classify);
        TextView number = view.findViewById(R.id.tv_product_num);
        TextView price = view.findViewById(R.id.tv_product_price);
        name.setText(CommonUtilsKt.getSpliceName(productInfo));
        number.setText(String.format("x%s", productInfo.product_number));
        double priceTotal = Utils.parseDouble(productInfo.product_price) *
                Utils.parseInt(productInfo.product_number);
        price.setText(nf.format(priceTotal));
        return view;
    }

    /**
     * Builds a basket header with a coloured tag and the basket title. It is inflated without
     * attaching, so request decides whether to add it.
     */
    private View getBasketView(int color, String basketName, ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_basket_layout, viewGroup, false);
        View v_color = view.findViewById(R.id.v_tag);
        TextView tv_name = view.findViewById(com.xiaoleida.communitybiz.R.id.tv_name);
        v_color.setBackgroundColor(color);
        tv_name.setText(basketName);
        return view;
    }

    /**
     * Does nothing until a load has succeeded and the customer mobile is present. The courier's
     * mobile is passed as the first number when it is present, otherwise null.
     */
    private void showCallPhoneDialog() {
        if (data == null || TextUtils.isEmpty(data.mobile)) {
            return;
        }
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this);
        Data.StaffModel staff = data.staff;
        String phoneNum = null;
        if (staff != null && !TextUtils.isEmpty(staff.getMobile())) {
            phoneNum = staff.getMobile();
        }
        callPhoneDialog.setPhonenum(phoneNum, data.mobile);
        callPhoneDialog.show();
    }

    /**
     * Fetches the printer list and sends a cloud print for each item whose status is "1", using
     * the copy count stored in Hawk under that item's plat_id, with 1 as the default.
     */
    public void getInfo(String url) {
        JSONObject jsonObject = new JSONObject();
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> items = response.data.items;
                    for (int i = 0; i < items.size(); i++) {
                        // 状态 是否打开打印机
                        if (items.get(i).status.equals("1")) {
                            int printcount = Hawk.get(items.get(i).plat_id, 1);
                            cloudPrint(items.get(i).plat_id, printcount);
                        }
                    }
                } else {
                    ToastUtil.show(OrderDetailActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    // 打印
    private void cloudPrint(String platId, int num) {
        // Asks the server to print orderId num times on platId. The server's message is shown
        // whatever the error code, and a failure shows nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", num);
            jsonObject.put("plat_id", platId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/printorder", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(OrderDetailActivity.this, response.message);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 展示弹出框
     */
    private void showCancelPupwindows(String order_id) {
        /**设置contentView**/
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_cancel_order, null);
        // Full-screen (MATCH_PARENT both ways) and focusable, so the dimmed backdrop (CancelLayout)
        // catches outside taps and dismisses.
        CancelPopuwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup is rebuilt on every call, so the reason grid and the text field start empty
        // each time.
        CancelPopuwindow.setContentView(contentView);
        CancelPopuwindow.setOutsideTouchable(true);  //设置点击屏幕其它地方弹出框消失
        // A background drawable is set so that touches outside the popup dismiss it on older
        // Android versions.
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);    //设置PopupWindow可获得焦点
        CancelPopuwindow.setClippingEnabled(false);  //允许弹出框超出屏幕边界
        LinearLayout cancelLayout = contentView.findViewById(R.id.CancelLayout);
        // The dimmed backdrop and the cancel button both close the popup without sending anything.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });

        TextView btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });

        final GridView gridView = contentView.findViewById(R.id.grid);
        // The adapter tracks the position of the chosen reason, and the submit check treats -1 as
        // no choice.
        final gridleAdapter mAdapter = new gridleAdapter(refuse, this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mAdapter.setPostionFlag(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        final EditText mResoneditText = contentView.findViewById(R.id.edit_Text);
        if (CancelPopuwindow != null && !CancelPopuwindow.isShowing()) {
            // The popup is shown centred over Toplayout as soon as it is built. The submit
            // listener is attached right after, which still happens before any tap can reach it.
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }
        TextView btn_true = contentView.findViewById(R.id.btn_true);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty submit shows the toast and keeps the popup open for a reason.
                if (TextUtils.isEmpty(mResoneditText.getText()) && mAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(OrderDetailActivity.this, "请选择理由或输入内容");
                    return;
                }
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
                // The typed text and the chosen reason are joined with no separator. For example,
                // typing "busy" and picking "closed" sends "busyclosed".
                String content = mResoneditText.getText().toString();
                String textContent = null;
                // The chosen reason is looked up only when the adapter has items and a position
                // has been picked.
                if (mAdapter.getCount() > 0 && mAdapter.getPostionFlag() >= 0) {
                    textContent = refuse.get(mAdapter.getPostionFlag());
                }
                if (!TextUtils.isEmpty(textContent)) {
                    content = content + textContent;
                }
                // The progress dialog is dismissed in both callbacks of requestCancelOrder.
                ProgressDialogUtil.showProgressDialog(OrderDetailActivity.this);
                requestCancelOrder(content, order_id);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param reasonText 取消原因
     */
    private void requestCancelOrder(String reasonText, String orderId) {
        // Posts the order id and the reason to the cancel endpoint. Success shows a toast and
        // reloads the page, an error code shows the server's message, and a failure only closes
        // the progress dialog.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reasonText);
            HttpRequestUtil.httpRequest("biz/waimai/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    if (response.error.equals("0")) {
                        ToastUtil.show(OrderDetailActivity.this, "弃单成功！");
                        // The reload uses the activity's orderId field rather than the orderId
                        // parameter.
                        request("biz/waimai/order/detail", OrderDetailActivity.this.orderId, false);
                    } else {
                        ToastUtil.show(OrderDetailActivity.this, response.message);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ProgressDialogUtil.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击为多种的情况
     */
    public void requestChange(String url, String orderId, String text, final String type) {
        // Posts order_id plus, for type "refuse", the text as reply or, for type "back", the text
        // as back; other types send only order_id. type also selects the success toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            if ("refuse".equals(type)) {
                jsonObject.put("reply", text);
            } else if ("back".equals(type)) {
                jsonObject.put("back", text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The reload is sent before the accept branch below may finish this screen for
                // pre-orders; its callback can then arrive on a finished activity. A refused
                // action shows the server's message instead of a success.
                request("biz/waimai/order/detail", OrderDetailActivity.this.orderId, true);
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OrderDetailActivity.this, response.message);
                    return;
                }
                // Each type has its own success toast, except "shop_send" and "shop_qiang", which
                // share the start-delivery message.
                if ("refuse".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.拒绝完成), R.mipmap.ic_success);
                } else if ("back".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.退款完成), R.mipmap.ic_success);
                } else if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.弃单完成), R.mipmap.ic_success);
                } else if ("receive".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.接单完成), R.mipmap.ic_success);
                    // Pre-orders (pei_time not "0") reopen this detail screen for the accepted
                    // order after accepting, and this page closes.
                    if (!data.pei_time.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(OrderDetailActivity.this, OrderDetailActivity.class);
                        // The type extra 1 makes the new screen compute its status through
                        // JudgeOrderStatus.results with type 1.
                        intent.putExtra("type", 1);
                        intent.putExtra("order_id", data.order_id);
                        startActivity(intent);
                        finish();
                    }
                } else if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 判断是否显示催单
     *
     * @param cuiCount 催单次数
     */
    public void showReminder(String cuiCount) {
        // tvOne becomes the reply-to-reminder button only for entry types 4 and 6 with a reminder
        // count above zero. Every other case hides it. For example, type 4 with a cuiCount of "0"
        // hides it.
        if (type == 4 || type == 6) {
            if (!TextUtils.isEmpty(cuiCount) && Integer.parseInt(cuiCount) > 0) {
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(getString(R.string.回复催单));
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(OrderDetailActivity.this, ReplyReminderActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                });
            } else {
                tvOne.setVisibility(View.GONE);
            }
        } else {
            tvOne.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm button closes the dialog even when the code is empty and only a toast is shown.
     * The scan button opens ScanOrderActivity instead of sending a code.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(this);
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderDetailActivity.this, getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    // 展示拒绝弹窗
    public void showRefuseDialog(final String type) {
        // An empty reason keeps the dialog open and shows a toast. Otherwise it calls the
        // refund_refused endpoint with the reason and the given type, then closes.
        final RefuseDialog refuseDialog = new RefuseDialog(this);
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
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(OrderDetailActivity.this, "请输入拒绝退款原因");
                } else {
                    requestChange("biz/waimai/order/refund_refused", orderId, content, type);
                    refuseDialog.dismiss();
                }
            }
        });
        refuseDialog.show();
    }

    // 展示退款弹窗
    public void showBackDialog(String refundAmount, final String type) {
        // The dialog shows refundAmount. Whatever getContent returns is sent as back, with no
        // empty check before the refund request.
        final BackDialog backDialog = new BackDialog(this);
        backDialog.setContent(refundAmount);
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
                requestChange("biz/waimai/order/refund", orderId, content, type);
            }
        });
        backDialog.show();
    }

    /**
     * 获取核销详情
     */
    public void requestCodeGet(String url, String code) {
        // Looks up a verification code. On success it opens WaimaiResumeActivity with the response
        // data as a Serializable extra. The local data variable shadows the field, so this page's
        // order is left unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OrderDetailActivity.this, response.message);
                    return;
                }
                Data data = response.data;

                final Intent intent = new Intent(OrderDetailActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
