/*
 * Holds the activity log tab's views, cast from the array the subclass passes in: the list in slot
 * 1, then the progress view, content frame, empty-state text, scroll view and progress bar in
 * slots 2 to 6. Slot 0 is not read here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of the behavior activity log tab (behavior_activity_log_fragment). */
public abstract class FragmentBehaviorActivityLogBinding extends r_2 {
    public final RecyclerView activityLogRecycler;
    public final View progressLoomer;
    public final FrameLayout rvContent;
    public final TextView rvEmptyState;
    public final NestedScrollView scrollViewInner;
    public final ProgressBar shimmerStudentOverview;

    public FragmentBehaviorActivityLogBinding(Object bindingComponent, View root, Object[] views) {
        // Zero observed slots, so nothing here rewrites these views; the tab's own code sets them.
        super(0, root, bindingComponent);
        this.activityLogRecycler = (RecyclerView) views[1];
        this.progressLoomer = (View) views[2];
        this.rvContent = (FrameLayout) views[3];
        this.rvEmptyState = (TextView) views[4];
        this.scrollViewInner = (NestedScrollView) views[5];
        this.shimmerStudentOverview = (ProgressBar) views[6];
    }
}
