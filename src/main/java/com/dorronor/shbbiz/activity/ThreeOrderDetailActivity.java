/*
 * Shows the details of one order, fetched through SanfangApiHolder using the order id passed in
 * the launching Intent. onCreate binds the views, sets up the multi-state container and the
 * pull-to-refresh layout, and starts a fetch. The same initData fetch runs again on
 * pull-to-refresh and on the error state's retry button. A successful response is kept in the data
 * field and copied into the views by bindData. The click handler then reads data and view tags to
 * open a log page, a map or a call dialog, and until a response arrives those three clicks do
 * nothing.
 */
package com.dorronor.shbbiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.shbbiz.MyApplication;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.dialog.CallPhoneDialog;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.NumberFormatUtils;
import com.dorronor.shbbiz.utils.SanfangApiHolder;
import com.dorronor.shbbiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

/**
 * 第三方配送订单详情
 */

public class ThreeOrderDetailActivity extends AppCompatActivity {


    /**
     * Extra key written by buildIntent and read back by initData.
     */
    private static final String INTENT_PARAM_ORDERID = "orderId";
    /**
     * These fields are assigned by ButterKnife.bind in onCreate; reading them any earlier sees
     * null.
     */
    ImageView titleBack;
    TextView titleName;
    TextView tvOrderDayNum;
    TextView tvOrderNum;
    TextView tvOrderStatusLabel;
    LinearLayout llGoodsContainer;
    TextView tvOrderTotalAmount;
    TextView tvPeisongAmount;
    TextView tvTipAmount;
    RelativeLayout rlGoodsInfo;
    TextView tvDistance;
    TextView tvReceiveAddress;
    TextView tvReceiveName;
    TextView tvReceivePhoneNum;
    TextView tvPlaceOrderTime;
    TextView tvDeliveryTime;
    RelativeLayout rlShouhuoInfo;
    TextView tvDeliveryWay;
    TextView tvDeliveryPerson;
    TextView tvDeliveryPhoneNum;
    TextView tvShopInfoTag;
    ImageView ivCallPhone;
    ImageView ivLocaiton;
    View vDevider;
    RelativeLayout rlDeliveryInfo;
    SimpleMultiStateView multiStateView;
    TwinklingRefreshLayout trlRefresh;


    /**
     * Last successful response: null until the first success, replaced on each reload, and read by
     * getLookPathIntent and showCallPhoneDialog.
     */
    private Data data;

    /**
     * The order id travels as a string extra, which initData reads again on every load.
     */
    public static Intent buildIntent(String orderId, Context context) {
        Intent intent = new Intent(context, ThreeOrderDetailActivity.class);
        intent.putExtra(INTENT_PARAM_ORDERID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_order_detail);
        // Binding must come before initView and initData, because both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        titleName.setText(R.string.订单详情);
        // loading state
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * The order id is read from the intent on every call, so a refresh or a retry fetches the same
     * order again. Both callbacks finish the refresh header so a pull gesture does not keep
     * spinning. Success switches the container to content, and failure switches it to the fail
     * layout, whose retry button calls this method again.
     */
    private void initData() {
        String orderId = getIntent().getStringExtra(INTENT_PARAM_ORDERID);
        SanfangApiHolder.getInstance().getOrderDetail(orderId, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                // data is stored before the views are bound, so the click handlers act on the same
                // response the screen shows.
                data = response.data;
                bindData(response.data);
                // content state
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                trlRefresh.finishRefreshing();
            }

            @Override
            public void onFaluire(String msg) {
                Toast.makeText(ThreeOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                // error state
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
                trlRefresh.finishRefreshing();
            }
        });
    }

    private void bindData(Data response) {
        tvOrderDayNum.setText("#" + response.day_num);
        tvOrderNum.setText(response.order_id);
        tvOrderStatusLabel.setText(response.order_status_label);
        // The log link is kept in the view's tag because onViewClicked only receives the view.
        tvOrderStatusLabel.setTag(response.log_link);
        setProductInfo(response);
        tvOrderTotalAmount.setText(getFormatPrice(response.total_price));
        tvPeisongAmount.setText(getFormatPrice(response.pei_amount));

        tvTipAmount.setText(getFormatPrice(response.tip));

        tvReceiveName.setText(response.contact);
        tvReceivePhoneNum.setText(response.mobile);
        // Passing null removes a listener left from an earlier response whose mobile was present,
        // so an empty number makes the field not clickable.
        tvReceivePhoneNum.setOnClickListener(TextUtils.isEmpty(response.mobile) ? null : view -> Utils.dialPhone(ThreeOrderDetailActivity.this, getString(R.string.你确定要拨打客户电话吗), response.mobile));
        tvReceiveAddress.setText(response.addr);
        tvDistance.setText(response.juli);
        tvPlaceOrderTime.setText(Utils.convertDate(response.dateline, "yyyy-MM-dd HH:mm:ss"));

        tvDeliveryTime.setText(response.pei_time_label);

        // Only pei_type "1" selects the first label; any other value, null included, gets the
        // second.
        tvDeliveryWay.setText("1".equals(response.pei_type) ? "第三方配送" : "自己配送");
        // The staff number is also stored in ivCallPhone's tag.
        if (response.staff != null) {
            tvDeliveryPhoneNum.setText(response.staff.getMobile());
            ivCallPhone.setTag(response.staff.getMobile());
            tvDeliveryPerson.setText(response.staff.getName());
        }


    }


