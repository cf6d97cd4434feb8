/* Stand-in for Footer.LoadingView of the tkrefreshlayout library: the load-more footer (spinner and text). */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner beside a text line: startAnim shows the spinner, and onFinish hides it again and
 * restores the idle text.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        text = new TextView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size));
        addView(text);
        onFinish();
    }

    public void startAnim() {
        progress.setVisibility(VISIBLE);
        text.setText("正在加载");
    }

    public void onFinish() {
        progress.setVisibility(GONE);
        text.setText("上拉加载更多");
    }
}
