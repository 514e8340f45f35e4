/*
 * Declares the behavior overview tab's eight views, read by index from an array that a subclass
 * hands in; it holds no variables and binds no data.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of the behavior overview tab (student_overview_fragment). */
public abstract class StudentOverviewFragmentBinding extends r_2 {
    public final ImageView ivAvatar;
    public final FrameLayout rvContent;
    public final TextView rvEmptyState;
    public final NestedScrollView scrollViewInner;
    public final ProgressBar shimmerStudentOverview;
    public final RecyclerView studentOverviewList;
    public final TextView txtGpa;
    public final TextView txtStudentName;

    /**
     * Indexes 1 to 8 are read in the order of the fields above, and index 0 is skipped. An array
     * shorter than nine entries throws ArrayIndexOutOfBoundsException, and a view of another type
     * at any index throws ClassCastException.
     */
    public StudentOverviewFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.ivAvatar = (ImageView) views[1];
        this.rvContent = (FrameLayout) views[2];
        this.rvEmptyState = (TextView) views[3];
        this.scrollViewInner = (NestedScrollView) views[4];
        this.shimmerStudentOverview = (ProgressBar) views[5];
        this.studentOverviewList = (RecyclerView) views[6];
        this.txtGpa = (TextView) views[7];
        this.txtStudentName = (TextView) views[8];
    }
}
