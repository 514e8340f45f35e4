/*
 * Holds the views of a one-pick question row, each looked up by id once from the inflated root,
 * and fills the title and description from the question passed to setQuestion. inflate builds the
 * row from its layout and wraps it. The constructor tags the root with the binding so the binding
 * can be found again from the view. E always returns false.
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

/** Views of a one-pick question whose options open under its field. */
public class ChoiceQuestionBinding extends r_2 {
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextInputLayout inputLayout;
    public final TextView selectedText;
    public final TextView selectedAnswer;
    public final RadioGroup radioGroup;
    public final TextView errorText;
    public final View container;
    public QuestionUI.SingleOptionQuestion mQuestion;
    public long mDirtyFlags;

    public ChoiceQuestionBinding(View root) {
        super(0, root, null);
        this.titleText = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.inputLayout = (TextInputLayout) root.findViewById(R.id.answer_input_layout);
        this.selectedText = (TextView) root.findViewById(R.id.selected_text);
        // selectedAnswer is not a second view: it points at the same TextView as selectedText, so
        // text set through either shows in one place.
        this.selectedAnswer = selectedText;
        this.radioGroup = (RadioGroup) root.findViewById(R.id.radio_group);
        this.errorText = (TextView) root.findViewById(R.id.error_message);
        this.container = (View) root;
        // Code that holds only the root view can get this binding back from the R.id.dataBinding
        // tag.
        root.setTag(R.id.dataBinding, this);
    }

    public static ChoiceQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ChoiceQuestionBinding(inflater.inflate(R.layout.form_question_single_option_item, parent, attachToParent));
    }

    public QuestionUI.SingleOptionQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.SingleOptionQuestion question) {
        this.mQuestion = question;
        // A null question fails here on getTitle, and a null description fails on isEmpty two
        // lines down.
        titleText.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // An empty description is set to GONE, so it takes no space in the row.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
