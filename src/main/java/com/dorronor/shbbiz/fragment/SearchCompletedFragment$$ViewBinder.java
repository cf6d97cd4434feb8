/*
 * Binds a SearchCompletedFragment's list, refresh layout and empty-data panel from the inflated
 * source, and routes clicks on the refresh button to the fragment's onViewClicked. bind fills the
 * fragment's fields first and returns an InnerUnbinder that keeps the button, so unbind can later
 * null those fields and detach the listener. Unbinding works once; a second call throws.
 */
package com.dorronor.shbbiz.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchCompletedFragment$$ViewBinder<T extends SearchCompletedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // found view is not of the field's type, so a layout mismatch fails here.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    unbinder.btRefresh = finder.findRequiredView(source, R.id.bt_refresh, "method 'onViewClicked'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // onViewClicked is not run twice for one tap.
    unbinder.btRefresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The button is kept here rather than on the fragment because the fragment has no field for it,
   * yet its listener must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends SearchCompletedFragment> implements Unbinder {
    private T target;

    View btRefresh;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, which makes unbind one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      // Removing the listener drops the anonymous class's reference to the fragment.
      btRefresh.setOnClickListener(null);
    }
  }
}
