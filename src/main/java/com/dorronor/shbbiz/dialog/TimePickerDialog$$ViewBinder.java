/*
 * Connects the time picker dialog's layout views and click handling to its fields. bind looks up
 * each view by id in source, casts it and stores it on the target. Both buttons get a listener
 * that forwards to target.onViewClicked. The returned InnerUnbinder keeps the two button views so
 * unbind can detach their listeners and null every bound field. The dialog calls this after
 * setContentView, so the ids can be found.
 */
package com.dorronor.shbbiz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorronor.shbbiz.R;

public class TimePickerDialog$$ViewBinder<T extends TimePickerDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using this description in its message, when source has no view with
    // the id; castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    // The debouncing wrapper filters out rapid repeat clicks. Both buttons share
    // target.onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four wheels get no listener here; the dialog attaches its own adapters and selection
    // listeners in initView.
    view = finder.findRequiredView(source, R.id.wv_hour1, "field 'wvHour1'");
    target.wvHour1 = finder.castView(view, R.id.wv_hour1, "field 'wvHour1'");
    view = finder.findRequiredView(source, R.id.wv_minute1, "field 'wvMinute1'");
    target.wvMinute1 = finder.castView(view, R.id.wv_minute1, "field 'wvMinute1'");
    view = finder.findRequiredView(source, R.id.wv_hour2, "field 'wvHour2'");
    target.wvHour2 = finder.castView(view, R.id.wv_hour2, "field 'wvHour2'");
    view = finder.findRequiredView(source, R.id.wv_minute2, "field 'wvMinute2'");
    target.wvMinute2 = finder.castView(view, R.id.wv_minute2, "field 'wvMinute2'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TimePickerDialog> implements Unbinder {
    private T target;

    View cancelView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after unbinding, so a second call hits the null check and throws
      // instead of touching stale views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      // Uses the views kept on the unbinder rather than the target fields, because those fields
      // are nulled in this same pass.
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      target.wvHour1 = null;
      target.wvMinute1 = null;
      target.wvHour2 = null;
      target.wvMinute2 = null;
    }
  }
}
