/*
 * Stand-in for TwinklingRefreshLayout of the tkrefreshlayout library (com.lcodecore): a layout around one
 * content child with pull-down refresh and pull-up load-more; it shows the header/footer view while busy
 * and calls the RefreshListenerAdapter.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Wraps one content child between a top header and a bottom footer. A drag past the touch slop is
 * taken over where the content can scroll no further, and the content then follows half the finger
 * distance. Releasing beyond the header or footer height starts a refresh or a load-more, which
 * keeps the content offset until finishRefreshing or finishLoadmore is called. With auto load-more
 * on, a pre-draw check starts loading when the content newly reaches its bottom.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private SinaRefreshView header;
    private LoadingView footer;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true, autoLoadMore, refreshing, loading, atBottom;
    private final int slop, headerHeight, footerHeight;
    private float downY;
    private int pull; // 1 pulling down, -1 pulling up

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        getViewTreeObserver().addOnPreDrawListener(() -> {
            View c = content();
            boolean bottom = c != null && isShown() && c.canScrollVertically(-1) && !c.canScrollVertically(1);
            if (autoLoadMore && bottom && !atBottom) startLoadMore();
            atBottom = bottom;
            return true;
        });
    }

    public void setHeaderView(SinaRefreshView view) {
        if (header != null) removeView(header);
        header = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setBottomView(LoadingView view) {
        if (footer != null) removeView(footer);
        footer = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        offset(headerHeight);
        if (header != null) header.startAnim();
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        if (header != null) header.onFinish();
        offset(loading ? -footerHeight : 0);
    }

    public void finishLoadmore() {
        if (!loading) return;
        loading = false;
        if (footer != null) footer.onFinish();
        offset(refreshing ? headerHeight : 0);
    }

    private void startLoadMore() {
        if (!enableLoadmore || refreshing || loading) return;
        loading = true;
        offset(-footerHeight);
        if (footer != null) footer.startAnim();
        if (listener != null) listener.onLoadMore(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    /**
     * Sets the content's position in one step, with no animation, unlike the library, which
     * animates the header and footer in and out.
     */
    private void offset(float y) {
        View c = content();
        if (c != null) c.setTranslationY(y);
        if (header != null) header.setVisibility(y > 0 ? VISIBLE : GONE);
        if (footer != null) footer.setVisibility(y < 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && c != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > slop && !c.canScrollVertically(-1)) pull = 1;
            else if (dy < -slop && enableLoadmore && !c.canScrollVertically(1)) pull = -1;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && !refreshing && !loading) pull = dy > 0 ? 1 : dy < 0 && enableLoadmore ? -1 : 0;
                if (pull == 1) {
                    offset(Math.max(0, Math.min(dy, headerHeight * 2)));
                    if (header != null) header.onPullingDown(dy / headerHeight);
                } else if (pull == -1) {
                    offset(Math.min(0, Math.max(dy, -footerHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pull;
                pull = 0;
                offset(0);
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && direction == 1 && dy >= headerHeight) startRefresh();
                else if (up && direction == -1 && -dy >= footerHeight) startLoadMore();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
