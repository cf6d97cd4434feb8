/*
 * Stand-in for DatePicker of the DatePicker library (cn.aigestudio.datepicker): a month calendar with
 * previous/next month buttons; in SINGLE mode a tapped day is reported as "yyyy-M-d" (unpadded).
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView title;
    private final LinearLayout grid;
    private int year, month;
    private DPMode mode;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // Months change only through these two arrow cells, whereas the library's calendar changes
        // month by sliding the view.
        bar.addView(cell("<", v -> setDate(year, month - 1)));
        title = cell("", null);
        bar.addView(title);
        bar.addView(cell(">", v -> setDate(year, month + 1)));
        addView(bar);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public void setDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        title.setText(this.year + "年" + this.month + "月");
        grid.removeAllViews();
        LinearLayout row = row();
        for (String d : new String[]{"日", "一", "二", "三", "四", "五", "六"}) row.addView(cell(d, null));
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < (lead + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) row = row();
            final int day = i - lead + 1;
            row.addView(day < 1 || day > days ? cell("", null) : cell(String.valueOf(day), v -> pick(day)));
        }
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void pick(int day) {
        if (mode == DPMode.SINGLE && listener != null) listener.onDatePicked(year + "-" + month + "-" + day);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        grid.addView(row);
        return row;
    }

    private TextView cell(String text, View.OnClickListener click) {
        TextView v = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        v.setPadding(0, pad, 0, pad);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        if (click != null) v.setOnClickListener(click);
        v.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return v;
    }
}
