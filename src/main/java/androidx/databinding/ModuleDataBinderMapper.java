package androidx.databinding;

import android.view.View;

/**
 * A module's binder mapper under the short names its shrunk subclasses override: {@link #b} binds
 * one root view, {@link #c} several (merged) roots.
 */
public abstract class ModuleDataBinderMapper extends DataBinderMapper {
    public abstract ViewDataBinding b(View view, int layoutId);

    public abstract ViewDataBinding c(View[] views, int layoutId);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return b(view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return c(views, layoutId);
    }

    /** Variable names are the app's mapper's to give. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
