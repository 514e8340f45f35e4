/*
 * Holds the submission history screen's list and due-date views, and the view model the subclass
 * binds them from.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.submit_assignment.SubmissionHistoryViewModel;

/** The binding of the submission history screen (submission_history_fragment): the due date and the versions. */
public abstract class SubmissionHistoryFragmentBinding extends r_2 {
    public final RecyclerView rvSubmissionHistory;
    public final TextView tvDueDate;

    /**
     * Null until setViewModel runs, and getViewModel returns null until then too.
     */
    protected SubmissionHistoryViewModel mViewModel;

    public SubmissionHistoryFragmentBinding(Object bindingComponent, View root, RecyclerView rvSubmissionHistory,
            TextView tvDueDate) {
        super(1, root, bindingComponent);
        this.rvSubmissionHistory = rvSubmissionHistory;
        this.tvDueDate = tvDueDate;
    }

    public SubmissionHistoryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation stores the model and marks the binding for rebinding, so the due date
     * follows the new model.
     */
    public abstract void setViewModel(SubmissionHistoryViewModel viewModel);
}
