/*
 * Connects BulletinManagerActivity to its layout. It fills the title TextView and announcement
 * EditText fields and routes clicks on the EditText, back and commit views to the activity's
 * onClick. The returned InnerUnbinder holds those three views so unbind can detach their listeners
 * and null the fields. Calling unbind a second time throws.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

public class BulletinManagerActivity$$ViewBinder<T extends BulletinManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        //noinspection ConstantConditions
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        // et_declare is both a field and a click target, so one lookup serves both; castView then
        // checks the view is an EditText.
        view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.et_declare, "field 'etDeclare' and method 'onClick'");
        //noinspection ConstantConditions
        target.etDeclare = finder.castView(view, com.dorronor.shbbiz.R.id.et_declare, "field 'etDeclare'");
        // A reference is kept in the unbinder as well, because unbind clears this listener through
        // it and not through the activity field.
        unbinder.etDeclareView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The chained assignment stores the view for unbind and keeps it in view for the listener
        // call.
        unbinder.titleBackView = view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        unbinder.btCommitView = view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.bt_commit, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply a wider unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BulletinManagerActivity> implements Unbinder {
        private T target;
        View etDeclareView;
        View titleBackView;
        View btCommitView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is detached through the unbinder's own references and each field set to
         * null.
         */
        protected void unbind(T target) {
            target.titleName = null;
            etDeclareView.setOnClickListener(null);
            target.etDeclare = null;
            titleBackView.setOnClickListener(null);
            btCommitView.setOnClickListener(null);
        }
    }
}
