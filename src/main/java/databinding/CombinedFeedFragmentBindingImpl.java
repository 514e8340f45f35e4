/*
 * Keeps the combined feed's toolbar title and banner visibility in step with two LiveData from the
 * view model. An observed change sets a dirty bit, and o() reports whether any bit is set. g()
 * clears the bits and rewrites both views from the current values.
 */
package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.app.home.combined.ui.CombinedFeedViewModel;

/** Binds the combined feed: the school's name in the toolbar; the banner shows until notifications were asked for. */
public final class CombinedFeedFragmentBindingImpl extends CombinedFeedFragmentBinding {
    /** Bits 1, 2: name, banner changed; bit 4 a full rebind. */
    public long mDirtyFlags = -1L;

    public CombinedFeedFragmentBindingImpl(View view) {
        super(null, view, r_2.z(view, 4, null, null));
        // Clears the plain tag on the root and on each found view; the root then keeps only the
        // binding, under its keyed tag.
        for (View bound : new View[] {view, toolbar, permissionEmbedded, feedList}) {
            bound.setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object obj) {
        // Slot 0 sets bit 1 and slot 1 sets bit 2; any other slot, or a fieldId other than 0, is
        // ignored and reported as false.
        if (localFieldId > 1 || fieldId != 0) {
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
        CombinedFeedViewModel model = viewModel;
        LiveData<String> name = model != null ? model.getOrganizationName() : null;
        LiveData<Boolean> banner = model != null ? model.getShowNotificationBanner() : null;
        K(0, name);
        K(1, banner);
        toolbar.setTitle(name != null ? name.getValue() : null);
        // With no view model the value passed to r_2.I is null; the banner is VISIBLE only when
        // that call returns true and GONE otherwise.
        permissionEmbedded.setVisibility(r_2.I(banner != null ? banner.getValue() : null) ? View.VISIBLE : View.GONE);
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
            mDirtyFlags = 4L;
        }
        G();
    }
}
