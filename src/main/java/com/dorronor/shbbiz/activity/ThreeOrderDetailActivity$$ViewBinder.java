/*
 * Wires the views of a ThreeOrderDetailActivity layout into the activity's fields and sends clicks
 * on four of them to its onViewClicked handler. bind looks up each view by resource id in the
 * source, casts it to the field's type and assigns it. For the four clickable views it also keeps
 * the view in an InnerUnbinder and attaches a debounced listener. The InnerUnbinder that bind
 * returns undoes all of this, so bind must run before the fields are read, and unbind may run at
 * most once after that.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xiaoleida.communitybiz.R;

import me.xdj.view.SimpleMultiStateView;

// Generated code from Butter Knife. Do not modify!
public class ThreeOrderDetailActivity$$ViewBinder<T extends ThreeOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView throws, quoting the description string, when an id is absent
   * from the source, and castView throws when the view is not of the field's type. A layout
   * missing any of these ids therefore stops binding at that id, and the later fields stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found; unbind later needs those references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Scratch variable reused for each clickable view across lookup, field assignment, storage on
    // the unbinder and listener setup.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled. It passes the clicked view on, so the single onViewClicked method can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one expression and are not kept on the
    // unbinder, because unbind only has to null their fields.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // From here on the ids come from com.dorronor.shbbiz.R, the same R class the activity's switch
    // uses for tv_order_status_label, iv_location and iv_call_phone.
    target.tvOrderDayNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_day_num, "field 'tvOrderDayNum'"), com.dorronor.shbbiz.R.id.tv_order_day_num, "field 'tvOrderDayNum'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_num, "field 'tvOrderNum'"), com.dorronor.shbbiz.R.id.tv_order_num, "field 'tvOrderNum'");
    // The status label is both a bound field and a click source; onViewClicked opens the link that
    // bindData leaves in this view's tag.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_status_label, "field 'tvOrderStatusLabel' and method 'onViewClicked'");
    target.tvOrderStatusLabel = finder.castView(view, com.dorronor.shbbiz.R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    unbinder.tvOrderStatusLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsContainer = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_goods_container, "field 'llGoodsContainer'"), com.dorronor.shbbiz.R.id.ll_goods_container, "field 'llGoodsContainer'");
    target.tvOrderTotalAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'"), com.dorronor.shbbiz.R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'");
    target.tvPeisongAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_peisong_amount, "field 'tvPeisongAmount'"), com.dorronor.shbbiz.R.id.tv_peisong_amount, "field 'tvPeisongAmount'");
    target.tvTipAmount = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_tip_amount, "field 'tvTipAmount'"), com.dorronor.shbbiz.R.id.tv_tip_amount, "field 'tvTipAmount'");
    target.rlGoodsInfo = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.rl_goods_info, "field 'rlGoodsInfo'"), com.dorronor.shbbiz.R.id.rl_goods_info, "field 'rlGoodsInfo'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_distance, "field 'tvDistance'"), com.dorronor.shbbiz.R.id.tv_distance, "field 'tvDistance'");
    target.tvReceiveAddress = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_receive_address, "field 'tvReceiveAddress'"), com.dorronor.shbbiz.R.id.tv_receive_address, "field 'tvReceiveAddress'");
    target.tvReceiveName = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_receive_name, "field 'tvReceiveName'"), com.dorronor.shbbiz.R.id.tv_receive_name, "field 'tvReceiveName'");
    target.tvReceivePhoneNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'"), com.dorronor.shbbiz.R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'");
    target.tvPlaceOrderTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_place_order_time, "field 'tvPlaceOrderTime'"), com.dorronor.shbbiz.R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    target.tvDeliveryTime = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_delivery_time, "field 'tvDeliveryTime'"), com.dorronor.shbbiz.R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.rlShouhuoInfo = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'"), com.dorronor.shbbiz.R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'");
    target.tvDeliveryWay = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_delivery_way, "field 'tvDeliveryWay'"), com.dorronor.shbbiz.R.id.tv_delivery_way, "field 'tvDeliveryWay'");
    target.tvDeliveryPerson = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_delivery_person, "field 'tvDeliveryPerson'"), com.dorronor.shbbiz.R.id.tv_delivery_person, "field 'tvDeliveryPerson'");
    target.tvDeliveryPhoneNum = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'"), com.dorronor.shbbiz.R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'");
    target.tvShopInfoTag = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_tag12, "field 'tvShopInfoTag'"), com.dorronor.shbbiz.R.id.tv_tag12, "field 'tvShopInfoTag'");
    // The call icon and the location icon below are wired the same way as the title back button:
    // field, unbinder reference and debounced listener.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = finder.castView(view, com.dorronor.shbbiz.R.id.iv_call_phone, "field 'ivCallPhone'");
    unbinder.ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_location, "field 'ivLocaiton' and method 'onViewClicked'");
    target.ivLocaiton = finder.castView(view, com.dorronor.shbbiz.R.id.iv_location, "field 'ivLocaiton'");
    unbinder.ivLocaitonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // vDevider is declared as a plain View, so it is assigned without a cast.
    target.vDevider = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.v_devider, "field 'vDevider'");
    target.rlDeliveryInfo = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.rl_delivery_info, "field 'rlDeliveryInfo'"), com.dorronor.shbbiz.R.id.rl_delivery_info, "field 'rlDeliveryInfo'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.multi_state_view, "field 'multiStateView'"), com.dorronor.shbbiz.R.id.multi_state_view, "field 'multiStateView'");
    target.trlRefresh = finder.castView(finder.findRequiredView(source, com.dorronor.shbbiz.R.id.trl_refresh, "field 'trlRefresh'"), com.dorronor.shbbiz.R.id.trl_refresh, "field 'trlRefresh'");
    // The returned unbinder keeps the activity reachable until its unbind is called.
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass binder return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four views that carry listeners; fields for the other views are
   * cleared through the target alone.
   */
  protected static class InnerUnbinder<T extends ThreeOrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; nulling it is what makes a second unbind
     * fail.
     */
    private T target;

    View titleBackView;

    View tvOrderStatusLabelView;

    View ivCallPhoneView;

    View ivLocaitonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of repeating the cleanup on an activity that is already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleanup runs before target is cleared because the overridable unbind(T) receives it as an
      // argument.
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind: every field assigned there is nulled here, and each stored view has its
     * listener removed before its field is cleared, so those views no longer call into the
     * activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tvOrderDayNum = null;
      target.tvOrderNum = null;
      tvOrderStatusLabelView.setOnClickListener(null);
      target.tvOrderStatusLabel = null;
      target.llGoodsContainer = null;
      target.tvOrderTotalAmount = null;
      target.tvPeisongAmount = null;
      target.tvTipAmount = null;
      target.rlGoodsInfo = null;
      target.tvDistance = null;
      target.tvReceiveAddress = null;
      target.tvReceiveName = null;
      target.tvReceivePhoneNum = null;
      target.tvPlaceOrderTime = null;
      target.tvDeliveryTime = null;
      target.rlShouhuoInfo = null;
      target.tvDeliveryWay = null;
      target.tvDeliveryPerson = null;
      target.tvDeliveryPhoneNum = null;
      target.tvShopInfoTag = null;
      ivCallPhoneView.setOnClickListener(null);
      target.ivCallPhone = null;
      ivLocaitonView.setOnClickListener(null);
      target.ivLocaiton = null;
      target.vDevider = null;
      target.rlDeliveryInfo = null;
      target.multiStateView = null;
      target.trlRefresh = null;
    }
  }
}
