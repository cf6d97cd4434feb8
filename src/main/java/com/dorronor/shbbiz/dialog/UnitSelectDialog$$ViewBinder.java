/*
 * Binds the unit selection dialog's name label, two divider views, two buttons and option wheel
 * from its layout into the dialog's fields. Both button clicks are forwarded to
 * target.onViewClicked. The returned InnerUnbinder keeps the button views so unbind can remove
 * their listeners and null every bound field, and it refuses a second unbind.
 */
package com.dorronor.shbbiz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.xiaoleida.communitybiz.R;

public class UnitSelectDialog$$ViewBinder<T extends UnitSelectDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so each button view can be recorded on it when bound.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // This id comes from the imported R of another package, while the rest use com.dorronor.shbbiz.R.
    // Changing either package's resources can break this lookup.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.divider1, "field 'divider1'");
    // Dividers are held as plain Views, so they are assigned directly without castView.
    target.divider1 = view;
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.divider2, "field 'divider2'");
    target.divider2 = view;
    // findRequiredView fails, quoting this description, if the layout lacks the id; castView fails
    // if the view is not a TextView.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, com.dorronor.shbbiz.R.id.tv_cancel, "field 'tvCancel'");
    viewBinding.cancelView = view;
    // The debounced listener filters out rapid repeat clicks. Cancel and confirm share
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, com.dorronor.shbbiz.R.id.tv_confirm, "field 'tvConfirm'");
    viewBinding.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel gets no adapter or listener here; the dialog's initView attaches both after
    // binding.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.wv_option, "field 'wvOption'");
    target.wvOption = finder.castView(view, com.dorronor.shbbiz.R.id.wv_option, "field 'wvOption'");
    return viewBinding;
  }

  /**
   * Overridable hook, so a subclass binder can supply an unbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UnitSelectDialog> implements Unbinder {
    private T target;

    View cancelView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first call, so calling unbind again throws here instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.tvName = null;
      target.divider1 = null;
      target.divider2 = null;
      // Uses the kept views because the matching target fields are cleared in this same pass.
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      target.wvOption = null;
    }
  }
}
