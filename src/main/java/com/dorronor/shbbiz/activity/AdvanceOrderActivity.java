/*
 * Shows pre-orders as six tabs, one per day starting today, each page an AdvanceOrderFragment that
 * receives its day as a "date" argument. initData builds the tab titles and the fragments in two
 * separate passes over UTC+8 calendars, so index i in titles and in mFragmentList refer to the
 * same day. Back closes the screen.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.adapter.OrderListFragmentAdapter;
import com.dorronor.shbbiz.fragment.AdvanceOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AdvanceOrderActivity extends BaseActivity {


    TabLayout tabLayout;
    ViewPager viewPage;
    TextView titleName;
    private OrderListFragmentAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTime(new Date());
        // 第三个标签从今天起跳两天，之后每次一天
        int days = 2;
        titles = new String[6];
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                titles[0] = "今天";
            } else if (i == 1) {
                titles[1] = "明天";
            } else {
                calendar.add(Calendar.DATE, days);
                // Only the day of the month is shown, and Calendar.add rolls over months; on the
                // 30th of a 31-day month the labels after 明天 read 1日, 2日, 3日, 4日.
                titles[i] = calendar.get(Calendar.DATE) + "日";
                days = 1;
            }
        }

        // Fragment dates use the UTC+8 calendar, as the tab labels do, so each label is its
        // page's day.
        TimeZone cn = TimeZone.getTimeZone("GMT+08:00");
        Calendar ca = Calendar.getInstance(cn);
        int year = ca.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH starts at 0, hence the +1; values are not zero-padded, so month 3 and day
        // 5 appear as 3-5 in the string.
        int month = ca.get(Calendar.MONTH) + 1;//获取月份
        int day = ca.get(Calendar.DATE);//获取日

        mFragmentList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AdvanceOrderFragment advanceOrderFragment = new AdvanceOrderFragment();
            mFragmentList.add(advanceOrderFragment);
            Log.e("SimpleDateFormat", "initData: 当前时间：" + year + "-" + month + "-" + day);
            Bundle bundle = new Bundle();
            bundle.putString("date", (year + "-" + month + "-" + day));
            advanceOrderFragment.setArguments(bundle);
            // The calendar advances after each fragment is built, so page 0 gets today and page 5
            // gets today plus five days.
            ca.add(Calendar.DATE, 1);
            year = ca.get(Calendar.YEAR);
            month = ca.get(Calendar.MONTH) + 1;
            day = ca.get(Calendar.DATE);
        }
        titleName.setText("预订单");
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPage.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive rather than all six.
        viewPage.setOffscreenPageLimit(1);
        // Comes after setAdapter so the tabs can be built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPage);
    }

    public void onClick() {
        finish();
    }
}
