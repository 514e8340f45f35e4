package formsbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.media.forms.ui.FormsViewModel;

/** Finds the forms screen's views; the screen fades the overlay itself, so nothing is bound from the view model. */
public class FormsFragmentBindingImpl extends FormsFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_overlay, 1);
    }

    public FormsFragmentBindingImpl(View view) {
        super(null, view, r_2.z(view, 2, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(FormsViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
