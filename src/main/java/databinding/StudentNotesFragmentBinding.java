/*
 * Declares the behavior notes tab's five views, read from an array that
 * StudentNotesFragmentBindingImpl fills through its id table; nothing is bound here.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of the behavior notes tab (student_notes_fragment). */
public abstract class StudentNotesFragmentBinding extends r_2 {
    public final TextView mtUnReadMessages;
    public final RecyclerView notesList;
    public final TextView rvEmptyState;
    public final NestedScrollView scrollviewInner;
    public final ProgressBar shimmerStudentOverview;

    /**
     * Only indexes 1 to 5 are read, and index 0, the root, is unused. If the id table and these
     * casts disagree, the constructor throws ClassCastException.
     */
    public StudentNotesFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.mtUnReadMessages = (TextView) views[1];
        this.notesList = (RecyclerView) views[2];
        this.rvEmptyState = (TextView) views[3];
        this.scrollviewInner = (NestedScrollView) views[4];
        this.shimmerStudentOverview = (ProgressBar) views[5];
    }
}
