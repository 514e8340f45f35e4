/*
 * Holds the message settings screen's toolbar and e-mail switch, and the view model bound to them.
 * The Impl subclass defines the setter and applies the model to the switch.
 */
package settingsbinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.r_2;

import com.branelor.media.settings.ui.MessagesNotificationsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of messages_notifications_fragment: the toolbar, and the e-mail switch that shows the view model's setting. */
public abstract class FragmentMessagesNotificationsBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final CompoundButton messageViaEmailSwitch;
    protected MessagesNotificationsViewModel mMessageNotificationsViewModel;

    /**
     * Hands 0, the root view and obj to the superclass and keeps the two views that the subclass
     * cast from its slots.
     */
    protected FragmentMessagesNotificationsBinding(Object obj, View view, MaterialToolbar toolbar, CompoundButton emailSwitch) {
        super(0, view, obj);
        this.toolbar = toolbar;
        this.messageViaEmailSwitch = emailSwitch;
    }

    public MessagesNotificationsViewModel getMessageNotificationsViewModel() {
        return mMessageNotificationsViewModel;
    }

    public abstract void setMessageNotificationsViewModel(MessagesNotificationsViewModel viewModel);
}
