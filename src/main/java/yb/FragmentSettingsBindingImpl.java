/*
 * Maps each settings view id to the slot the base class reads, and keeps the version-name text in
 * step with the stored value. setVersionName stores the name, sets dirty bit 1 and calls G(); g()
 * then takes and clears the flags under the lock and writes the text when bit 1 or bit 2 is set.
 * The constructor ends with s(), which marks a full rebind, so the first pass writes the text even
 * if no name has been set yet, in which case it is null.
 */
package yb;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.media.settings.ui.SettingsViewModel;

public final class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
    /**
     * The slot numbers must match the indices FragmentSettingsBinding casts; the 17 passed in the
     * constructor is one more than the highest slot, 16.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** Bit 1: the version name changed; bit 2: a full rebind. */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.settings_toolbar, 1);
        sViewsWithIds.put(R.id.my_profile, 2);
        sViewsWithIds.put(R.id.schools_layout, 3);
        sViewsWithIds.put(R.id.select_school, 4);
        sViewsWithIds.put(R.id.default_school_text, 5);
        sViewsWithIds.put(R.id.schools_count_text, 6);
        sViewsWithIds.put(R.id.organization_layout, 7);
        sViewsWithIds.put(R.id.select_notifications, 8);
        sViewsWithIds.put(R.id.default_language_text, 9);
        sViewsWithIds.put(R.id.language_value, 10);
        sViewsWithIds.put(R.id.select_feedback, 11);
        sViewsWithIds.put(R.id.contact_support, 12);
        sViewsWithIds.put(R.id.terms_of_use, 13);
        sViewsWithIds.put(R.id.privacy_policy, 14);
        sViewsWithIds.put(R.id.version_name, 15);
        sViewsWithIds.put(R.id.notifications_settings, 16);
    }

    public FragmentSettingsBindingImpl(View view) {
        super(view, r_2.z(view, 17, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    /** The screen's rows are filled by its observers; the view model is kept for them. */
    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
        // The flag is updated under the same lock that g() and o() take, so a g() running at the
        // same time either sees bit 1 or leaves it set for the next pass.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        G();
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    /** Shows the version name. */
    @Override
    public final void g() {
        // Reads the flags and clears them in one locked step, so a change made after that read
        // sets new bits for a later pass. Example: right after construction the flags are 2, and 2
        // & 3 = 2, so the text is written.
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((flags & 3) != 0) {
            versionNameText.setText(mVersionName);
        }
    }

    @Override
    public final boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void s() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        G();
    }
}
