/*
 * Builds the notification settings binding from a 16-slot array whose views the static map numbers
 * 1 to 15, then stores the binding on the root view under R.id.dataBinding. It keeps no dirty
 * flags and binds no values, and its setter only stores the model.
 */
package settingsbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.media.settings.ui.NotificationsViewModel;

public final class FragmentNotificationsSettingsBindingImpl extends FragmentNotificationsSettingsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.notification_announcement_settings_item, 2);
        sViewsWithIds.put(R.id.notification_message_settings_item, 3);
        sViewsWithIds.put(R.id.select_groups, 4);
        sViewsWithIds.put(R.id.groups_count_text, 5);
        sViewsWithIds.put(R.id.email_header, 6);
        sViewsWithIds.put(R.id.email_description, 7);
        sViewsWithIds.put(R.id.first_email_icon, 8);
        sViewsWithIds.put(R.id.first_email_label, 9);
        sViewsWithIds.put(R.id.first_email_status, 10);
        sViewsWithIds.put(R.id.second_email_icon, 11);
        sViewsWithIds.put(R.id.second_email_label, 12);
        sViewsWithIds.put(R.id.second_email_status, 13);
        sViewsWithIds.put(R.id.select_timezone, 14);
        sViewsWithIds.put(R.id.timezone_text, 15);
    }

    public FragmentNotificationsSettingsBindingImpl(View view) {
        // Sixteen slots cover index 0 plus the fifteen mapped ids, and each number in the map must
        // match the cast of the same slot in the superclass constructor.
        super(view, r_2.z(view, 16, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    /** The screen's views are filled by its collectors; the view model is kept for them. */
    @Override
    public void setViewModel(NotificationsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
