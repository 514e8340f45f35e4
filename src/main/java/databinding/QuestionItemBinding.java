/*
 * Holds a scale question's views: title, description, slider, value labels and error icon. The
 * constructor looks each up under the root and tags the root with the binding; inflate builds one
 * from form_question_scale_option_item. setQuestion only stores the question, so nothing in this
 * class writes to the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a scale question: its slider and the labels around it. */
public class QuestionItemBinding extends r_2 {
    public final TextView titleLabel;
    public final TextView title;
    public final TextView description;
    public final Slider slider;
    public final TextView valueLabel;
    public final TextView valueFrom;
    public final TextView valueTo;
    public final ImageView errorIcon;
    public final View card;
    public QuestionUI.ScaleQuestion mQuestion;
    public long mDirtyFlags;

    public QuestionItemBinding(View root) {
        super(0, root, null);
        this.titleLabel = (TextView) root.findViewById(R.id.question_title);
        // title and titleLabel are the same question_title view, so changing one changes what the
        // other shows.
        this.title = titleLabel;
        this.description = (TextView) root.findViewById(R.id.question_description);
        this.slider = (Slider) root.findViewById(R.id.slider);
        this.valueLabel = (TextView) root.findViewById(R.id.value_label);
        this.valueFrom = (TextView) root.findViewById(R.id.value_from);
        this.valueTo = (TextView) root.findViewById(R.id.value_to);
        this.errorIcon = (ImageView) root.findViewById(R.id.error_icon);
        // The root itself is the question's card.
        this.card = (View) root;
        root.setTag(R.id.dataBinding, this);
    }

    public static QuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns parent, so card is then the parent and the
        // lookups search its whole tree.
        return new QuestionItemBinding(inflater.inflate(R.layout.form_question_scale_option_item, parent, attachToParent));
    }

    public QuestionUI.ScaleQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionUI.ScaleQuestion question) {
        // No view changes here; the slider and labels keep whatever they held.
        this.mQuestion = question;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
