/*
 * Binds the order list fragment's views to its fields and sends clicks on the date selector and
 * the order-number view to the fragment's onClick. bind fills the target's four fields first. It
 * then attaches listeners to two views that are kept only on an InnerUnbinder, and returns that
 * unbinder. The unbinder later clears the same fields and listeners, and it can do so once.
 */
package com.dorronor.shbbiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.R;

public class OrderListFragment$$ViewBinder<T extends com.dorronor.shbbiz.fragment.OrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the click views can be stored on it as they are found; unbind needs them to
    // remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the source layout, and castView throws if
    // the view is not the field's type. The quoted text names the member in that error.
    target.tvDate = finder.castView(
        finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"),
        R.id.tv_date,
        "field 'tvDate'");
    target.ivSelectDate = finder.castView(
        finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate'"),
        R.id.iv_select_date,
        "field 'ivSelectDate'");
    target.tableLayout = finder.castView(
        finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'"),
        R.id.tableLayout,
        "field 'tableLayout'");
    target.viewPager = finder.castView(
        finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"),
        R.id.viewPager,
        "field 'viewPager'");
    // Click-only view: the fragment has no field for it, so only the unbinder holds it.
    unbinder.selectDateView = finder.findRequiredView(source, R.id.ll_select_date, "method 'onClick'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onClick once.
    unbinder.selectDateView.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    unbinder.orderNumView = finder.findRequiredView(source, R.id.tv_order_num, "method 'onClick'");
    unbinder.orderNumView.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.shbbiz.fragment.OrderListFragment> implements Unbinder {
    private T target;

    View selectDateView;

    View orderNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields and detaches the listeners from the stored views, so the fragment no
     * longer reaches views from a released layout.
     */
    protected void unbind(T target) {
      target.tvDate = null;
      target.ivSelectDate = null;
      target.tableLayout = null;
      target.viewPager = null;
      selectDateView.setOnClickListener(null);
      orderNumView.setOnClickListener(null);
    }
  }
}
