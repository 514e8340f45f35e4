/*
 * Binds one e-signature question row without any observe-and-rebind step. The constructor finds
 * each view by id once and tags the root with this binding, and setQuestion writes the question
 * straight into the views on the calling thread. inflate builds the row from
 * form_question_esignature_item and passes the parent and attach flag through unchanged.
 * setQuestion writes only the title, description and typed answer; the sign button, status text
 * and signature layout are looked up here and left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of an e-signature question: the sign button, then the name typed as signature. */
public class ESignatureQuestionBinding extends r_2 {
    public final TextView titleLabel;
    public final TextView descriptionText;
    public final Button signButton;
    public final TextView statusText;
    public final TextInputLayout signatureLayout;
    public final TextInputEditText etAnswerResponse;
    public final TextView requiredLabel;
    public final View container;
    public QuestionUI.ESignatureQuestion mQuestion;
    public long mDirtyFlags;

    public ESignatureQuestionBinding(View root) {
        // No observed slots: every update comes through setQuestion.
        super(0, root, null);
        this.titleLabel = (TextView) root.findViewById(R.id.question_title);
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.signButton = (Button) root.findViewById(R.id.sign_button);
        this.statusText = (TextView) root.findViewById(R.id.status_text);
        this.signatureLayout = (TextInputLayout) root.findViewById(R.id.signature_layout);
        this.etAnswerResponse = (TextInputEditText) root.findViewById(R.id.et_answer_response);
        // The field named requiredLabel holds the view with id error_message.
        this.requiredLabel = (TextView) root.findViewById(R.id.error_message);
        this.container = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static ESignatureQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ESignatureQuestionBinding(inflater.inflate(R.layout.form_question_esignature_item, parent, attachToParent));
    }

    public QuestionUI.ESignatureQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.ESignatureQuestion question) {
        this.mQuestion = question;
        titleLabel.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        // An empty description hides its view so the row has no blank gap; any other text shows
        // it.
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // Rewriting equal text would fire the field's text watchers again and move the cursor, so
        // the answer is written only when it differs from what the field already holds.
        if (!etAnswerResponse.getText().toString().equals(question.getAnswer())) etAnswerResponse.setText(question.getAnswer());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Always false: no fields are observed.
        return false;
    }
}
