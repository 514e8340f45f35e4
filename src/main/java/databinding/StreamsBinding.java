/*
 * Declares the class stream screen's views, taken from an array built by StreamsBindingImpl, and
 * the StreamsViewModel that the screen hands it. The view model is only stored and returned; no
 * view is filled from it here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.PermissionEmbedded;
import com.branelor.rooms.streams.ui.StreamsViewModel;
import com.google.android.material.tabs.TabLayout;

/** The binding of the class stream screen (streams_fragment). */
public abstract class StreamsBinding extends r_2 {
    public final ImageView logo;
    public final PermissionEmbedded permissionEmbedded;
    /** The notification banner under the name the stream's collectors read. */
    public final PermissionEmbedded notificationPermissionView;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final TextView title;
    public final ProgressBar translationProgress;

    /**
     * Written only through the subclass's setModel and read back through getModel.
     */
    protected StreamsViewModel mModel;

    /**
     * Indexes 1 to 6 are read and index 0 is skipped. Each cast throws ClassCastException if the
     * layout holds another view type at that place.
     */
    public StreamsBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.logo = (ImageView) views[1];
        this.permissionEmbedded = (PermissionEmbedded) views[2];
        // This is the same object as permissionEmbedded: both names refer to one view, so a change
        // made through either shows on the same banner.
        this.notificationPermissionView = permissionEmbedded;
        this.recyclerView = (RecyclerView) views[3];
        this.tabLayout = (TabLayout) views[4];
        this.title = (TextView) views[5];
        this.translationProgress = (ProgressBar) views[6];
    }

    public StreamsViewModel getModel() {
        return mModel;
    }

    /**
     * StreamsBindingImpl implements this as a plain assignment with no rebinding.
     */
    public abstract void setModel(StreamsViewModel model);
}
