/*
 * Connects RegisterActivity's layout views to its fields and its click handling, and can later
 * undo that connection. bind looks up each required view in source, casts it and stores it on the
 * target. For six views it also attaches a debouncing listener that forwards to target.onClick. It
 * returns an InnerUnbinder that keeps the target and those six views. Calling unbind on that
 * object nulls the target's view fields and removes the six listeners; a second call throws, so
 * bind must come first and unbind takes effect at most once per binding.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

/**
 * T is bounded to RegisterActivity so that the fields written and the onClick called below resolve
 * on the target.
 */
public class RegisterActivity$$ViewBinder<T extends com.dorronor.shbbiz.activity.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as its listener is attached; createUnbinder can be overridden to supply a different
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_name and title_back come from com.xiaoleida.communitybiz.R, while the other ids come
    // from com.dorronor.shbbiz.R.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so every view listed here must exist in the layout; castView then converts it to the field's
    // type.
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, com.dorronor.shbbiz.R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, com.dorronor.shbbiz.R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, com.dorronor.shbbiz.R.id.et_password, "field 'etPassword'");
    // This view is both a field and a click source, and its description names both uses so a
    // lookup failure reports each of them.
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
    target.btObtainCode = finder.castView(view, com.dorronor.shbbiz.R.id.bt_obtain_code, "field 'btObtainCode'");
    // Recorded here so unbind can still remove the listener after the target's field has been
    // nulled.
    unbinder.btObtainCodeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick only for the
    // clicks it accepts; every listener here passes the clicked view to the single onClick, which
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.iv_register, "field 'ivRegister'");
    target.ivRegister = finder.castView(view, com.dorronor.shbbiz.R.id.iv_register, "field 'ivRegister'");
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = finder.castView(view, com.dorronor.shbbiz.R.id.tv_protocol, "field 'tvProtocol'");
    unbinder.tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.tv_chooseCommunity, "field 'tvChooseCommunity' and method 'onClick'");
    target.tvChooseCommunity = finder.castView(view, com.dorronor.shbbiz.R.id.tv_chooseCommunity, "field 'tvChooseCommunity'");
    unbinder.tvChooseCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, com.dorronor.shbbiz.R.id.bt_commit, "field 'btCommit'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back and ll_register have no field on the target; they are kept only in the unbinder
    // so that their listeners can be cleared.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.ll_register, "method 'onClick'");
    unbinder.llRegisterView = view;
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

  protected static class InnerUnbinder<T extends com.dorronor.shbbiz.activity.RegisterActivity> implements Unbinder {
    /**
     * Set to null by unbind; null marks the binding as already cleared.
     */
    private T target;

    View btObtainCodeView;

    View tvProtocolView;

    View tvChooseCommunityView;

    View btCommitView;

    View titleBackView;

    View llRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that subclasses cannot skip the null check or the clearing of target; they override
     * unbind(T) instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(T) returns, so if that call throws, the binding still counts as
      // active.
      this.target = null;
    }

    /**
     * Reverses bind: it nulls each field that bind set and removes the listener of each recorded
     * view. All six recorded views are non-null here because bind sets every one of them before it
     * returns.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etMobile = null;
      target.etVerifyCode = null;
      target.etPassword = null;
      btObtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
      target.ivRegister = null;
      tvProtocolView.setOnClickListener(null);
      target.tvProtocol = null;
      tvChooseCommunityView.setOnClickListener(null);
      target.tvChooseCommunity = null;
      btCommitView.setOnClickListener(null);
      target.btCommit = null;
      titleBackView.setOnClickListener(null);
      llRegisterView.setOnClickListener(null);
    }
  }
}
