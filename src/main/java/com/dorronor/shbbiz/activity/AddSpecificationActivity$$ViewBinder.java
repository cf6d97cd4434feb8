/*
 * Connects AddSpecificationActivity to its layout. bind finds each required view in source, casts
 * it and stores it in the matching activity field. The title-right, add-photo, both stock-option
 * and back views also get a debouncing click listener that passes the clicked view to the
 * activity's onClick. Those clickable views are kept on the returned InnerUnbinder so that unbind
 * can null every field and detach the listeners. Title ids come from the imported R class and form
 * ids from the fully qualified com.dorronor.shbbiz.R, the same split the activity's onClick switch
 * uses.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

public class AddSpecificationActivity$$ViewBinder<T extends AddSpecificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; unbind later needs those references to clear the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout without one of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.rightTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap on the finish view does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = finder.castView(view, com.dorronor.shbbiz.R.id.iv_add_photo, "field 'ivAddPhoto'");
    unbinder.addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etProductName = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ed_product_name, "field 'etProductName'"), com.dorronor.shbbiz.R.id.ed_product_name, "field 'etProductName'");
    target.etKuNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_ku_num, "field 'etKuNum'"), com.dorronor.shbbiz.R.id.et_ku_num, "field 'etKuNum'");
    target.etPrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_price, "field 'etPrice'"), com.dorronor.shbbiz.R.id.et_price, "field 'etPrice'");
    target.etGroupPrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_group_price, "field 'etGroupPrice'"), com.dorronor.shbbiz.R.id.et_group_price, "field 'etGroupPrice'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_customer_store, "field 'tvCustomerStore' and method 'onClick'");
    target.tvCustomerStore = finder.castView(view, com.dorronor.shbbiz.R.id.tv_customer_store, "field 'tvCustomerStore'");
    unbinder.customerStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_infinity_store, "field 'tvInfinityStore' and method 'onClick'");
    target.tvInfinityStore = finder.castView(view, com.dorronor.shbbiz.R.id.tv_infinity_store, "field 'tvInfinityStore'");
    unbinder.infinityStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound only for its click; no activity field holds it, so unbind reaches it
    // only through titleBackView.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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

  /**
   * Holds the target and every view that got a listener; target is nulled after the first unbind
   * so a repeat call can be detected.
   */
  protected static class InnerUnbinder<T extends AddSpecificationActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View rightTvView;

    View addPhotoView;

    View customerStoreView;

    View infinityStoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws here instead of running over fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the nine view fields so the activity stops referencing its views, then removes the
     * five click listeners so the views stop calling back into the activity.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.titleRight = null;
      target.ivAddPhoto = null;
      target.etProductName = null;
      target.etKuNum = null;
      target.etPrice = null;
      target.etGroupPrice = null;
      target.tvCustomerStore = null;
      target.tvInfinityStore = null;
      rightTvView.setOnClickListener(null);
      addPhotoView.setOnClickListener(null);
      customerStoreView.setOnClickListener(null);
      infinityStoreView.setOnClickListener(null);
      titleBackView.setOnClickListener(null);
    }
  }
}
