/*
 * Wires the order manager fragment's layout to its fields: a title, five tab rows each paired with
 * a count text, the pager, a scan icon, two right-hand header texts and a dot image. Seven of
 * these views also get click listeners, and every one calls the fragment's single onClick, which
 * tells them apart by id. Each clickable view is stored both in its fragment field and in the
 * returned InnerUnbinder. The fragment must call bind before touching any field, and unbind once
 * when its view goes away; that call detaches the listeners and nulls every field.
 */
package com.dorronor.shbbiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

/**
 * Mixes two R classes: title views come from the imported R, while the tab and count views come
 * from com.dorronor.shbbiz.R. Each id must exist in the inflated layout, or binding throws.
 */
public class OrderMangerFragment$$ViewBinder<T extends com.dorronor.shbbiz.fragment.OrderMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made first so each clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Looked up with the imported R; a missing id throws, naming 'titleName' in the message.
    target.titleName = finder.castView(
        finder.findRequiredView(source, R.id.title_name, "field 'titleName'"),
        R.id.title_name,
        "field 'titleName'");
    // Reused for each clickable view, which is found once, cast into its field, saved on the
    // unbinder and given a listener.
    android.view.View view;
    // The description names both the field and the method, so the error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
    target.llReceiveOrder = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.ll_receive_order,
        "field 'llReceiveOrder'");
    unbinder.receiveOrderView = view;
    // Debounced: clicks in quick succession are ignored, so one double tap switches the tab once.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_send_order, "field 'llSendOrder' and method 'onClick'");
    target.llSendOrder = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.ll_send_order,
        "field 'llSendOrder'");
    unbinder.sendOrderView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_take_order, "field 'llTakeOrder' and method 'onClick'");
    target.llTakeOrder = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.ll_take_order,
        "field 'llTakeOrder'");
    unbinder.takeOrderView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_reminder_order, "field 'llReminderOrder' and method 'onClick'");
    target.llReminderOrder = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.ll_reminder_order,
        "field 'llReminderOrder'");
    unbinder.reminderOrderView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_back_order, "field 'llBackOrder' and method 'onClick'");
    target.llBackOrder = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.ll_back_order,
        "field 'llBackOrder'");
    unbinder.backOrderView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    // The pager is bound without a listener here; the fragment handles page changes.
    target.viewPage = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.view_page, "field 'viewPage'"),
        com.dorronor.shbbiz.R.id.view_page,
        "field 'viewPage'");
    // The title_back view is stored in ivScan. On click it reaches onClick with the title_back id,
    // which the fragment maps to ScanOrderActivity.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(
        view,
        R.id.title_back,
        "field 'ivScan'");
    unbinder.scanView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    // rightTv is only bound as a field and gets no click handler, unlike rightSecondTv below.
    target.rightTv = finder.castView(
        finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"),
        R.id.right_tv,
        "field 'rightTv'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
    target.rightSecondTv = finder.castView(
        view,
        com.dorronor.shbbiz.R.id.right_second_tv,
        "field 'rightSecondTv'");
    unbinder.rightSecondTvView = view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View p0) {
            target.onClick(p0);
          }
        });
    // The five count texts and the dot are display-only; the fragment's order-count listener fills
    // them.
    target.tvReceiveNum = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_receive_num, "field 'tvReceiveNum'"),
        com.dorronor.shbbiz.R.id.tv_receive_num,
        "field 'tvReceiveNum'");
    target.tvSendOrderNum = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_order_num, "field 'tvSendOrderNum'"),
        com.dorronor.shbbiz.R.id.tv_send_order_num,
        "field 'tvSendOrderNum'");
    target.tvTakeOrderNum = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_take_order_num, "field 'tvTakeOrderNum'"),
        com.dorronor.shbbiz.R.id.tv_take_order_num,
        "field 'tvTakeOrderNum'");
    target.tvReminderOrderNum = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'"),
        com.dorronor.shbbiz.R.id.tv_reminder_order_num,
        "field 'tvReminderOrderNum'");
    target.tvBackOrderNum = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_back_order_num, "field 'tvBackOrderNum'"),
        com.dorronor.shbbiz.R.id.tv_back_order_num,
        "field 'tvBackOrderNum'");
    // Last lookup. If any required id was missing, bind has already thrown and returns nothing.
    target.ivReadPoint = finder.castView(
        finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_read_point, "field 'ivReadPoint'"),
        com.dorronor.shbbiz.R.id.iv_read_point,
        "field 'ivReadPoint'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass can return a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven click views, so unbind removes listeners from the exact views
   * they were attached to, whatever the target's fields hold by then.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbbiz.fragment.OrderMangerFragment> implements Unbinder {
    private T target;

    View receiveOrderView;

    View sendOrderView;

    View takeOrderView;

    View reminderOrderView;

    View backOrderView;

    View scanView;

    View rightSecondTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below after the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before its field is nulled; the remaining
     * fields are simply cleared.
     */
    protected void unbind(T target) {
      target.titleName = null;
      receiveOrderView.setOnClickListener(null);
      target.llReceiveOrder = null;
      sendOrderView.setOnClickListener(null);
      target.llSendOrder = null;
      takeOrderView.setOnClickListener(null);
      target.llTakeOrder = null;
      reminderOrderView.setOnClickListener(null);
      target.llReminderOrder = null;
      backOrderView.setOnClickListener(null);
      target.llBackOrder = null;
      target.viewPage = null;
      scanView.setOnClickListener(null);
      target.ivScan = null;
      target.rightTv = null;
      rightSecondTvView.setOnClickListener(null);
      target.rightSecondTv = null;
      target.tvReceiveNum = null;
      target.tvSendOrderNum = null;
      target.tvTakeOrderNum = null;
      target.tvReminderOrderNum = null;
      target.tvBackOrderNum = null;
      // After this, fragment code that reads these fields gets null, so any view access must stop
      // once unbind runs.
      target.ivReadPoint = null;
    }
  }
}
