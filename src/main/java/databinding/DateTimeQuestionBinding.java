/*
 * Finds a date-and-time question's views by id in the inflated root and registers the binding on
 * the root under R.id.dataBinding. setQuestion writes the title, description, date and time
 * straight into the views without dirty tracking, and E observes nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a date-and-time question. */
public class DateTimeQuestionBinding extends r_2 {
    public final TextView titleLabel;
    public final TextView descriptionText;
    public final TextInputLayout dateInputLayout;
    public final TextView dateInput;
    public final TextInputLayout timeInputLayout;
    public final TextInputLayout timeLayout;
    public final TextView timeInput;
    public final TextView timeField;
    public final TextView requiredLabel;
    public final View container;
    public QuestionUI.DateTimeQuestion mQuestion;
    public long mDirtyFlags;

    public DateTimeQuestionBinding(View root) {
        super(0, root, null);
        this.titleLabel = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.dateInputLayout = (TextInputLayout) root.findViewById(R.id.date_input_layout);
        this.dateInput = (TextView) root.findViewById(R.id.date_input);
        this.timeInputLayout = (TextInputLayout) root.findViewById(R.id.time_input_layout);
        // timeLayout and timeField are second names for the same objects as timeInputLayout and
        // timeInput, so either pair reaches the same view.
        this.timeLayout = timeInputLayout;
        this.timeInput = (TextView) root.findViewById(R.id.time_input);
        this.timeField = timeInput;
        // requiredLabel refers to the view with id error_message.
        this.requiredLabel = (TextView) root.findViewById(R.id.error_message);
        this.container = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static DateTimeQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed through, so with true the inflated root is added to parent.
        return new DateTimeQuestionBinding(inflater.inflate(R.layout.form_question_date_time_item, parent, attachToParent));
    }

    public QuestionUI.DateTimeQuestion getQuestion() {
        return mQuestion;
    }

    /**
     * The question and its description must be non-null. An empty description is hidden with GONE,
     * and the date and time are written exactly as the question returns them. Every call
     * overwrites all four texts, so the views match the last question that was set.
     */
    public void setQuestion(QuestionUI.DateTimeQuestion question) {
        this.mQuestion = question;
        titleLabel.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        dateInput.setText(question.getDate());
        timeInput.setText(question.getTime());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
