/*
 * Holds the announcements settings screen's toolbar and e-mail switch, and the view model bound to
 * them. The Impl subclass supplies the setter and the code that applies the model to the switch.
 */
package settingsbinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.r_2;

import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of announcements_notifications_fragment: the toolbar, and the e-mail switch that shows the view model's setting. */
public abstract class FragmentAnnouncementsNotificationsBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final CompoundButton announcementViaEmailSwitch;
    protected AnnouncementsNotificationsViewModel mAnnouncementNotificationsViewModel;

    /**
     * Passes 0, the root view and obj to the superclass, then keeps the two views that the
     * subclass cast from its slots.
     */
    protected FragmentAnnouncementsNotificationsBinding(Object obj, View view, MaterialToolbar toolbar, CompoundButton emailSwitch) {
        super(0, view, obj);
        this.toolbar = toolbar;
        this.announcementViaEmailSwitch = emailSwitch;
    }

    public AnnouncementsNotificationsViewModel getAnnouncementNotificationsViewModel() {
        return mAnnouncementNotificationsViewModel;
    }

    public abstract void setAnnouncementNotificationsViewModel(AnnouncementsNotificationsViewModel viewModel);
}
