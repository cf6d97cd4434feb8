/*
 * Connects a BackOrderFragment to its layout by finding the list, the refresh layout and the
 * empty-data panel by id, casting them and assigning them to the fragment. The refresh button gets
 * no field of its own; it only gets a debounced click listener that calls the fragment's onClick.
 * The returned InnerUnbinder remembers that button so unbind can detach its listener, and it nulls
 * the three fields. A second unbind throws IllegalStateException.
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

/**
 * Compiler-generated class to use as a ViewBinder for {@link BackOrderFragment}.
 */
public class BackOrderFragment$$ViewBinder<T extends BackOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    View view;
    // The button is looked up only for its click handler, so the unbinder is the sole holder of a
    // reference to it.
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    unbinder.btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BackOrderFragment> implements Unbinder {
    View btRefreshView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so the whole unbind can run only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      // The listener is removed last, after the fields are nulled; nothing else here depends on
      // that order.
      btRefreshView.setOnClickListener(null);
    }
  }
}
