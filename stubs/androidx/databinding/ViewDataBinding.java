// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime): maps the views of a
// processed layout by tag and id, watches the bound observables and reruns executeBindings on change.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    /** Included layouts of a binding; this app's layout includes none. */
    protected static class IncludedLayouts {
    }

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private boolean mPendingRebind;
    private boolean mExecuting;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Marks the root view as holding this binding. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Runs the pending bindings now, repeating while changes made meanwhile leave some pending. */
    public void executePendingBindings() {
        // A nested call just returns; the library requests a rebind instead.
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        try {
            mPendingRebind = false;
            // The library calls executeBindings once per run; this stub repeats until nothing is
            // pending.
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mExecuting = false;
        }
    }

    /** Schedules executeBindings: posted to the root view when attached, else run at once. */
    protected void requestRebind() {
        if (mExecuting || mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        // The library always posts and, when the root is detached, waits for it to attach; this
        // stub binds a detached root at once.
        if (mRoot.isAttachedToWindow()) {
            mRoot.post(mRebindRunnable);
        } else {
            executePendingBindings();
        }
    }

    /** Watches {@code observable} as local field {@code localFieldId}, dropping the previous one; true if it changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener old = mLocalFieldObservers[localFieldId];
        if (old != null) {
            if (old.target == observable) {
                return false;
            }
            old.target.removeOnPropertyChangedCallback(old);
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable != null) {
            FieldListener listener = new FieldListener(this, localFieldId, observable);
            mLocalFieldObservers[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
        return true;
    }

    /**
     * Collects the views of a processed layout: tag "layout/..._N" on the root and "binding_N" give
     * index N, other views are placed by id through {@code viewsWithIds}.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && text != null && text.startsWith("layout/")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Forwards property changes of one local field; holds the binding weakly so models do not keep views alive. */
    private static class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                target.removeOnPropertyChangedCallback(this);
            } else if (b.onFieldChange(localFieldId, sender, propertyId)) {
                b.requestRebind();
            }
        }
    }
}
