/*
 * Holds the fifteen views of the notification settings screen and the view model set on them. The
 * constructor casts slots 1 through 15 of the array in a fixed order. The Impl's static map must
 * number the same views the same way, and slot 0 is not read here. The getter returns whatever the
 * setter last stored, which is null before any call.
 */
package settingsbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.media.settings.ui.NotificationsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of notifications_settings_fragment: the groups row, the time-zone row, the e-mail rows and their status labels. */
public abstract class FragmentNotificationsSettingsBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final View notificationAnnouncementSettingsItem;
    public final View notificationMessageSettingsItem;
    public final TextView selectGroups;
    public final TextView groupsCountText;
    public final TextView emailHeader;
    public final TextView emailDescription;
    public final ImageView firstEmailIcon;
    public final TextView firstEmailLabel;
    public final TextView firstEmailStatus;
    public final ImageView secondEmailIcon;
    public final TextView secondEmailLabel;
    public final TextView secondEmailStatus;
    public final TextView selectTimezone;
    public final TextView timezoneText;
    protected NotificationsViewModel mViewModel;

    /**
     * A slot holding a view of another type fails its cast here; for example, slot 8 must be an
     * ImageView for firstEmailIcon. The superclass receives 0, the root view and null.
     */
    protected FragmentNotificationsSettingsBinding(View view, Object[] v) {
        super(0, view, null);
        this.toolbar = (MaterialToolbar) v[1];
        this.notificationAnnouncementSettingsItem = (View) v[2];
        this.notificationMessageSettingsItem = (View) v[3];
        this.selectGroups = (TextView) v[4];
        this.groupsCountText = (TextView) v[5];
        this.emailHeader = (TextView) v[6];
        this.emailDescription = (TextView) v[7];
        this.firstEmailIcon = (ImageView) v[8];
        this.firstEmailLabel = (TextView) v[9];
        this.firstEmailStatus = (TextView) v[10];
        this.secondEmailIcon = (ImageView) v[11];
        this.secondEmailLabel = (TextView) v[12];
        this.secondEmailStatus = (TextView) v[13];
        this.selectTimezone = (TextView) v[14];
        this.timezoneText = (TextView) v[15];
    }

    public NotificationsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(NotificationsViewModel viewModel);
}
