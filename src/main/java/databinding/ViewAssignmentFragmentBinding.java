/*
 * Holds the assignment screen's eleven views, set once when the binding is built, and the view
 * model the subclass binds the comment box to. Screens reach the views through these final fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.submit_assignment.SubmitAssignmentViewModel;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Views of view_assignment_fragment: the assignment (title, due date, instructions, the teacher's
 * attachments), the comment and attachments to turn in, the question to the teacher and the
 * turn-in button.
 */
public abstract class ViewAssignmentFragmentBinding extends r_2 {
    /**
     * Stays null until setViewModel runs; the subclass reads it on each text edit and each bind,
     * and with null it writes nothing.
     */
    public SubmitAssignmentViewModel mViewModel;
    public final MaterialToolbar toolbar;
    public final View assignmentContent;
    public final TextView tvDueDate;
    public final ExpandableTextView tvInstructions;
    public final ExpandableAttachmentList attachmentsList;
    public final EditText etSubmission;
    public final RecyclerView recyclerView;
    /**
     * Declared before progressBar but taken as the constructor's last argument, so a caller must
     * keep that order.
     */
    public final Button addFilesButton;
    public final ProgressBar progressBar;
    public final HaveQuestionView messageThread;
    public final ExtendedFloatingActionButton actionButton;

    /**
     * Every view argument is stored as given, with no null check, so the fields are only as
     * complete as the lookup that built them.
     */
    public ViewAssignmentFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar, View assignmentContent,
            TextView tvDueDate, ExpandableTextView tvInstructions, ExpandableAttachmentList attachmentsList, EditText etSubmission,
            RecyclerView recyclerView, ProgressBar progressBar, HaveQuestionView messageThread,
            ExtendedFloatingActionButton actionButton, Button addFilesButton) {
        super(1, _root, _bindingComponent);
        this.toolbar = toolbar;
        this.assignmentContent = assignmentContent;
        this.tvDueDate = tvDueDate;
        this.tvInstructions = tvInstructions;
        this.attachmentsList = attachmentsList;
        this.etSubmission = etSubmission;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.messageThread = messageThread;
        this.actionButton = actionButton;
        this.addFilesButton = addFilesButton;
    }

    public SubmitAssignmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation stores the model and marks the whole binding dirty, so the draft is
     * written into the comment box on the next bind.
     */
    public abstract void setViewModel(SubmitAssignmentViewModel viewModel);
}
