package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

/**
 * Data binding's ViewDataBinding under the name the shrunk binding classes extend, with its members
 * under the short names they call and override: [E] the root view, {@code E(...)} onFieldChange,
 * {@code g()} executeBindings, {@code o()} hasPendingBindings, {@code s()} invalidateAll,
 * {@code G()} requestRebind, {@code K(...)} updateLiveDataRegistration, {@code f(...)}
 * notifyPropertyChanged, {@code j()} executePendingBindings, {@code m(...)} handleFieldChange, and
 * the statics {@code z} mapBindings, {@code q} inflateInternal, {@code I} safeUnbox, {@code O} the
 * SDK level. A binding may override either the short or the real name of the three bind steps.
 */
public abstract class r_2 extends ViewDataBinding {
    /** The build's SDK level, read by bindings that set content descriptions. */
    public static final int O = ViewDataBinding.getBuildSdkInt();

    /** The binding's root view. */
    public final View E;

    protected r_2(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.E = root;
    }

    /** Finds the views of a layout, as mapBindings with no binding component. */
    public static Object[] z(View root, int numBindings, ViewDataBinding.IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    /** Inflates a layout and returns its binding. */
    public static ViewDataBinding q(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /** A null Boolean reads as false. */
    public static boolean I(Boolean value) {
        return safeUnbox(value);
    }

    /** Reacts to a change in observed field localFieldId; true when it marks work pending. */
    public abstract boolean E(int localFieldId, int fieldId, Object object);

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return E(localFieldId, fieldId, object);
    }

    /** Writes the pending values into the views. */
    public void g() {
    }

    @Override
    protected void executeBindings() {
        g();
    }

    /** Whether values are waiting to be written into the views. */
    public boolean o() {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return o();
    }

    /** Marks every value for rebinding. */
    public void s() {
    }

    @Override
    public void invalidateAll() {
        s();
    }

    /** No binding here declares layout variables by id. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void G() {
        requestRebind();
    }

    public boolean K(int localFieldId, LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }

    public void f(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public void j() {
        executePendingBindings();
    }

    public void m(int localFieldId, int fieldId, Object object) {
        handleFieldChange(localFieldId, object, fieldId);
    }
}
