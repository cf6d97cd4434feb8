/*
 * Connects an AdvanceOrderFragment to the views of its inflated layout and later releases them.
 * bind finds each required view by resource id through the Finder, casts it and stores it in the
 * matching field of the fragment. The refresh button and the empty-data panel also get a debounced
 * click listener that forwards to the fragment's onClick. Those two views are kept on the returned
 * InnerUnbinder so their listeners can be removed later. Calling unbind on that object detaches
 * the listeners and nulls all four fields, and it may be called only once.
 */
package com.dorronor.shbbiz.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Compiler-generated class to use as a ViewBinder for {@link AdvanceOrderFragment}.
 */
public class AdvanceOrderFragment$$ViewBinder<T extends AdvanceOrderFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh' and method 'onClick'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    unbinder.btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    unbinder.llNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the refresh layout get no listener, so the unbinder keeps no reference to them.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdvanceOrderFragment> implements Unbinder {
    View btRefreshView;

    View llNoDataView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the still-bound flag: it is nulled after the first unbind, so
      // a second call throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The stored view is used rather than the target's field, so removing the listener does not
      // depend on the fragment's field still being set.
      btRefreshView.setOnClickListener(null);
      target.btRefresh = null;

      llNoDataView.setOnClickListener(null);
      target.llNoData = null;

      target.listView = null;
      target.refreshLayout = null;
    }
  }
}
