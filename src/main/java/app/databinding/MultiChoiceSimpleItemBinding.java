/*
 * Binds one row of a several-choices question: a CheckBox layout root that shows the choice's
 * title. A tap passes the bound choice to the view model's onChoiceClicked. Nothing here sets the
 * checked state, so the tick the user sees is the CheckBox's own toggle on tap.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.databinding.r_2;
import app.models.Choice;
import com.branelor.arviola.R;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel;

/** A choice row of a several-choices assessment question; tapping it toggles the choice. */
public class MultiChoiceSimpleItemBinding extends r_2 {
    public final CheckBox checkItem;
    public Choice mChoice;
    public long mDirtyFlags;

    public MultiChoiceSimpleItemBinding(View root) {
        super(0, root, null);
        this.checkItem = (CheckBox) root;
        root.setTag(R.id.dataBinding, this);
        checkItem.setOnClickListener(v -> {
            // Both fields are read at tap time, so the choice and the view model can be bound in
            // either order. A tap before both are set is ignored.
            if (viewModel != null && mChoice != null) viewModel.onChoiceClicked(mChoice);
        });
    }

    public static MultiChoiceSimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MultiChoiceSimpleItemBinding(inflater.inflate(R.layout.multi_choice_simple_item, parent, attachToParent));
    }

    public Choice getChoice() {
        return mChoice;
    }

    public void setChoice(Choice choice) {
        this.mChoice = choice;
        checkItem.setText(choice.getTitle());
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
