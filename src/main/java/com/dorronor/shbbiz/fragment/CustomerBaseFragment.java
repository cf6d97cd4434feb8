package com.dorronor.shbbiz.fragment;

import androidx.fragment.app.Fragment;

/**
 * A pager page that loads lazily: isVisible follows whether the user can see it, and lazyLoad()
 * runs each time it becomes visible.
 */
public abstract class CustomerBaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged();
    }

    private void onVisibilityChanged() {
        isVisible = getUserVisibleHint() && !isHidden();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
