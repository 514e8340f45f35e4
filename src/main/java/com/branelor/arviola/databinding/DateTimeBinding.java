/*
 * Holds the views of a date-time question row, looked up once from the inflated root. setQuestion
 * fills the title, description and time text from the bound question. The error text and input
 * layout are left for callers to set.
 */
package com.branelor.arviola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a time question. */
public class DateTimeBinding extends r_2 {
    public final TextView labelText;
    public final TextView descriptionText;
    public final TextInputLayout inputLayout;
    public final TextView dateTimeInput;
    public final TextView errorText;
    public final View container;
    public QuestionUI.DateTimeQuestion mQuestion;
    public long mDirtyFlags;

    /**
     * Each lookup gives null when the inflated layout has no view with that id. The tag lets the
     * binding be read back from the root view.
     */
    public DateTimeBinding(View root) {
        super(0, root, null);
        this.labelText = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.inputLayout = (TextInputLayout) root.findViewById(R.id.time_input_layout);
        this.dateTimeInput = (TextView) root.findViewById(R.id.time_input);
        this.errorText = (TextView) root.findViewById(R.id.error_message);
        this.container = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static DateTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DateTimeBinding(inflater.inflate(R.layout.form_question_time_item, parent, attachToParent));
    }

    public QuestionUI.DateTimeQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.DateTimeQuestion question) {
        this.mQuestion = question;
        labelText.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // GONE rather than INVISIBLE, so an empty description takes no space in the row.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // Shows the question's time as given; nothing here formats it.
        dateTimeInput.setText(question.getTime());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
