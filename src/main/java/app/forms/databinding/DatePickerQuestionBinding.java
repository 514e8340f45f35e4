/*
 * Holds the views of a date question row, found by id in the inflated layout, and writes a
 * date-time question into them. inflate builds the concrete DatePickerQuestionBindingImpl, and
 * setQuestion keeps the question in mQuestion and fills the title, description and date at once.
 * The subclass clears mDirtyFlags and repeats setQuestion with the kept question when it rebinds.
 */
package app.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a date question. */
public abstract class DatePickerQuestionBinding extends r_2 {
    public final TextView titleLabel;
    public final TextView descriptionText;
    public final TextInputLayout answerLayout;
    public final TextView answerField;
    public final TextView errorLabel;
    public final View questionContainer;
    public QuestionUI.DateTimeQuestion mQuestion;
    public long mDirtyFlags;

    public DatePickerQuestionBinding(View root) {
        super(0, root, null);
        this.titleLabel = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.answerLayout = (TextInputLayout) root.findViewById(R.id.date_input_layout);
        this.answerField = (TextView) root.findViewById(R.id.date_input);
        this.errorLabel = (TextView) root.findViewById(R.id.error_message);
        this.questionContainer = (View) root;
        // Tagging the root with this binding under R.id.dataBinding lets code holding only the
        // view get back to it.
        root.setTag(R.id.dataBinding, this);
    }

    public static DatePickerQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DatePickerQuestionBindingImpl(inflater.inflate(R.layout.form_question_date_item, parent, attachToParent));
    }

    public QuestionUI.DateTimeQuestion getQuestion() {
        return mQuestion;
    }

    /**
     * The question and its description must not be null, since both are dereferenced straight
     * away.
     */
    public void setQuestion(QuestionUI.DateTimeQuestion question) {
        this.mQuestion = question;
        titleLabel.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // An empty description such as "" is set to GONE, so it takes no space in the row.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        answerField.setText(question.getDate());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
