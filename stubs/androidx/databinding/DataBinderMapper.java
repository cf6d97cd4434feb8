// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime): turns an inflated layout
// into its binding. The app supplies <package>.DataBinderMapperImpl, which DataBindingUtil loads.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Returns the binding for the layout {@code layoutId} rooted at {@code view}, or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
