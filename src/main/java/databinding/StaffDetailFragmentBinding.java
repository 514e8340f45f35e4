/*
 * Declares the staff detail screen's seven views and the member shown in them;
 * StaffDetailFragmentBindingImpl fills the views from staffMember each time its g runs.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import app.notifications.databinding.AvatarImageView;
import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds a staff member's screen: the toolbar, their photo, name, title, department, e-mail and phone. */
public abstract class StaffDetailFragmentBinding extends r_2 {
    /**
     * This field is public and not final. Set it before the Impl's g runs, or that pass returns
     * without touching the views.
     */
    public StaffMemberUI staffMember;
    public final MaterialToolbar toolbar;
    public final AvatarImageView staffAvatar;
    public final TextView staffName;
    public final TextView staffTitle;
    public final TextView staffDepartment;
    public final TextView staffEmail;
    public final TextView staffPhone;

    /**
     * The arguments after root arrive in the same order as indexes 1 to 7 of the Impl's view
     * array.
     */
    public StaffDetailFragmentBinding(Object bindingComponent, View root, MaterialToolbar toolbar, AvatarImageView staffAvatar,
        TextView staffName, TextView staffTitle, TextView staffDepartment, TextView staffEmail, TextView staffPhone) {
        super(0, root, bindingComponent);
        this.toolbar = toolbar;
        this.staffAvatar = staffAvatar;
        this.staffName = staffName;
        this.staffTitle = staffTitle;
        this.staffDepartment = staffDepartment;
        this.staffEmail = staffEmail;
        this.staffPhone = staffPhone;
    }
}
