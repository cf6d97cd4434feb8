/*
 * Binds OrderDetailActivity's view fields and click handlers to its inflated layout for
 * ButterKnife, and returns an unbinder that undoes the binding. bind looks up each view with
 * findRequiredView, casts it to the field's type and stores it on the target. Three views (the
 * price-info icon, the back button and the order schedule row) also get a
 * DebouncingOnClickListener that forwards to target.onClick. The unbinder keeps those three views
 * so that unbind can detach their listeners, and it nulls every bound field on the activity. bind
 * must run after the content view is set, and unbind may run only once per returned unbinder.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xiaoleida.communitybiz.R;

import me.xdj.view.SimpleMultiStateView;

/**
 * The type parameter is bounded by OrderDetailActivity so the activity's package-private fields
 * can be assigned directly. ButterKnife.bind(this) in the activity locates this binder by the
 * activity's class name.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.dorronor.shbbiz.activity.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup is required. If an id is missing from the inflated layout, findRequiredView
    // throws with the quoted description, so a layout change that drops one of these ids fails at
    // bind time instead of leaving a null field.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // Ids come from two R classes (com.dorronor.shbbiz and com.xiaoleida.communitybiz). Both must
    // hold the same ids for the layout inflated here.
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.refresh, "field 'refreshLayout'"), com.dorronor.shbbiz.R.id.refresh, "field 'refreshLayout'");
    target.tvTodayAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_today_amount, "field 'tvTodayAmount'"), com.dorronor.shbbiz.R.id.tv_today_amount, "field 'tvTodayAmount'");
    target.llBottom = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_bottom, "field 'llBottom'"), com.dorronor.shbbiz.R.id.ll_bottom, "field 'llBottom'");
    target.tvOderNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_oder_num, "field 'tvOderNum'"), com.dorronor.shbbiz.R.id.tv_oder_num, "field 'tvOderNum'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_status, "field 'tvStatus'"), com.dorronor.shbbiz.R.id.tv_status, "field 'tvStatus'");
    target.llProduct = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_product, "field 'llProduct'"), com.dorronor.shbbiz.R.id.ll_product, "field 'llProduct'");
    target.tvPackagePrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_package_price, "field 'tvPackagePrice'"), com.dorronor.shbbiz.R.id.tv_package_price, "field 'tvPackagePrice'");
    target.llPackagePrice = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_package_price, "field 'llPackagePrice'"), com.dorronor.shbbiz.R.id.ll_package_price, "field 'llPackagePrice'");
    target.tvSendAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_amount, "field 'tvSendAmount'"), com.dorronor.shbbiz.R.id.tv_send_amount, "field 'tvSendAmount'");
    target.llSendAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_send_amount, "field 'llSendAmount'"), com.dorronor.shbbiz.R.id.ll_send_amount, "field 'llSendAmount'");
    target.llProductInfo = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_product_info, "field 'llProductInfo'"), com.dorronor.shbbiz.R.id.ll_product_info, "field 'llProductInfo'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_pay_type, "field 'tvPayType'"), com.dorronor.shbbiz.R.id.tv_pay_type, "field 'tvPayType'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_mobile, "field 'tvMobile'"), com.dorronor.shbbiz.R.id.tv_mobile, "field 'tvMobile'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_distance, "field 'tvDistance'"), com.dorronor.shbbiz.R.id.tv_distance, "field 'tvDistance'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_time, "field 'tvOrderTime'"), com.dorronor.shbbiz.R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_time, "field 'tvSendTime'"), com.dorronor.shbbiz.R.id.tv_send_time, "field 'tvSendTime'");
    target.tvNote = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_note, "field 'tvNote'"), com.dorronor.shbbiz.R.id.tv_note, "field 'tvNote'");
    target.tvSendType = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_type, "field 'tvSendType'"), com.dorronor.shbbiz.R.id.tv_send_type, "field 'tvSendType'");
    target.tvIncome = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_income, "field 'tvIncome'"), com.dorronor.shbbiz.R.id.tv_income, "field 'tvIncome'");
    target.tvAddr = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_addr, "field 'tvAddr'"), com.dorronor.shbbiz.R.id.tv_addr, "field 'tvAddr'");
    target.lvLog = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.lv_log, "field 'lvLog'"), com.dorronor.shbbiz.R.id.lv_log, "field 'lvLog'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    target.tvTwo = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_two, "field 'tvTwo'"), com.dorronor.shbbiz.R.id.tv_two, "field 'tvTwo'");
    target.tvOne = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_one, "field 'tvOne'"), com.dorronor.shbbiz.R.id.tv_one, "field 'tvOne'");
    target.ivCustomerCall = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_customer_call, "field 'ivCustomerCall'"), com.dorronor.shbbiz.R.id.iv_customer_call, "field 'ivCustomerCall'");
    target.ivReceiveAddress = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_receive_address, "field 'ivReceiveAddress'"), com.dorronor.shbbiz.R.id.iv_receive_address, "field 'ivReceiveAddress'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.multi_state_view, "field 'multiStateView'"), com.dorronor.shbbiz.R.id.multi_state_view, "field 'multiStateView'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_address, "field 'tvAddress'"), com.dorronor.shbbiz.R.id.tv_address, "field 'tvAddress'");
    target.tvUserStatus = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_userStatus, "field 'tvUserStatus'"), com.dorronor.shbbiz.R.id.tv_userStatus, "field 'tvUserStatus'");
    target.tvDayNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_day_num, "field 'tvDayNum'"), com.dorronor.shbbiz.R.id.tv_day_num, "field 'tvDayNum'");
    target.llDistance = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_distance, "field 'llDistance'"), com.dorronor.shbbiz.R.id.ll_distance, "field 'llDistance'");
    // Toplayout is later used by the activity as the anchor view for the cancel popup's
    // showAtLocation.
    target.Toplayout = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.layout, "field 'Toplayout'"), com.dorronor.shbbiz.R.id.layout, "field 'Toplayout'");
    View view;
    // This view is both a field and a click target. It is looked up once, cast for the field, and
    // kept on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_price_desc, "field 'ivPriceDesc' and method 'onClick'");
    target.ivPriceDesc = finder.castView(view, com.dorronor.shbbiz.R.id.iv_price_desc, "field 'ivPriceDesc'");
    unbinder.ivPriceDescView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled in the same frame, so a double tap does not open two price dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpectedIncome = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_expected_income, "field 'tvExpectedIncome'"), com.dorronor.shbbiz.R.id.tv_expected_income, "field 'tvExpectedIncome'");
    target.ivDaiShou = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_huodao, "field 'ivDaiShou'"), com.dorronor.shbbiz.R.id.iv_huodao, "field 'ivDaiShou'");
    target.tvSendName = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_name, "field 'tvSendName'"), com.dorronor.shbbiz.R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendPhone = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_send_phone, "field 'tvSendPhone'"), com.dorronor.shbbiz.R.id.tv_send_phone, "field 'tvSendPhone'");
    target.llYouhui = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_youhui, "field 'llYouhui'"), com.dorronor.shbbiz.R.id.ll_youhui, "field 'llYouhui'");
    // No field holds the back button, so the reference kept on the unbinder is the only way to
    // clear its listener at unbind.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the back button, the schedule row is only a click target and is reached at unbind only
    // through the unbinder.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_order_schedule, "method 'onClick'");
    unbinder.llOrderScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller owns this unbinder. Calling unbind releases the view references held by the
    // activity's fields.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until it is unbound, plus the three views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends com.dorronor.shbbiz.activity.OrderDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View llOrderScheduleView;

    View ivPriceDescView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields in the same order bind set them and detaches the listeners of the three
     * click views. The views themselves stay referenced by this unbinder object.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.refreshLayout = null;
      target.tvTodayAmount = null;
      target.llBottom = null;
      target.tvOderNum = null;
      target.tvStatus = null;
      target.llProduct = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.llProductInfo = null;
      target.tvPayType = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvDistance = null;
      target.tvOrderTime = null;
      target.tvSendTime = null;
      target.tvNote = null;
      target.tvSendType = null;
      target.tvIncome = null;
      target.tvAddr = null;
      target.lvLog = null;
      target.rightTv = null;
      target.tvTwo = null;
      target.tvOne = null;
      target.ivCustomerCall = null;
      target.ivReceiveAddress = null;
      target.multiStateView = null;
      target.tvAddress = null;
      target.tvUserStatus = null;
      target.tvDayNum = null;
      target.llDistance = null;
      target.Toplayout = null;
      // The listener is removed through the stored view rather than through target.ivPriceDesc,
      // which is nulled on the next line.
      ivPriceDescView.setOnClickListener(null);
      target.ivPriceDesc = null;
      target.tvExpectedIncome = null;
      target.ivDaiShou = null;
      target.tvSendName = null;
      target.tvSendPhone = null;
      target.llYouhui = null;

      // The back button and schedule row have no field, so only their listeners need clearing
      // here.
      titleBackView.setOnClickListener(null);
      llOrderScheduleView.setOnClickListener(null);
    }
  }
}
