/*
 * Runs the order management screen: five tab rows switch a pager between five child order
 * fragments, and each row shows a count. onCreateView binds the views and registers an order-count
 * listener with HttpRequestUtil, and onActivityCreated builds the pager. onDestroyView unbinds and
 * removes the listener, so the views are touched only between those points. The current page is
 * kept in position and broadcast in a RefreshEvent whenever the fragment becomes visible again.
 */
package com.dorronor.shbbiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.AdvanceOrderActivity;
import com.dorronor.shbbiz.activity.ScanOrderActivity;
import com.dorronor.shbbiz.adapter.OrderFragmentAdapter;
import com.dorronor.shbbiz.model.RefreshEvent;
import com.dorronor.shbbiz.utils.Utils;
import com.dorronor.shbbiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单管理
 */

public class OrderMangerFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind and used in onDestroyView; calling unbind on it a second time
     * throws.
     */
    private Unbinder bind;

    TextView titleName;
    LinearLayout llReceiveOrder;
    LinearLayout llSendOrder;
    LinearLayout llTakeOrder;
    LinearLayout llReminderOrder;
    LinearLayout llBackOrder;
    NoSlideViewPager viewPage;
    /**
     * Index of the last selected page, from 0 to 4. It starts at 0 and only the page listener
     * changes it.
     */
    int position = 0;
    private OrderFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    ImageView ivScan;
    TextView rightTv;
    TextView rightSecondTv;
    TextView tvReceiveNum;
    TextView tvSendOrderNum;
    TextView tvTakeOrderNum;
    TextView tvReminderOrderNum;
    TextView tvBackOrderNum;
    ImageView ivReadPoint;
    /**
     * Kept in a field so the same instance registered in onCreateView can be removed in
     * onDestroyView.
     */
    private HttpRequestUtil.OnOrderCountChangeListener orderCountChangeListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_manager, null);
        bind = ButterKnife.bind(this, view);
        // This listener writes to bound views, so it has to be removed before they are released.
        orderCountChangeListener = map -> {
            OrderMangerFragment.this.onOrderCountChange(map);
        };
        HttpRequestUtil.addOnOrderCoundChangeListener(orderCountChangeListener);
        return view;
    }

    /**
     * Missing or empty values show as "0"; for example, a map without "cui" sets the reminder
     * count to "0". The dot is visible only when the parsed "yuding" value is above zero, and GONE
     * otherwise.
     */
    private void onOrderCountChange(HashMap<String, String> counts) {
        tvReceiveNum.setText(valideOrderCount(counts.get("wait_jiedan")));
        tvSendOrderNum.setText(valideOrderCount(counts.get("wait_pei")));
        tvTakeOrderNum.setText(valideOrderCount(counts.get("wait_ziti")));
        tvReminderOrderNum.setText(valideOrderCount(counts.get("cui")));
        tvBackOrderNum.setText(valideOrderCount(counts.get("refund")));
        int yudingCount = Utils.parseInt(counts.get("yuding"));
        ivReadPoint.setVisibility(yudingCount > 0 ? View.VISIBLE : View.GONE);
    }

    private String valideOrderCount(String orderCountValue) {
        // Any non-empty text passes through unchanged, so "12" is shown as is.
        return TextUtils.isEmpty(orderCountValue) ? "0" : orderCountValue;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);
        // This is the only header view whose visibility the code sets.
        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);
        ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();
        SendOrderFragment sendOrderFragment = new SendOrderFragment();
        TakeOrderFragment takeOrderFragment = new TakeOrderFragment();
        ReminderFragment reminderFragment = new ReminderFragment();
        BackOrderFragment backOrderFragment = new BackOrderFragment();
        mFragmentList.add(receiveOrderFragment);
        mFragmentList.add(sendOrderFragment);
        mFragmentList.add(takeOrderFragment);
        mFragmentList.add(reminderFragment);
        mFragmentList.add(backOrderFragment);
        // Page index equals list index, and checked and onClick use the same index, from 0 for
        // ReceiveOrderFragment to 4 for BackOrderFragment.
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // With five pages, a limit of 4 keeps all child fragments alive between tab switches.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem calls from onClick also arrive here when the page changes, which
                // keeps position in step with taps.
                OrderMangerFragment.this.position = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // If the pager is already on page 0, onPageSelected may not fire, so checked(0) is called
        // directly to mark the first row.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_receive_order:
                // The page jumps without a smooth scroll. checked is called directly too, so the
                // row is marked even when the page does not change.
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.ll_send_order:
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;
            case R.id.ll_take_order:
                viewPage.setCurrentItem(2, false);
                checked(2);
                break;
            case R.id.ll_reminder_order:
                viewPage.setCurrentItem(3, false);
                checked(3);
                break;
            case R.id.ll_back_order:
                viewPage.setCurrentItem(4, false);
                checked(4);
                break;
            // This id comes from the other R class, the one the binder used to find the title_back
            // view, so the case matches the id that view reports.
            case com.xiaoleida.communitybiz.R.id.title_back:
                intent.setClass(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.right_second_tv:
                intent.setClass(getActivity(), AdvanceOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Marks exactly one row selected for 0 to 4; for example, checked(3) selects only
     * llReminderOrder. Any other value clears all five.
     */
    public void checked(int position) {
        llReceiveOrder.setSelected(position == 0);
        llSendOrder.setSelected(position == 1);
        llTakeOrder.setSelected(position == 2);
        llReminderOrder.setSelected(position == 3);
        llBackOrder.setSelected(position == 4);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // For example, position 2 posts "2"; the list fragment's tags carry an "l" prefix
            // instead.
            EventBus.getDefault().post(new RefreshEvent(position + ""));
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the count views, and the order-count listener is removed right after.
        super.onDestroyView();
        bind.unbind();
        HttpRequestUtil.removeOnOrderChangerListener(orderCountChangeListener);
    }
}
