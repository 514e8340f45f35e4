/*
 * Builds a static map, filled once when the class loads, from layout tag strings of the form
 * "layout/<name>_0" to the matching R.layout resource ids for six settings layouts.
 */
package app.settings.ui;

import com.branelor.arviola.R;

import java.util.HashMap;

public abstract class DataBinderMapper {
    public static final HashMap LAYOUT_IDS;
    static {
        // Capacity 6 matches the six entries put below.
        LAYOUT_IDS = new HashMap(6);
        LAYOUT_IDS.put("layout/announcements_notifications_fragment_0", R.layout.announcements_notifications_fragment);
        LAYOUT_IDS.put("layout/messages_notifications_fragment_0", R.layout.messages_notifications_fragment);
        LAYOUT_IDS.put("layout/notifications_settings_fragment_0", R.layout.notifications_settings_fragment);
        LAYOUT_IDS.put("layout/settings_fragment_0", R.layout.settings_fragment);
        LAYOUT_IDS.put("layout/timezone_list_fragment_0", R.layout.timezone_list_fragment);
        LAYOUT_IDS.put("layout/timezone_list_item_0", R.layout.timezone_list_item);
    }
}
