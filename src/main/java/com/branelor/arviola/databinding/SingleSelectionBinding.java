/*
 * Holds the views of a radio-button question row and fills the title and description from the
 * bound question. setQuestion adds no buttons to radioGroup and sets no error text, so those stay
 * as the caller leaves them.
 */
package com.branelor.arviola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a one-pick question shown as radio buttons. */
public class SingleSelectionBinding extends r_2 {
    public final TextView titleText;
    public final TextView descriptionText;
    public final RadioGroup radioGroup;
    public final TextView errorText;
    public final View container;
    public QuestionUI.SingleSelectionQuestion mQuestion;
    public long mDirtyFlags;

    /**
     * The views are found by id under the root, and a missing id leaves that field null. The tag
     * lets the binding be read back from the root view.
     */
    public SingleSelectionBinding(View root) {
        super(0, root, null);
        this.titleText = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.radioGroup = (RadioGroup) root.findViewById(R.id.radio_group);
        this.errorText = (TextView) root.findViewById(R.id.error_message);
        this.container = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static SingleSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SingleSelectionBinding(inflater.inflate(R.layout.form_question_single_select_item, parent, attachToParent));
    }

    public QuestionUI.SingleSelectionQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.SingleSelectionQuestion question) {
        this.mQuestion = question;
        titleText.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // An empty description is hidden with GONE so it takes no space, and any other text makes
        // it visible again. This matters when a reused row showed an empty description before.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
