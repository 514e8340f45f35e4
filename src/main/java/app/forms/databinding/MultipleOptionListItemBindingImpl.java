package app.forms.databinding;

import android.view.View;

/** Writes the bound option into the views of multiple_option_list_item when a rebind runs. */
public class MultipleOptionListItemBindingImpl extends MultipleOptionListItemBinding {
    public MultipleOptionListItemBindingImpl(View root) {
        super(root);
    }

    /** Rebinds on the next frame; public, as the rows that set the bound value directly call it. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    /** Whether the option set by the adapter still waits to be written into the row. */
    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (mOption != null) {
            setOption(mOption);
        }
    }
}
