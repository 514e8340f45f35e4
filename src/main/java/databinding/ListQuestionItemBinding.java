/*
 * Holds a multiple-selection question's views and fills its title and description. The constructor
 * finds each view under the root and tags the root with the binding; inflate builds one from
 * form_question_multiple_select_item. setQuestion writes to the views directly, not through dirty
 * flags, and E() accepts no field change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a several-picks question shown as check boxes. */
public class ListQuestionItemBinding extends r_2 {
    public final TextView questionTitle;
    public final TextView descriptionText;
    public final RecyclerView options;
    public final TextView errorMessage;
    public final View questionContainer;
    public QuestionUI.MultipleSelectionQuestion mQuestion;
    public long mDirtyFlags;

    public ListQuestionItemBinding(View root) {
        super(0, root, null);
        this.questionTitle = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.options = (RecyclerView) root.findViewById(R.id.options_list);
        this.errorMessage = (TextView) root.findViewById(R.id.error_message);
        // The root itself serves as the question's container.
        this.questionContainer = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static ListQuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns parent, so root and questionContainer are
        // then the parent.
        return new ListQuestionItemBinding(inflater.inflate(R.layout.form_question_multiple_select_item, parent, attachToParent));
    }

    public QuestionUI.MultipleSelectionQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.MultipleSelectionQuestion question) {
        this.mQuestion = question;
        // The question and its description must be non-null, since both are dereferenced here.
        questionTitle.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // A description of "" is still set but the view goes GONE; any other text makes it
        // VISIBLE.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
