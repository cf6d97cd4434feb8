/*
 * Binds ProductManagerActivity's title text and routes clicks on the back button and two menu rows
 * to its onClick. It returns an unbinder that holds the three clicked views. Only titleName
 * becomes a field, and the clickable views are kept just so unbind can detach their listeners.
 * Title-bar ids come from com.xiaoleida.communitybiz.R and the row ids from com.dorronor.shbbiz.R.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

public class ProductManagerActivity$$ViewBinder<T extends ProductManagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A missing id makes findRequiredView fail with this description in the error, so the layout
    // must contain every id bound here.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // Each debouncing listener filters quick repeat taps and hands the view to onClick, which
    // dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_product_manager, "method 'onClick'");
    unbinder.llProductManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_product_category_manager, "method 'onClick'");
    unbinder.llProductCategoryManagerView = view;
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

  protected static class InnerUnbinder<T extends ProductManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View llProductManagerView;

    View llProductCategoryManagerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // target is cleared after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removing the listeners drops their captured reference to the activity, and nulling titleName
     * releases the one bound field.
     */
    protected void unbind(T target) {
      target.titleName = null;
      titleBackView.setOnClickListener(null);
      llProductManagerView.setOnClickListener(null);
      llProductCategoryManagerView.setOnClickListener(null);
    }
  }
}
