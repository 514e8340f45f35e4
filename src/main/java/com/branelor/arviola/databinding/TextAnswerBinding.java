/*
 * Binds a typed-answer row: setQuestion fills the title and description, picks the keyboard from
 * the question's kind and shows the stored answer. A text watcher added in the constructor copies
 * every edit into the bound question. Both directions meet in the one edit field, so the order of
 * steps inside setQuestion decides which question a programmatic text change is written to.
 * Several public fields are second names for the same few views.
 */
package com.branelor.arviola.databinding;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of a typed-answer row (text, e-mail, phone); the answer typed is written into the bound question. */
public class TextAnswerBinding extends r_2 {
    public final TextView titleText;
    public final TextView questionTitle;
    public final TextView descriptionText;
    public final TextInputLayout inputLayout;
    public final TextInputLayout answerLayout;
    public final TextInputLayout answerInputLayout;
    public final TextInputEditText answerEditText;
    public final TextInputEditText answerInput;
    public final TextInputEditText editText;
    public final TextInputEditText etAnswerResponse;
    public final TextView errorMessage;
    public final TextView validationMessage;
    public final View container;
    public final View answerContainer;
    public final View questionContainer;
    public QuestionUI.TypedQuestion mQuestion;
    public long mDirtyFlags;

    public TextAnswerBinding(View root) {
        super(0, root, null);
        // Each alias below is the same object as the view found just before it, so setting text or
        // errors through any of them changes one view.
        this.titleText = (TextView) root.findViewById(R.id.question_title);
        this.questionTitle = titleText;
        this.descriptionText = (TextView) root.findViewById(R.id.question_description);
        this.inputLayout = (TextInputLayout) root.findViewById(R.id.answer_input_layout);
        this.answerLayout = inputLayout;
        this.answerInputLayout = inputLayout;
        this.answerEditText = (TextInputEditText) root.findViewById(R.id.et_answer_response);
        this.answerInput = answerEditText;
        this.editText = answerEditText;
        this.etAnswerResponse = answerEditText;
        this.errorMessage = (TextView) root.findViewById(R.id.error_message);
        this.validationMessage = errorMessage;
        this.container = (View) root;
        this.answerContainer = container;
        this.questionContainer = container;
        root.setTag(R.id.dataBinding, this);
        // The watcher stays for the life of the binding and fires on every change, including
        // setText calls made here. Before the first setQuestion, mQuestion is null and edits are
        // dropped.
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (mQuestion != null) mQuestion.setAnswer(s.toString());
            }
        });
    }

    public static TextAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new TextAnswerBinding(inflater.inflate(R.layout.form_question_text_item, parent, attachToParent));
    }

    public QuestionUI.TypedQuestion getQuestion() {
        return mQuestion;
    }

    /**
     * Shows {@code question} in the row. The question is bound only once the input type is set: a
     * change between one and several lines sets the field's text again, and the watcher would write
     * what the field showed before (empty in a new view) into the question's answer.
     */
    public void setQuestion(QuestionUI.TypedQuestion question) {
        titleText.setText(question.getTitle());
        descriptionText.setText(question.getDescription());
        descriptionText.setVisibility(question.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // An EmailQuestion gets the e-mail address variation and a PhoneNumberQuestion the phone
        // keypad; any other typed question gets multi-line text.
        editText.setInputType(question instanceof QuestionUI.EmailQuestion ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : question instanceof QuestionUI.PhoneNumberQuestion ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.mQuestion = question;
        // mQuestion already points at the new question, so the watcher's write from setText lands
        // on it and not on the question the row showed before. When the field already holds the
        // answer, for example "abc" both shown and stored, setText is skipped and nothing is
        // written back.
        if (!editText.getText().toString().equals(question.getAnswer())) editText.setText(question.getAnswer());
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