    /**
     * A null or empty products list hides the tag and divider and returns. Otherwise only the
     * first basket's products are listed, one inflated row for each product.
     */
    private void setProductInfo(Data response) {
        List<BasketInfo> shopItems = response.products;
        if (shopItems == null || shopItems.size() == 0) {
            tvShopInfoTag.setVisibility(View.GONE);
            vDevider.setVisibility(View.GONE);
            return;
        }
        tvShopInfoTag.setVisibility(View.VISIBLE);
        vDevider.setVisibility(View.VISIBLE);
        BasketInfo basketInfo = shopItems.get(0);
        List<ProductInfo> productInfos = basketInfo.getProduct();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first stops a refresh from appending a second copy of the rows.
        llGoodsContainer.removeAllViews();
        for (int i = 0; i < productInfos.size(); i++) {
            final ProductInfo productInfo = productInfos.get(i);
            // Inflating with the container as parent but without attaching gives the row the
            // container's layout params; the row is then added explicitly below.
            View view = inflater.inflate(R.layout.item_product_layout, llGoodsContainer, false);
            TextView tvProductName = view.findViewById(R.id.tv_product_name);
            TextView tvProductNum = view.findViewById(R.id.tv_product_num);
            tvProductName.setText(productInfo.product_name);
            // A product_number of 3 shows as "x3".
            tvProductNum.setText("x"+productInfo.product_number);
            llGoodsContainer.addView(view);
        }


    }

    /**
     * Registers the two reload paths, the fail layout's retry button and pull-to-refresh, and both
     * of them call initData.
     */
    private void initView() {

        multiStateView.setViewState(MultiStateView.STATE_LOADING);
        // The fail layout is only inflated when that state is first shown, so its retry listener
        // is attached in the inflate callback rather than up front.
        multiStateView.setOnInflateListener((stateId, view) -> {
            // retry button of the error state
            if (stateId == MultiStateView.STATE_FAIL) {
                view.findViewById(R.id.button).setOnClickListener(v -> {
                    multiStateView.setViewState(MultiStateView.STATE_LOADING);
                    initData();
                });
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        trlRefresh.setHeaderView(headerView);
        // Only pull-down refresh is used; load-more at the bottom is switched off.
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setAutoLoadMore(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initData();
            }
        });
    }


    /**
     * Formats the price string with NumberFormatUtils, then sets the first character alone to an
     * absolute 12sp size converted to pixels. For example, with a scaled density of 2.0, the span
     * is 24px over index 0 to 1.
     */
    private SpannableString getFormatPrice(String price) {
        String formatPrice = NumberFormatUtils.getInstance().format(price);
        SpannableString spanStr = new SpannableString(formatPrice);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        spanStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0-1设定字体大小
        return spanStr;
    }


    /**
     * A single handler for all four bound click sources, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_order_status_label:
                // The tag is set in bindData; a null or empty link opens nothing.
                String log_link = (String) view.getTag();
                if (!TextUtils.isEmpty(log_link)) {
                    Intent logIntent = new Intent(this, IdentifyWebViewActivity.class);
                    logIntent.putExtra("url", log_link);
                    startActivity(logIntent);
                }
                break;
            case R.id.iv_location:

                // null while no response has loaded, in which case the click is ignored.
                Intent intent = getLookPathIntent();
                if (intent == null) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.iv_call_phone:
                showCallPhoneDialog();
                break;

        }
    }


    /**
     * Picks the map screen from MyApplication.MAP: GAODE opens ShopMapActivity and GOOGLE opens
     * ShopMapActivityGMS, each given the order's lat and lng. It returns null only when no
     * response has loaded yet.
     */
    private Intent getLookPathIntent() {
        if (data == null) {
            return null;
        }
        Intent intent = new Intent();

        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(this, ShopMapActivity.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(this, ShopMapActivityGMS.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        }
        return intent;
    }


    /**
     * The dialog needs the customer's mobile, so it is not shown without one. The staff number is
     * optional and is passed as null when there is no staff or the staff mobile is empty.
     */
    private void showCallPhoneDialog() {
        if (data == null || TextUtils.isEmpty(data.mobile)) {
            return;
        }
        CallPhoneDialog dialog = new CallPhoneDialog(this);

        String staffPhoneNum = null;
        if (data.staff != null) {
            Data.StaffModel staff = data.staff;
            if (!TextUtils.isEmpty(staff.getMobile()))
                staffPhoneNum = staff.getMobile();
        }
        dialog.setPhonenum(staffPhoneNum, data.mobile);
        dialog.show();
    }

}
