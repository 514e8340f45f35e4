package app.forms.details;

import questions.ScaleQuestion;

/**
 * Holds a form context, a question holder and a scale question. All three are final and set only
 * here.
 */
public final class FormBundle {
    public final QuestionContext form;
    public final QuestionViewHolder question;
    public final ScaleQuestion responses;

    public FormBundle(QuestionContext form,QuestionViewHolder question, ScaleQuestion responses) {
        this.form = form;
        this.question = question;
        this.responses = responses;
    }
}
