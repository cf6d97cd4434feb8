/*
 * Shows orders in three tabs backed by child fragments in a ViewPager, with a header holding the
 * current month and day. ButterKnife binds the views in onCreateView, and onActivityCreated then
 * builds the pager, so the fields must be bound before initData runs. Clicking the date row opens
 * a single-date picker whose choice starts OrderDateSearch, and the order-number view opens
 * OrderSearchActivity. Each time the fragment is shown again, it posts a RefreshEvent tagged with
 * the selected tab.
 */
package com.dorronor.shbbiz.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.activity.OrderDateSearch;
import com.dorronor.shbbiz.activity.OrderSearchActivity;
import com.dorronor.shbbiz.adapter.OrderListFragmentAdapter;
import com.dorronor.shbbiz.model.RefreshEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单
 */
public class OrderListFragment extends BaseFragment {
    /**
     * initData fixes the page order: index 0 is ToOrderFragment, 1 is SearchCompletedFragment and
     * 2 is CancelFragment, matching the entry at the same index in titles.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private OrderListFragmentAdapter mAdapter;
    TextView tvDate;
    ImageView ivSelectDate;
    TabLayout tableLayout;
    ViewPager viewPager;
    /**
     * Holds the date captured in initData. month is zero-based, as Calendar returns it, so the
     * header and the picker both add one.
     */
    int year;
    int month;
    int day;
    CharSequence[] titles = new CharSequence[]{"进行中", "已完成", "已取消"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_list, null);
        // Fills tvDate, ivSelectDate, tableLayout and viewPager and attaches the click handlers;
        // initData reads these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        mFragmentList.add(new ToOrderFragment());
        mFragmentList.add(new SearchCompletedFragment());
        mFragmentList.add(new CancelFragment());
        mAdapter = new OrderListFragmentAdapter(getChildFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every tab's fragment alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab count
        // follows the adapter.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        Calendar time = Calendar.getInstance();
        year = time.get(Calendar.YEAR);
        month = time.get(Calendar.MONTH);
        day = time.get(Calendar.DAY_OF_MONTH);
        // For example, month 0 and day 9 display as "1-9".
        tvDate.setText((month + 1) + "-" + day);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // For example, with the second tab selected, position is 1 and the event carries "l1".
            // The order manager posts the bare number instead.
            int position = tableLayout.getSelectedTabPosition();
            EventBus.getDefault().post(new RefreshEvent("l" + position));
        }
    }

    public void onClick(View view) {
        // Only the order-number case uses this intent; the date case builds its own inside the
        // listener.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_select_date:
                // The dialog is shown before its content is set, so the later setContentView
                // replaces the dialog's own layout with the picker.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                final DatePicker datePicker = new DatePicker(getActivity());
                // Opens the picker on the current year and the one-based month.
                datePicker.setDate(year, month + 1);
                datePicker.setMode(DPMode.SINGLE);
                datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // An empty result only closes the dialog. Otherwise the picked string is
                        // passed unchanged as the "date" extra.
                        if (!date.isEmpty()) {
                            Intent intent = new Intent(getActivity(), OrderDateSearch.class);
                            intent.putExtra("date", date);
                            startActivity(intent);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(datePicker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case R.id.tv_order_num:
                intent.setClass(getActivity(), OrderSearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
