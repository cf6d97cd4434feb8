/*
 * Binds an OrderSearchActivity to its layout. bind looks up four required views by id and stores
 * them in the activity's fields. It also attaches debounced click listeners to the back and
 * refresh views, and both listeners forward to the activity's onClick. The returned unbinder keeps
 * those two views so that unbind can later null the fields and detach the listeners, and it can be
 * used only once.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.R;

public class OrderSearchActivity$$ViewBinder<T extends com.dorronor.shbbiz.activity.OrderSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the views which get click listeners can be stored on it as each one is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.etOrderNum = finder.castView(finder.findRequiredView(source, R.id.et_order_num, "field 'etOrderNum'"), R.id.et_order_num, "field 'etOrderNum'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    // Stored on the unbinder rather than on the activity, because the activity declares no field
    // for it and unbind needs this reference to remove the listener.
    unbinder.ivBack = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.btRefresh = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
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

  protected static class InnerUnbinder<T extends com.dorronor.shbbiz.activity.OrderSearchActivity> implements Unbinder {
    private T target;

    View ivBack;

    View btRefresh;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the four bound fields on the activity and removes both click listeners, using the
     * views saved during bind.
     */
    protected void unbind(T target) {
      target.etOrderNum = null;
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      ivBack.setOnClickListener(null);
      btRefresh.setOnClickListener(null);
    }
  }
}
