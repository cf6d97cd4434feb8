/*
 * Binds the views of a WaimaiResumeActivity to its fields and click handler, and later releases
 * them. bind finds each required view in the source by resource id, casts it to the field's type
 * and stores it on the target. It then gives three views a debouncing click listener that forwards
 * to target.onClick. Those three views are kept on the returned InnerUnbinder so that unbind can
 * detach their listeners. unbind must come after bind and works only once.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

public class WaimaiResumeActivity$$ViewBinder<T extends WaimaiResumeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so the clickable views can be stored on it as each one is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception that quotes the description string when no view has
    // this id. castView then casts the found view to the field's type, using the same id and
    // description if the cast fails.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // The lookups draw ids from two R classes; each lookup and its cast always pass the same id,
    // so the error text matches the view that failed.
    target.llBottom = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_bottom, "field 'llBottom'"), com.dorronor.shbbiz.R.id.ll_bottom, "field 'llBottom'");
    target.rbOpen = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.rb_open, "field 'rbOpen'"), com.dorronor.shbbiz.R.id.rb_open, "field 'rbOpen'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_num, "field 'tvOrderNum'"), com.dorronor.shbbiz.R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_time, "field 'tvOrderTime'"), com.dorronor.shbbiz.R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvCode = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_code, "field 'tvCode'"), com.dorronor.shbbiz.R.id.tv_code, "field 'tvCode'");
    target.tvDate = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_date, "field 'tvDate'"), com.dorronor.shbbiz.R.id.tv_date, "field 'tvDate'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_mobile, "field 'tvMobile'"), com.dorronor.shbbiz.R.id.tv_mobile, "field 'tvMobile'");
    target.tvNote = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_note, "field 'tvNote'"), com.dorronor.shbbiz.R.id.tv_note, "field 'tvNote'");
    target.llNoScrollListView = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'"), com.dorronor.shbbiz.R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'");
    target.tvPackagePrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_package_price, "field 'tvPackagePrice'"), com.dorronor.shbbiz.R.id.tv_package_price, "field 'tvPackagePrice'");
    target.llPackagePrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_package_price, "field 'llPackagePrice'"), com.dorronor.shbbiz.R.id.ll_package_price, "field 'llPackagePrice'");
    target.tvTotalAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_total_amount, "field 'tvTotalAmount'"), com.dorronor.shbbiz.R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvFirst = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_first, "field 'tvFirst'"), com.dorronor.shbbiz.R.id.tv_first, "field 'tvFirst'");
    target.tvHongBag = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_hong_bag, "field 'tvHongBag'"), com.dorronor.shbbiz.R.id.tv_hong_bag, "field 'tvHongBag'");
    target.tvManJian = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_man_jian, "field 'tvManJian'"), com.dorronor.shbbiz.R.id.tv_man_jian, "field 'tvManJian'");
    target.tvActualAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_actual_amount, "field 'tvActualAmount'"), com.dorronor.shbbiz.R.id.tv_actual_amount, "field 'tvActualAmount'");
    target.tvYouhuiPrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_youhui_price, "field 'tvYouhuiPrice'"), com.dorronor.shbbiz.R.id.tv_youhui_price, "field 'tvYouhuiPrice'");
    // The view is stored on the unbinder, not the target, because its only use afterwards is
    // removing this listener.
    unbinder.titleBackView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
    // target.onClick only once.
    unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cancel view follows the same pattern: it is stored for unbinding and its clicks are
    // forwarded to the shared onClick.
    unbinder.tvCancelView = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_cancel, "method 'onClick'");
    unbinder.tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Confirm also goes to onClick, which tells the three buttons apart by view id.
    unbinder.tvConfirmView = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_confirm, "method 'onClick'");
    unbinder.tvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The returned unbinder is the only handle that can clear these bindings and listeners.
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends WaimaiResumeActivity> implements Unbinder {
    /**
     * A null target marks bindings that have already been cleared.
     */
    private T target;

    View titleBackView;

    View tvCancelView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields and listeners are cleared while the target is still held, and only then is the
      // target dropped.
      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls every field that bind set, so the activity no longer references its views.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llBottom = null;
      target.rbOpen = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvCode = null;
      target.tvDate = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvNote = null;
      target.llNoScrollListView = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvTotalAmount = null;
      target.tvFirst = null;
      target.tvHongBag = null;
      target.tvManJian = null;
      target.tvActualAmount = null;
      target.tvYouhuiPrice = null;

      // Removing the listeners lets the views drop the anonymous listeners, which capture the
      // target.
      titleBackView.setOnClickListener(null);
      tvCancelView.setOnClickListener(null);
      tvConfirmView.setOnClickListener(null);
    }
  }
}
