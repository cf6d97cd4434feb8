/*
 * Binds a TakeOrderFragment's list, refresh layout and empty-data panel from the inflated source,
 * and forwards refresh-button clicks with the clicked view to the fragment's onClick. bind sets
 * the fields and returns an InnerUnbinder that keeps the button, so unbind can null the three
 * fields and detach its listener. Unbinding is allowed once; a second call throws.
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

public class TakeOrderFragment$$ViewBinder<T extends TakeOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A missing id makes findRequiredView throw, and a view of the wrong type makes castView
    // throw.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    unbinder.btRefresh = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    // Clicks coming in rapid succession are filtered by the debouncing listener, so onClick sees
    // one per burst.
    unbinder.btRefresh.setOnClickListener(new DebouncingOnClickListener() {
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

  /**
   * The unbinder stores btRefresh since the fragment has no field for it but its listener must be
   * removed.
   */
  protected static class InnerUnbinder<T extends TakeOrderFragment> implements Unbinder {
    private T target;

    View btRefresh;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      // Detaching the listener frees the fragment referenced by the anonymous handler.
      btRefresh.setOnClickListener(null);
    }
  }
}
