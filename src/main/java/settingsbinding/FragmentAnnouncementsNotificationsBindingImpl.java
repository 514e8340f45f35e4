/*
 * Applies the view model's e-mail setting to the announcements switch, driven by dirty flags. The
 * constructor ends in s, which leaves the flags at 2. The setter ORs in 1, giving 3. g then sees 3
 * & 3 as nonzero, sets the switch and clears the flags to 0, after which o answers false.
 */
package settingsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentAnnouncementsNotificationsBindingImpl extends FragmentAnnouncementsNotificationsBinding {
    /**
     * Slots 1 and 2 must stay in step with the casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /** Bit 1: the view model changed; bit 2: a full rebind. */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.announcement_via_email_switch, 2);
    }

    public FragmentAnnouncementsNotificationsBindingImpl(View view) {
        this(view, r_2.z(view, 3, null, sViewsWithIds));
    }

    private FragmentAnnouncementsNotificationsBindingImpl(View view, Object[] objArr) {
        super(null, view, (MaterialToolbar) objArr[1], (CompoundButton) objArr[2]);
        ((View) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void setAnnouncementNotificationsViewModel(AnnouncementsNotificationsViewModel viewModel) {
        this.mAnnouncementNotificationsViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        G();
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    /** Shows the setting the view model read when the screen opened. */
    @Override
    public final void g() {
        long flags;
        // The read and the clear share the lock, so a bit that the setter raises lands either in
        // this pass or the next.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With no view model the flags are still cleared, so the switch is only set after a later
        // setter call raises bit 1.
        if ((flags & 3) != 0 && mAnnouncementNotificationsViewModel != null) {
            announcementViaEmailSwitch.setChecked(mAnnouncementNotificationsViewModel.getEmailEnabled().getValue());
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
