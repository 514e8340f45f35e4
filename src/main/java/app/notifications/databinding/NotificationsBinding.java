/*
 * Base of the notifications screen's binding. It keeps the avatar, refresh layout and list that
 * the subclass passes in, plus a view model field that the screen sets.
 */
package app.notifications.databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.notifications.ui.NotificationsViewModel;

/** Holds the notifications screen's views: the school's avatar and the pull-to-refresh list. */
public abstract class NotificationsBinding extends r_2 {
    /**
     * Nothing in the constructor sets it, so it stays null until it is assigned from outside.
     */
    public NotificationsViewModel viewModel;
    public final AvatarImageView notificationsAvatar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public NotificationsBinding(Object bindingComponent, View root, AvatarImageView notificationsAvatar,
        SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(0, root, bindingComponent);
        this.notificationsAvatar = notificationsAvatar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
