/*
 * Connects BluPrintSetActivity to its layout. It looks up the title and copy-count TextViews and
 * stores them in the activity's fields. It attaches debouncing click listeners to the back,
 * subtract and add views, and all three forward to the activity's one onClick. bind returns an
 * InnerUnbinder that keeps the three clickable views, so unbind can detach their listeners and
 * null the fields. The unbinder works once: a second unbind throws.
 */
package com.dorronor.shbbiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xiaoleida.communitybiz.R;

public class BluPrintSetActivity$$ViewBinder<T extends com.dorronor.shbbiz.activity.BluPrintSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted description
        // names the binding in that error. The title and back ids come from a different R class
        // than the printer ids.
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        //noinspection ConstantConditions
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.printer_num, "field 'printerNum'");
        //noinspection ConstantConditions
        target.printerNum = finder.castView(view, com.dorronor.shbbiz.R.id.printer_num, "field 'printerNum'");
        // The clickable views have no activity field, so the unbinder keeps them itself; unbind
        // needs them to clear the listeners.
        unbinder.titleBackView = view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
        // previous one has been handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        unbinder.printerSubView = view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.printer_sub, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        unbinder.printerAddView = view = finder.findRequiredView(source, com.dorronor.shbbiz.R.id.printer_add, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a binder for a subclass can return an unbinder that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.dorronor.shbbiz.activity.BluPrintSetActivity> implements Unbinder {
        private T target;
        View titleBackView;
        View printerSubView;
        View printerAddView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target releases the activity and lets the check above catch a repeated
            // call.
            target = null;
        }

        protected void unbind(T target) {
            target.titleName = null;
            target.printerNum = null;
            titleBackView.setOnClickListener(null);
            printerSubView.setOnClickListener(null);
            printerAddView.setOnClickListener(null);
        }
    }
}
