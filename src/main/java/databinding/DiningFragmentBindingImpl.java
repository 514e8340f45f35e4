package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.dining.ui.DiningViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binds the dining screen: the school's title goes into the toolbar. */
public final class DiningFragmentBindingImpl extends DiningFragmentBinding {
    /** Bit 1 means the title changed, bit 2 a full rebind. */
    public long mDirtyFlags;

    public DiningFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 4, null, null));
    }

    private DiningFragmentBindingImpl(View view, Object[] objArr) {
        super(null, view, (MaterialToolbar) objArr[1], (RecyclerView) objArr[2], (FloatingActionButton) objArr[3]);
        this.mDirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        this.searchInput.setTag(null);
        this.mealsOfTheDayList.setTag(null);
        this.actionButton.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        DiningViewModel model = this.viewModel;
        LiveData<String> titleData = model != null ? model.getOrganizationTitle() : null;
        K(0, titleData);
        this.searchInput.setTitle(titleData != null ? titleData.getValue() : null);
    }

    @Override // androidx.databinding.r_2
    public final boolean o() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.r_2
    public final void s() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        G();
    }
}
