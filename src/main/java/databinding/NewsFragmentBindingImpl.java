/*
 * Puts the view model's organization label into the news toolbar. E() sets bit 1 for slot 0 with
 * field 0, s() sets 2, o() reports any bit left, and g() clears the flags and rereads the label.
 */
package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.media.news.ui.NewsViewModel;

/** Binds the news screen: the school's name goes into the toolbar. */
public final class NewsFragmentBindingImpl extends NewsFragmentBinding {
    /** Bit 1 means the name changed, bit 2 a full rebind. */
    public long mDirtyFlags = -1L;

    public NewsFragmentBindingImpl(View view) {
        // The base constructor reads indices 1 and 2 of this array.
        super(null, view, r_2.z(view, 3, null, null));
        view.setTag(null);
        toolbar.setTag(null);
        newsList.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object obj) {
        // Any other slot or field id returns false and leaves the flags unchanged.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        NewsViewModel model = viewModel;
        LiveData<String> label = model != null ? model.getOrganizationLabel() : null;
        K(0, label);
        // With no view model or no label, the title is set to null.
        toolbar.setTitle(label != null ? label.getValue() : null);
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        G();
    }
}
