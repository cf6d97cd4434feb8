/* Stand-in for SinaRefreshView of the tkrefreshlayout library: the pull-down header (arrow, spinner and text). */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An arrow, a spinner and a text line: onPullingDown flips the arrow and the text at fraction 1,
 * startAnim swaps the arrow for the spinner, and onFinish restores the idle look.
 */
public class SinaRefreshView extends LinearLayout {
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        progress = new ProgressBar(context);
        text = new TextView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(arrow, new LayoutParams(size, size));
        addView(progress, new LayoutParams(size, size));
        addView(text);
        onFinish();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** fraction 1 is the pull distance that starts a refresh on release. */
    public void onPullingDown(float fraction) {
        arrow.setRotation(fraction >= 1 ? 180 : 0);
        text.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        arrow.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        text.setText("正在刷新");
    }

    public void onFinish() {
        arrow.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        onPullingDown(0);
    }
}
