/*
 * Binds one row of a one-choice question, whose root is a RadioButton. Its title comes from
 * setChoice, and its tick follows the LiveData<Boolean> the view model returns for that choice. A
 * tap reports the choice to onChoiceClicked. setViewModel must be called before setChoice, because
 * the observation is set up only when a view model is already present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.models.Choice;
import com.branelor.arviola.R;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel;

/**
 * A choice row of a one-choice assessment question; tapping it picks the choice. The radio shows the
 * view model's pick, ticked or not, so a pick of another row unticks this one.
 */
public class SingleChoiceSimpleItemBinding extends r_2 {
    public final RadioButton singleChoice;
    public Choice mChoice;
    public long mDirtyFlags;
    private LiveData<Boolean> mCheckedData;
    private Observer<Boolean> mCheckedObserver;

    public SingleChoiceSimpleItemBinding(View root) {
        super(0, root, null);
        this.singleChoice = (RadioButton) root;
        root.setTag(R.id.dataBinding, this);
        singleChoice.setOnClickListener(v -> {
            if (viewModel != null && mChoice != null) viewModel.onChoiceClicked(mChoice);
        });
    }

    public static SingleChoiceSimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SingleChoiceSimpleItemBinding(inflater.inflate(R.layout.single_choice_simple_item, parent, attachToParent));
    }

    public Choice getChoice() {
        return mChoice;
    }

    public void setChoice(Choice choice) {
        this.mChoice = choice;
        singleChoice.setText(choice.getTitle());
        // When a recycled row is rebound to another choice, the observer on the previous choice's
        // data is removed first. After that, the old choice can no longer tick or untick this row.
        if (mCheckedData != null) mCheckedData.removeObserver(mCheckedObserver);
        mCheckedData = null;
        if (viewModel != null) {
            mCheckedData = viewModel.i(choice);
            mCheckedObserver = singleChoice::setChecked;
            // The observer uses the binding's lifecycle owner, so updates arrive only while that
            // owner is active. The observer is removed when the owner is destroyed.
            mCheckedData.observe(getLifecycleOwner(), mCheckedObserver);
        }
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
