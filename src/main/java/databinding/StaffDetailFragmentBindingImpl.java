/*
 * Fills the staff detail screen. The constructor takes an eight-entry array from r_2.z, clears
 * each entry's tag, tags the root with this binding and ends with s. g clears the flags and copies
 * each text field of staffMember into its view. o reports whether a flag is still set, and E
 * declines every change because nothing is observed.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.notifications.databinding.AvatarImageView;
import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.appbar.MaterialToolbar;

/** Binds a staff member's screen: each of the member's texts into its view, the photo from its address. */
public final class StaffDetailFragmentBindingImpl extends StaffDetailFragmentBinding {
    /** Bit 1 means a full rebind. */
    public long mDirtyFlags;

    public StaffDetailFragmentBindingImpl(View view) {
        // Entry 0 is the root, and entries 1 to 7 are the views passed up to
        // StaffDetailFragmentBinding in that order.
        this(view, r_2.z(view, 8, null, null));
    }

    private StaffDetailFragmentBindingImpl(View view, Object[] objArr) {
        super(null, view, (MaterialToolbar) objArr[1], (AvatarImageView) objArr[2], (TextView) objArr[3], (TextView) objArr[4],
            (TextView) objArr[5], (TextView) objArr[6], (TextView) objArr[7]);
        // All bits are set first, then s narrows them to 1 at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Every entry, the root included, is cast to View and has its tag cleared, so none of the
        // eight entries may be null.
        for (Object bound : objArr) {
            ((View) bound).setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        StaffMemberUI member = this.staffMember;
        // With no member, the flags are still cleared and the views keep their previous texts.
        if (member == null) {
            return;
        }
        // The name is used twice: once as the toolbar title and once in staffName.
        this.toolbar.setTitle(member.getName());
        // AvatarImageView receives the avatar value through setImageUrl; turning it into a picture
        // is left to that view.
        this.staffAvatar.setImageUrl(member.getAvatar());
        this.staffName.setText(member.getName());
        this.staffTitle.setText(member.getTitle());
        this.staffDepartment.setText(member.getDepartment());
        this.staffEmail.setText(member.getEmail());
        this.staffPhone.setText(member.getPhone());
    }

    @Override // androidx.databinding.r_2
    public final boolean o() {
        // Stays true after s until the next g resets the flags to 0.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.r_2
    public final void s() {
        synchronized (this) {
            // This assigns rather than ORs, so any other pending bit is dropped.
            this.mDirtyFlags = 1L;
        }
        G();
    }
}
