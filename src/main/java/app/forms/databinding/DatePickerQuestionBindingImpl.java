package app.forms.databinding;

import android.view.View;

/** Writes the bound question into the views of form_question_date_item when a rebind runs. */
public class DatePickerQuestionBindingImpl extends DatePickerQuestionBinding {
    public DatePickerQuestionBindingImpl(View root) {
        super(root);
    }

    /** Rebinds on the next frame; public, as the rows that set the bound value directly call it. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    /** Whether the question set by the row still waits to be written into it. */
    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (mQuestion != null) {
            setQuestion(mQuestion);
        }
    }
}
