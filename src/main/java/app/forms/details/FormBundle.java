package app.forms.details;

import com.branelor.media.forms_v2.details.models.QuestionUI;

/**
 * Holds a form context, a question holder and a scale question. All three are final and set only
 * here. As the slider's touch listener, letting go of the slider answers the question.
 */
public final class FormBundle implements com.google.android.material.slider.Slider.OnSliderTouchListener {
    public final FormQuestionAdapter form;
    public final QuestionViewHolder question;
    public final QuestionUI.ScaleQuestion responses;

    public FormBundle(FormQuestionAdapter form,QuestionViewHolder question, QuestionUI.ScaleQuestion responses) {
        this.form = form;
        this.question = question;
        this.responses = responses;
    }

    @Override
    public void onStartTrackingTouch(com.google.android.material.slider.Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(com.google.android.material.slider.Slider slider) {
        responses.setHasAnswer(true);
        question.getBinding().valueLabel.setVisibility(android.view.View.VISIBLE);
        question.getBinding().errorIcon.setVisibility(android.view.View.GONE);
        question.getBinding().card.setBackground(null);
    }
}
