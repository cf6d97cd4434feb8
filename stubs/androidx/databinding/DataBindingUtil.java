// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime): sets an activity's content
// and binds it through the app's DataBinderMapperImpl (found as <application package>.DataBinderMapperImpl).
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /** Inflates {@code layoutId} as the activity's content and returns its binding. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return (T) getMapper(activity).getDataBinder(null, root, layoutId);
    }

    private static synchronized DataBinderMapper getMapper(Context context) {
        if (sMapper == null) {
            // The library instead builds androidx.databinding.DataBinderMapperImpl; this stub
            // looks in the app's package.
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            try {
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
        }
        return sMapper;
    }
}
