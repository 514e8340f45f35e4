/*
 * Keeps the dining screen's toolbar title, the selected day's name and the disclaimer in step with
 * three LiveData from the view model. Observed changes and s() set dirty bits. g() clears them,
 * passes each LiveData to K under its slot and rewrites all three views from their current values,
 * whichever bit was set. The action button and the meal list get no values here.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.dining.provider.repository.remote.models.DiningMetaResponse;
import com.branelor.media.dining.provider.repository.remote.models.MenuResponse;
import com.branelor.media.dining.ui.DiningViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import disclaimer.Disclaimer;

/**
 * Binds the dining screen: the school's title goes into the toolbar, the selected day's name
 * above the list, and the disclaimer of the latest page (its title, then its text) under it.
 */
public final class DiningFragmentBindingImpl extends DiningFragmentBinding {
    /** Bits 1, 2, 4: title, selection, meta changed; bit 8 a full rebind. */
    public long mDirtyFlags;

    public DiningFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 6, null, null));
    }

    private DiningFragmentBindingImpl(View view, Object[] objArr) {
        // The array is not in field order: 1 toolbar, 2 meal list, 3 action button, 4 selected
        // day, 5 disclaimer.
        super(null, view, (MaterialToolbar) objArr[1], (TextView) objArr[4], (RecyclerView) objArr[2], (TextView) objArr[5],
            (FloatingActionButton) objArr[3]);
        // All bits are set after super() returns, and s() at the end of the constructor then
        // replaces them with the full-rebind bit 8.
        this.mDirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        for (View bound : new View[] {searchInput, selectedDay, mealsOfTheDayList, disclaimer, actionButton}) {
            bound.setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        // Only slots 0 to 2 with fieldId 0 count; slot 2, for example, sets 1L << 2 = 4.
        if (localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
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
        LiveData<MenuResponse> selection = model != null ? model.getSelection() : null;
        LiveData<DiningMetaResponse> meta = model != null ? model.getDataState() : null;
        K(0, titleData);
        K(1, selection);
        K(2, meta);
        this.searchInput.setTitle(titleData != null ? titleData.getValue() : null);
        MenuResponse day = selection != null ? selection.getValue() : null;
        this.selectedDay.setText(day != null ? day.getName() : null);
        // Null when there is no view model, no meta value yet or no disclaimer, and in that case
        // the text is cleared.
        Disclaimer note = meta != null && meta.getValue() != null ? meta.getValue().getDisclaimer() : null;
        // Example: a title Notice and a text Menus may change give Notice, a line break, then
        // Menus may change; a null title gives only the text, and a null title and a null text
        // give an empty string.
        this.disclaimer.setText(note == null ? null : (note.getTitle() != null ? note.getTitle() + "\n" : "")
            + (note.getText() != null ? note.getText() : ""));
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
            this.mDirtyFlags = 8L;
        }
        G();
    }
}
