/*
 * Binds a CancelFragment's list, refresh layout and empty-data panel fields to views found by id
 * in its layout. It also attaches a debounced click listener to the refresh button that forwards
 * clicks to the fragment's onClick. Only that button is kept on the returned InnerUnbinder,
 * because it is the only view with a listener to detach. Unbinding nulls the three fields and
 * clears the listener, and calling it twice throws IllegalStateException.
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
 * Compiler-generated class to use as a ViewBinder for {@link CancelFragment}.
 */
public class CancelFragment$$ViewBinder<T extends CancelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws if its id is absent, so a layout missing any of these views fails at bind
    // time rather than later.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    View view;
    // The button has no field on the fragment; its description names only the method, and this
    // reference exists only for unbinding.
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

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CancelFragment> implements Unbinder {
    View btRefreshView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call turns any repeat call into an exception instead of a
      // second pass over the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      // Detaching the click handler lets the button stop calling into the fragment after unbind.
      btRefreshView.setOnClickListener(null);
    }
  }
}
