/*
 * Binds six views of a ShopManagerFragment: the two counter texts, the function grid, the title
 * text and back icon, and the swipe refresh layout. The title views are looked up with ids from a
 * second R class, com.xiaoleida.communitybiz.R, while the rest use this app's R. No listeners are
 * attached, so the returned InnerUnbinder only needs the target to null those six fields. A second
 * unbind throws because the target is cleared after the first.
 */
package com.dorronor.shbbiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.widget.GridViewForScrollView;

public class ShopManagerFragment$$ViewBinder<T extends ShopManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvTodayAmount = finder.castView(finder.findRequiredView(source, R.id.tv_today_amount, "field 'tvTodayAmount'"), R.id.tv_today_amount, "field 'tvTodayAmount'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
    // The title ids come from another package's R class, so the layout must contain views with
    // those ids or findRequiredView throws.
    target.titleName = finder.castView(finder.findRequiredView(source, com.xiaoleida.communitybiz.R.id.title_name, "field 'titleName'"), com.xiaoleida.communitybiz.R.id.title_name, "field 'titleName'");
    target.titleBack = finder.castView(finder.findRequiredView(source, com.xiaoleida.communitybiz.R.id.title_back, "field 'titleBack'"), com.xiaoleida.communitybiz.R.id.title_back, "field 'titleBack'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    // All six lookups run before this return; any missing or mistyped view throws and no unbinder
    // is returned.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * With no listeners to detach, the unbinder keeps only the target.
   */
  protected static class InnerUnbinder<T extends ShopManagerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeated call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvOrderNum = null;
      target.tvTodayAmount = null;
      target.gridView = null;
      target.titleName = null;
      target.titleBack = null;
      target.refreshLayout = null;
    }
  }
}
