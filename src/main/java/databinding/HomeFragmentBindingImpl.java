/*
 * Puts the view model's school name, loading state and error into the home page's views. E() sets
 * bit 1 << slot for a change in slots 0 to 2, s() sets 8, and o() reports whether any bit remains.
 * g() clears the bits, then rereads all three LiveData values and rewrites every view, whichever
 * bit was set.
 */
package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.app.home.ui.HomeViewModel;

/** Binds the home page: the school's name in the toolbar, the refresh spinner while loading, the last error. */
public final class HomeFragmentBindingImpl extends HomeFragmentBinding {
    /** Bits 1, 2, 4: name, loading, error changed; bit 8 a full rebind. */
    public long mDirtyFlags = -1L;

    public HomeFragmentBindingImpl(View view) {
        // The base constructor reads indices 1 to 4 of this array.
        super(null, view, r_2.z(view, 5, null, null));
        for (View bound : new View[] {view, toolbar, swipeRefresh, homeCards, errorText}) {
            bound.setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object obj) {
        // Only slots 0 to 2 with field id 0 count; for slot 2, the error, the bit set is 1 << 2 =
        // 4.
        if (localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        HomeViewModel model = viewModel;
        // With no view model all three are null, so the title is cleared and the error line
        // hidden.
        LiveData<String> name = model != null ? model.getOrganizationName() : null;
        LiveData<Boolean> loading = model != null ? model.getLoading() : null;
        LiveData<String> error = model != null ? model.getError() : null;
        K(0, name);
        K(1, loading);
        K(2, error);
        toolbar.setTitle(name != null ? name.getValue() : null);
        swipeRefresh.setRefreshing(r_2.I(loading != null ? loading.getValue() : null));
        String message = error != null ? error.getValue() : null;
        errorText.setText(message);
        // An error of null or "" hides the line; any other text, such as "Offline", shows it.
        errorText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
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
            mDirtyFlags = 8L;
        }
        G();
    }
}
