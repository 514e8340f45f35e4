package databinding;

import android.view.View;

import androidx.databinding.r_2;

import com.branelor.materials.documents.ui.DocumentDetailsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of document_details_fragment; the view model is assigned after the binding is built. */
public abstract class DocumentDetailsFragmentBinding extends r_2 {
    public DocumentDetailsViewModel mViewModel;
    public final MaterialToolbar toolbar;

    public DocumentDetailsFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar) {
        // One observed slot: the view model's document.
        super(1, _root, _bindingComponent);
        this.toolbar = toolbar;
    }

    public DocumentDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(DocumentDetailsViewModel viewModel);
}
