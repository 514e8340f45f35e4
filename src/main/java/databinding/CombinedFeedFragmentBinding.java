package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.home.combined.ui.CombinedFeedViewModel;
import com.branelor.core_ui.customviews.PermissionEmbedded;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds the combined feed's views (combined_feed_fragment): the school's toolbar, the notifications banner and the feed. */
public abstract class CombinedFeedFragmentBinding extends r_2 {
    public CombinedFeedViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final PermissionEmbedded permissionEmbedded;
    public final RecyclerView feedList;

    public CombinedFeedFragmentBinding(Object bindingComponent, View root, Object[] views) {
        // Observed slots: 0 the school's name, 1 whether the banner shows.
        super(2, root, bindingComponent);
        this.toolbar = (MaterialToolbar) views[1];
        this.permissionEmbedded = (PermissionEmbedded) views[2];
        this.feedList = (RecyclerView) views[3];
    }
}
