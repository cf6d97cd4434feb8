/*
 * Shows a pickup order passed in through the intent and lets the user confirm it by sending the
 * order's spend number to the server. onCreate inflates the layout, binds the views, then calls
 * initData, which reads the serialized Data extra. initData fills the order fields, feeds the
 * product list to an adapter and totals the packaging fees. It shows the fee and each discount row
 * only when the amount is positive. onClick uses the order that initData stored: back and cancel
 * close the screen, and confirm calls requestCode. requestCode shows a progress dialog and, on
 * success, shows a toast and finishes.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Order;
import com.biz.httputils.mode.ProductList;
import com.biz.httputils.mode.Waimai;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.adapter.CommonAdapter;
import com.dorronor.shbbiz.utils.NumberFormatUtils;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;
import com.dorronor.shbbiz.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaimaiResumeActivity extends BaseActivity {

    // Bound by WaimaiResumeActivity$$ViewBinder
    TextView titleName;
    LinearLayout llBottom;
    RadioButton rbOpen;
    TextView tvOrderNum;
    TextView tvOrderTime;
    TextView tvCode;
    TextView tvDate;
    TextView tvName;
    TextView tvMobile;
    TextView tvNote;
    NoScrollListView llNoScrollListView;
    TextView tvPackagePrice;
    LinearLayout llPackagePrice;
    TextView tvTotalAmount;
    TextView tvFirst;
    TextView tvHongBag;
    TextView tvManJian;
    TextView tvActualAmount;
    TextView tvYouhuiPrice;

    private CommonAdapter commonAdapter;
    /**
     * Starts empty; initData replaces it with the product list from the extra.
     */
    private List<ProductList> waimaiResultList = new ArrayList<>();
    private Data waimaiTicketData;
    private NumberFormatUtils nf;
    private Waimai waimaiInfo;
    /**
     * Set by initData and later read by onClick when confirming.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_resume);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes to them.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        titleName.setText(R.string.自提单信息确认);
        nf = NumberFormatUtils.getInstance();
        // When no "data" extra is present, the whole detail block below is skipped.
        waimaiTicketData = (Data) getIntent().getSerializableExtra("data");
        if (waimaiTicketData != null) {
            waimaiResultList = waimaiTicketData.product_list;
            waimaiInfo = waimaiTicketData.waimai;
            // Reached only when the extra is present, and then it needs a non-null waimai.
            order = waimaiInfo.order;
            tvOrderNum.setText(order.order_id);
            String orderTime = Utils.convertDate(order.dateline, "yyyy-MM-dd HH:mm");
            tvOrderTime.setText(orderTime);
            tvCode.setText(order.spend_number);
            tvName.setText(order.contact);
            tvMobile.setText(order.mobile);
            tvNote.setText(order.intro);

            // The "ziti" mode string is handed to the shared adapter along with the product rows.
            commonAdapter = new CommonAdapter(this, "ziti");
            commonAdapter.setResult(waimaiResultList);
            llNoScrollListView.setAdapter(commonAdapter);

            // Sum of packaging fee times quantity over all products
            double packagePriceTotal = 0;
            for (int i = 0; i < waimaiResultList.size(); i++) {
                // Products with an empty package_price add nothing. For example, "1.5" with
                // product_number "2" adds 3.0. Text that is not numeric throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(waimaiResultList.get(i).package_price)) {
                    packagePriceTotal += Double.parseDouble(waimaiResultList.get(i).package_price) * Integer.parseInt(waimaiResultList.get(i).product_number);
                }
            }
            // A zero total hides both the row and its text, so products without fees show no
            // packaging line.
            if (packagePriceTotal > 0) {
                llPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setText(nf.format(packagePriceTotal));
            } else {
                llPackagePrice.setVisibility(View.GONE);
                tvPackagePrice.setVisibility(View.GONE);
            }

            // The coupon is shown as a deduction, with a minus sign before the formatted amount.
            tvYouhuiPrice.setText("-" + nf.format(order.coupon));
            tvTotalAmount.setText(nf.format(order.total_price));
            tvActualAmount.setText(nf.format(order.amount));
        }
        // Each discount row shows only when its field is non-empty and parses above zero. For
        // example, "0" hides the first-order row, while "2.5" shows the label followed by the
        // formatted amount.
        if (!TextUtils.isEmpty(order.first_youhui) && Double.parseDouble(order.first_youhui) > 0) {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(getString(R.string.首单立减) + nf.format(order.first_youhui));
        } else {
            tvFirst.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.hongbao) && Double.parseDouble(order.hongbao) > 0) {
            tvHongBag.setVisibility(View.VISIBLE);
            tvHongBag.setText(getString(R.string.红包抵扣) + nf.format(order.hongbao));
        } else {
            tvHongBag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.order_youhui) && Double.parseDouble(order.order_youhui) > 0) {
            tvManJian.setVisibility(View.VISIBLE);
            tvManJian.setText(getString(R.string.满减优惠) + nf.format(order.order_youhui));
        } else {
            tvManJian.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the listeners set up by the view binder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirms the order by sending the spend number shown on screen to this endpoint.
                requestCode("biz/quan/set", order.spend_number);
                break;
        }
    }

    /**
     * Sends {"code": code} to the endpoint url, with a progress dialog shown until a
     * reply arrives.
     */
    public void requestCode(String url, String code) {
        // If put throws, the trace is printed and the request still goes out with whatever the
        // object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // The dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, jsonString, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizresponse) {
                // Success closes the screen after the toast, so the order cannot be confirmed
                // twice from here.
                ProgressDialogUtil.dismiss();
                ToastUtil.show(WaimaiResumeActivity.this, getString(R.string.核销成功));
                finish();
            }


            @Override
            public void onFailure(int respCode, String errMessage) {
                // On failure only the dialog is closed; the screen stays open and nothing is shown
                // to the user.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
