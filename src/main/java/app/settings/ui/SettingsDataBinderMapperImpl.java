/*
 * Builds the data binding object for a settings screen layout from its inflated root view.
 * getDataBinder picks the binding class by layout id, but only after the root's tag is found to
 * map to that same id in DataBinderMapper.LAYOUT_IDS. getLayoutId reads the same table, so both
 * methods agree on which tags are known.
 */
package app.settings.ui;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import com.branelor.arviola.databinding.TimezoneListItemBindingImpl;

import settingsbinding.FragmentAnnouncementsNotificationsBindingImpl;
import settingsbinding.FragmentMessagesNotificationsBindingImpl;
import settingsbinding.FragmentNotificationsSettingsBindingImpl;
import settingsbinding.TimezoneListFragmentBinding;

/**
 * The settings screens' data-binding mapper: makes the binding of each settings layout from its
 * inflated root, whose tag must be the one {@link DataBinderMapper#LAYOUT_IDS} names.
 */
public class SettingsDataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A missing tag, or a tag that maps to another layout, gets null instead of a binding
        // built over the wrong views. Integer.valueOf boxes the id so that equals can compare it
        // with the table's value.
        if (tag == null || !Integer.valueOf(layoutId).equals(DataBinderMapper.LAYOUT_IDS.get(tag))) {
            return null;
        }
        if (layoutId == R.layout.announcements_notifications_fragment) {
            return new FragmentAnnouncementsNotificationsBindingImpl(view);
        }
        if (layoutId == R.layout.messages_notifications_fragment) {
            return new FragmentMessagesNotificationsBindingImpl(view);
        }
        if (layoutId == R.layout.notifications_settings_fragment) {
            return new FragmentNotificationsSettingsBindingImpl(view);
        }
        if (layoutId == R.layout.settings_fragment) {
            return new yb.FragmentSettingsBindingImpl(view);
        }
        if (layoutId == R.layout.timezone_list_fragment) {
            return new TimezoneListFragmentBinding(view);
        }
        if (layoutId == R.layout.timezone_list_item) {
            return new TimezoneListItemBindingImpl(view);
        }
        // Any layout id outside the settings layouts above gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts whose root is several views have no binding here, so this form always returns
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag gives 0 rather than failing when a null is unboxed.
        Integer id = (Integer) DataBinderMapper.LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
