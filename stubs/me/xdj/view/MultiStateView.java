/*
 * Stand-in for MultiStateView of the me.xdj.view multi-state library: a frame whose XML children are the
 * content; other states show a layout inflated the first time the state is shown, one state at a time.
 */
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps one view per state, inflated on first use and passed to the OnInflateListener.
 * setViewState shows that state's view, or the children not tied to a state for STATE_CONTENT, and
 * hides every other child. A state with no layout hides everything.
 */
public class MultiStateView extends FrameLayout {
    public static final int STATE_CONTENT = 10001;
    public static final int STATE_LOADING = 10002;
    public static final int STATE_EMPTY = 10003;
    public static final int STATE_FAIL = 10004;

    public interface OnInflateListener {
        void onInflate(int viewState, View inflatedView);
    }

    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<View> views = new SparseArray<>();
    private OnInflateListener listener;
    int viewState = STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setLayout(int state, int layoutRes) {
        layouts.put(state, layoutRes);
    }

    public void setOnInflateListener(OnInflateListener listener) {
        this.listener = listener;
    }

    public void setViewState(int state) {
        viewState = state;
        View shown = views.get(state);
        if (state != STATE_CONTENT && shown == null && layouts.get(state) != 0) {
            shown = LayoutInflater.from(getContext()).inflate(layouts.get(state), this, false);
            views.put(state, shown);
            addView(shown);
            if (listener != null) listener.onInflate(state, shown);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            boolean stateView = views.indexOfValue(v) >= 0;
            v.setVisibility((stateView ? v == shown : state == STATE_CONTENT) ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }
}
