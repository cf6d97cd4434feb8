/*
 * Stand-in for WheelView of the Android-PickerView library (com.bigkoo.pickerview): a vertical wheel that
 * draws its adapter's items around a centre row; dragging or tapping a row selects an item and reports it.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/**
 * The library's WheelView also offers getCurrentItem(). This stub has none, so the selected index
 * reaches callers only through the listener.
 */
public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int slop;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private String label;
    private boolean cyclic = true;
    private int current;
    private float offset, downY, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        itemHeight = 40 * dm.density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm));
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This takes the ArrayWheelAdapter class itself, whereas the library's setAdapter accepts its
     * WheelAdapter interface.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        current = index;
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (itemHeight * 2), widthSpec), resolveSize((int) (itemHeight * ROWS), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float cy = getHeight() / 2f, cx = getWidth() / 2f, pos = current - offset / itemHeight;
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        for (int i = (int) Math.floor(pos) - ROWS / 2 - 1; i <= Math.ceil(pos) + ROWS / 2 + 1; i++) {
            if (!cyclic && (i < 0 || i >= n)) continue;
            boolean center = Math.abs(i - pos) < 0.5f;
            Paint p = center ? centerPaint : paint;
            float y = cy + (i - pos) * itemHeight - (p.ascent() + p.descent()) / 2;
            String text = String.valueOf(adapter.getItem(((i % n) + n) % n));
            canvas.drawText(text, cx, y, p);
            if (center && label != null) canvas.drawText(label, cx + p.measureText(text) / 2 + p.measureText(label), y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int n = count();
        if (n == 0) return false;
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += y - lastY;
                lastY = y;
                if (!cyclic) offset = Math.max((current - n + 1) * itemHeight, Math.min(offset, current * itemHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release settles at once, with no fling or scroll animation, and the listener
                // hears the choice straight away. The library animates to the row and posts
                // onItemSelected after the wheel stops.
                int target = Math.abs(y - downY) < slop
                        ? current + Math.round((y - getHeight() / 2f) / itemHeight)
                        : Math.round(current - offset / itemHeight);
                current = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(target, n - 1));
                offset = 0;
                invalidate();
                if (listener != null) listener.onItemSelected(current);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
