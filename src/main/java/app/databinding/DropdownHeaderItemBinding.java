/*
 * Builds the closed drop-down's label for one question. setQuestionId scans the view model's
 * current question list, finds the choice questions whose id equals the given id, and joins the
 * titles of their selected choices with commas. The label is computed once per setQuestionId call
 * and does not follow later picks, so that call must be made again to refresh it. setViewModel
 * must come before it, or the label is left empty.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.rooms.assessments.submit_view.models.QuestionUI;
import app.models.Choice;
import com.branelor.arviola.R;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel;

/** The closed drop-down of an assessment question: the choices picked so far. */
public class DropdownHeaderItemBinding extends r_2 {
    public final TextView headerText;
    public String mQuestionId;
    public long mDirtyFlags;

    public DropdownHeaderItemBinding(View root) {
        super(0, root, null);
        this.headerText = (TextView) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static DropdownHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DropdownHeaderItemBinding(inflater.inflate(R.layout.dropdown_header_item, parent, attachToParent));
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String questionId) {
        this.mQuestionId = questionId;
        StringBuilder picked = new StringBuilder();
        if (viewModel != null) {
            for (Object question : viewModel.getQuestions().getValue()) {
                // Other question kinds are skipped. If no question matches, the label stays empty.
                if (question instanceof QuestionUI.QuestionChoiceUI && ((QuestionUI.QuestionChoiceUI) question).getQuestion().getId().equals(questionId)) {
                    for (Choice choice : ((QuestionUI.QuestionChoiceUI) question).getSelected()) {
                        // The separator is added only once something is already in the builder.
                        // For example, picks "Red" then "Blue" give "Red, Blue", and a single pick
                        // gives just its title.
                        picked.append(picked.length() == 0 ? "" : ", ").append(choice.getTitle());
                    }
                }
            }
        }
        headerText.setText(picked);
    }

    public SubmitAssessmentViewModel viewModel;

    public SubmitAssessmentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SubmitAssessmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
