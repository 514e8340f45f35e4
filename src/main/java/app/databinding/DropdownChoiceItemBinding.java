/*
 * Binds one drop-down choice row whose whole layout is a CheckBox. setChoice shows the choice's
 * title, and a tap hands the bound choice to the view model's onChoiceClicked. The choice and the
 * view model are plain fields read only when the row is tapped, so they may be set in either
 * order. A tap before both are set does nothing.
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

/** A choice row of an assessment question's drop-down; tapping it picks the choice. */
public class DropdownChoiceItemBinding extends r_2 {
    public final CheckBox checkItem;
    public Choice mChoice;
    public long mDirtyFlags;

    public DropdownChoiceItemBinding(View root) {
        super(0, root, null);
        // The layout's root must itself be the CheckBox, or this cast throws a ClassCastException.
        // Storing the binding under the dataBinding tag lets code that holds only the view reach
        // this binding again.
        this.checkItem = (CheckBox) root;
        root.setTag(R.id.dataBinding, this);
        checkItem.setOnClickListener(v -> {
            if (viewModel != null && mChoice != null) viewModel.onChoiceClicked(mChoice);
        });
    }

    public static DropdownChoiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DropdownChoiceItemBinding(inflater.inflate(R.layout.dropdown_choice_item, parent, attachToParent));
    }

    public Choice getChoice() {
        return mChoice;
    }

    public void setChoice(Choice choice) {
        this.mChoice = choice;
        // Only the title changes when a row is rebound to another choice. Nothing here sets the
        // box's checked state.
        checkItem.setText(choice.getTitle());
    }

    public SubmitAssessmentViewModel viewModel;

    public SubmitAssessmentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SubmitAssessmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Whether the question takes one choice only. */
    public boolean isSingle;

    public boolean getIsSingle() {
        return isSingle;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
