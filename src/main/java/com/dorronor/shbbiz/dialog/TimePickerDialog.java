/*
 * Shows a full-width dialog at the bottom of the screen for picking a start and an end time of
 * day, with two hour/minute wheel pairs. The constructor builds the shared "00".."23" and
 * "00".."59" label lists. onCreate sets the layout, binds the views and runs initView, which
 * attaches adapters, preselects the current time on every wheel and records each wheel's selection
 * into four string fields. Confirm joins those strings into "HH:mm" values, rejects an end earlier
 * than the start, and hands both strings to the caller's OnConfirmListener.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorronor.shbbiz.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimePickerDialog extends Dialog {
    TextView tvCancel;
    TextView tvConfirm;
    WheelView wvHour1;
    WheelView wvMinute1;
    WheelView wvHour2;
    WheelView wvMinute2;

    /**
     * Two-digit hour labels; both hour adapters read this list, and initView searches it to
     * preselect the current hour.
     */
    ArrayList<String> hour;
    private ArrayWheelAdapter<String> hour1;
    ArrayList<String> minute;

    /**
     * Each wheel's current label text. It stays null until initView preselects a value or the
     * wheel reports a selection, and it is read only on confirm.
     */
    private String hourStr1;
    private String minuteStr1;
    private String hourStr2;
    private String minuteStr2;


    private static final String TAG = TimePickerDialog.class.getSimpleName();
    /**
     * Optional; when it is null, confirm skips validation and simply dismisses.
     */
    OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public TimePickerDialog(Context context) {
        this(context, 0);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
        // The lists are built here rather than in onCreate, so they already exist when initView
        // creates adapters over them.
        initData();
    }

    private void initData() {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // Padding to two integer digits turns 7 into "07", which matches the zero-padded "HH" and
        // "mm" text used to find the current time in these lists.
        numberFormat.setMinimumIntegerDigits(2);
        hour = new ArrayList<>(24);
        minute = new ArrayList<>(60);
        for (int i = 0; i < 24; i++) {
            hour.add(numberFormat.format(i));
        }
        for (int i = 0; i < 60; i++) {
            minute.add(numberFormat.format(i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker_layout);
        Window window = getWindow();
        // Bottom gravity together with MATCH_PARENT width makes the dialog span the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // uses the wheels.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ArrayWheelAdapter<String> hour1 = new ArrayWheelAdapter<>(hour);
        ArrayWheelAdapter<String> hour2 = new ArrayWheelAdapter<>(hour);
        ArrayWheelAdapter<String> minute1 = new ArrayWheelAdapter<>(minute);
        ArrayWheelAdapter<String> minute2 = new ArrayWheelAdapter<>(minute);

        wvHour1.setAdapter(hour1);
        // The lambda captures the local adapter and stores the label at the selected index, so the
        // string field always mirrors the wheel.
        wvHour1.setOnItemSelectedListener(index -> hourStr1 = (String) hour1.getItem(index));
        // The labels are drawn beside each wheel's items: a colon between hour and minute, and a
        // dash between the first time and the second.
        wvHour1.setLabel(":");
        wvHour2.setAdapter(hour2);
        wvHour2.setOnItemSelectedListener(index -> hourStr2 = (String) hour2.getItem(index));
        wvHour2.setLabel(":");
        wvMinute1.setAdapter(minute1);
        wvMinute1.setOnItemSelectedListener(index -> minuteStr1 = (String) minute1.getItem(index));
        wvMinute1.setLabel("—");
        wvMinute2.setAdapter(minute1);
        wvMinute2.setOnItemSelectedListener(index -> minuteStr2 = (String) minute2.getItem(index));

        // 默认选中当前时间
        Date date = new Date();
        SimpleDateFormat hourFmt = new SimpleDateFormat("HH");
        SimpleDateFormat minuteFmt = new SimpleDateFormat("mm");
        Log.e(TAG, "initView: " + hourFmt.format(date) + ":" + minuteFmt.format(date));
        // indexOf returns -1 if the formatted text is not in the list. At 09:05, "09" gives index
        // 9 and "05" gives index 5, so both pairs start at 09:05, and confirming unchanged gives
        // equal times, which are accepted.
        int hour = this.hour.indexOf(hourFmt.format(date));
        int minute = this.minute.indexOf(minuteFmt.format(date));
        if (hour != -1) {
            wvHour1.setCurrentItem(hour);
            wvHour2.setCurrentItem(hour);
            hourStr1 = hourStr2 = this.hour.get(hour);
        }
        if (minute != -1) {
            wvMinute1.setCurrentItem(minute);
            wvMinute2.setCurrentItem(minute);
            minuteStr1 = minuteStr2 = this.minute.get(minute);
        }
        Log.e(TAG, hourStr1 + ":" + minuteStr1 + "->" + hourStr2 + ":" + minuteStr2);
    }

    public void onViewClicked(View view) {
        // Both buttons are routed here by the binder and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onConfirmListener != null) {
                    // Parsing "HH:mm" puts both values on the same base day, so only the time of
                    // day is compared. For example, start 22:00 and end 01:30 make end fall before
                    // start, so a range crossing midnight is rejected.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    try {
                        // If a string is still null, this produces "null:..." and parse throws
                        // ParseException: the dialog stays open with a toast until the wheels are
                        // set.
                        String start = String.format("%s:%s", hourStr1, minuteStr1);
                        String end = String.format("%s:%s", hourStr2, minuteStr2);

                        Date startDate = dateFormat.parse(start);
                        Date endDate = dateFormat.parse(end);
                        // Equal times are accepted. An end earlier than the start shows a toast,
                        // does not call the listener and keeps the dialog open for a new choice.
                        if (endDate.before(startDate)) {
                            Toast.makeText(getContext(), "时间选择有误", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The listener receives the "HH:mm" strings, not the parsed Date
                            // objects.
                            onConfirmListener.onConfirm(start, end);
                        }
                        Log.e(TAG, "Date:" + startDate.toLocaleString() + "->" + endDate.toLocaleString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "时间选择有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Runs whether or not the listener exists, once validation passed.
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        /**
         * startTime and endTime are "HH:mm" strings, and endTime is never earlier than startTime.
         */
        void onConfirm(String startTime, String endTime);
    }
}
