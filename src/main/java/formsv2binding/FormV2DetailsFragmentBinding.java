/*
 * Finds the details screen's views by id once, tags the root with the binding and wires the submit
 * button to whichever view model is held at click time. inflate always builds the
 * FormV2DetailsFragmentBindingImpl subclass, whose rebind clears mDirtyFlags and hands the held
 * model to setViewModel again. Three fields are second names for views already found, not separate
 * lookups.
 */
package formsv2binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel;

/** Views of the form details screen; the submit button sends the bound view model's answers. */
public abstract class FormV2DetailsFragmentBinding extends r_2 {
    public final View header;
    public final View headerBackground;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final ImageView logo;
    public final TextView title;
    public final TextView closeDateText;
    public final TextView descriptionText;
    public final TextView descriptionBackground;
    public final View questionsSection;
    public final TextView questionCount;
    public final RecyclerView questionsList;
    public final RecyclerView questionList;
    public final Button submitButton;
    public final TextView privacyPolicyLink;
    public FormV2DetailsViewModel mViewModel;
    /**
     * The subclass clears these flags under the binding's lock when it rebinds; nothing in this
     * class sets bits in them.
     */
    public long mDirtyFlags;

    public FormV2DetailsFragmentBinding(View root) {
        super(0, root, null);
        this.header = (View) root.findViewById(R.id.header);
        // headerBackground is the header view itself, so changing either one changes both.
        this.headerBackground = header;
        this.backButton = (ImageButton) root.findViewById(R.id.back_button);
        this.closeButton = (ImageButton) root.findViewById(R.id.close_button);
        this.logo = (ImageView) root.findViewById(R.id.logo);
        this.title = (TextView) root.findViewById(R.id.title);
        this.closeDateText = (TextView) root.findViewById(R.id.close_date_text);
        this.descriptionText = (TextView) root.findViewById(R.id.description_text);
        this.questionsSection = (View) root.findViewById(R.id.questions_section);
        this.questionCount = (TextView) root.findViewById(R.id.question_count);
        this.questionsList = (RecyclerView) root.findViewById(R.id.questions_list);
        // questionList and questionsList are the same RecyclerView, so an adapter set through
        // either name shows in both.
        this.questionList = questionsList;
        this.submitButton = (Button) root.findViewById(R.id.submit_button);
        this.privacyPolicyLink = (TextView) root.findViewById(R.id.privacy_policy_link);
        root.setTag(R.id.dataBinding, this);
        // descriptionBackground is the description TextView itself, not a separate background
        // view.
        this.descriptionBackground = descriptionText;
        // The lambda reads mViewModel at tap time, not when it is built, so a model set or
        // replaced later is the one submitted. With no model set, a tap does nothing.
        submitButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.submitForm();
        });
    }

    public static FormV2DetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FormV2DetailsFragmentBindingImpl(inflater.inflate(R.layout.form_v2_details_fragment, parent, attachToParent));
    }

    public FormV2DetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only stores the model and refreshes no views; the submit button uses it on its next tap.
     */
    public void setViewModel(FormV2DetailsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
