package formsv2binding;

import android.view.View;

/** Writes the bound viewModel into the views of form_v2_details_fragment when a rebind runs. */
public class FormV2DetailsFragmentBindingImpl extends FormV2DetailsFragmentBinding {
    public FormV2DetailsFragmentBindingImpl(View root) {
        super(root);
    }

    /** Rebinds on the next frame; public, as the rows that set the bound value directly call it. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (mViewModel != null) {
            setViewModel(mViewModel);
        }
    }
}
