/*
 * Puts the organization's name from EventsViewModel into the toolbar title. The constructor casts
 * array slots 1 to 4 into the toolbar, chip group, refresh layout and list, clears their tags,
 * tags the root with this binding and calls s(), which sets flag 2 and calls G(). g() clears the
 * flags, passes the name LiveData to K as slot 0 and writes its current value as the title. E()
 * sets flag 1 only when slot 0 reports field 0.
 */
package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.events.ui.EventsViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

/** Binds the events screen: the school's name goes into the toolbar. */
public final class EventsFragmentBindingImpl extends EventsFragmentBinding {
    /** Bit 1 means the name changed, bit 2 a full rebind. */
    public long mDirtyFlags;

    public EventsFragmentBindingImpl(View view) {
        // Five slots: slot 0 and the four views; no id table is passed.
        this(view, r_2.z(view, 5, null, null));
    }

    private EventsFragmentBindingImpl(View view, Object[] objArr) {
        super(null, view, (MaterialToolbar) objArr[1], (ChipGroup) objArr[2], (SwipeRefreshLayout) objArr[3],
            (RecyclerView) objArr[4]);
        this.mDirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        this.toolbar.setTag(null);
        this.calendarDays.setTag(null);
        this.swipeRefresh.setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        // Any other slot or field is declined and leaves the flags unchanged.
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
        EventsViewModel model = this.viewModel;
        LiveData<String> nameData = model != null ? model.getOrganizationName() : null;
        K(0, nameData);
        // With no view model, or no value yet, the title is set to null, which clears whatever was
        // shown.
        this.toolbar.setTitle(nameData != null ? nameData.getValue() : null);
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
