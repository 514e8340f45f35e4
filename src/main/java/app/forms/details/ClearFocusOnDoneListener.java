/*
 * Clears the focus of an answer's edit text when the keyboard's done action fires or the back key
 * is released. The screen value, fixed at construction, decides which holder type owner is cast
 * to: 0 means a TextAnswerViewHolder, 1 a NumberAnswerViewHolder, and any other value a
 * TextAnswerViewHolder2.
 */
package app.forms.details;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ClearFocusOnDoneListener implements TextView.OnEditorActionListener {
    public final int screen;
    public final BaseQuestionViewHolder owner;

    public ClearFocusOnDoneListener(BaseQuestionViewHolder owner, int screen) {
        this.screen = screen;
        this.owner = owner;
    }

    // Clears focus on IME "done" (6) or when the back key (4) is released
    @Override public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // false is returned for any other action, so the event is not consumed and the view's
        // default handling runs.
        boolean actionId$iv = false;
        // screen must match owner's real type, or the cast throws a ClassCastException.
        switch (screen) {
            case 0:
                if (actionId == 6) {
                    ((TextAnswerViewHolder) this.owner).binding.editText.clearFocus();
                } else {
                    // event may be null, so it is checked before getKeyCode(); a getAction() value
                    // of 1 is ACTION_UP.
                    if ((event != null && event.getKeyCode() == 4 ? 1 : 0) != 0 && event.getAction() == 1) {
                        ((TextAnswerViewHolder) this.owner).binding.editText.clearFocus();
                    } else {
                        return actionId$iv;
                    }
                }
                // Returning true marks the action as handled.
                return true;
            case 1:
                if (actionId == 6) {
                    ((NumberAnswerViewHolder) this.owner).binding.editText.clearFocus();
                } else {
                    if ((event != null && event.getKeyCode() == 4 ? 1 : 0) != 0 && event.getAction() == 1) {
                        ((NumberAnswerViewHolder) this.owner).binding.editText.clearFocus();
                    } else {
                        return actionId$iv;
                    }
                }
                return true;
            default:
                if (actionId == 6) {
                    ((TextAnswerViewHolder2) this.owner).binding.editText.clearFocus();
                } else {
                    if ((event != null && event.getKeyCode() == 4 ? 1 : 0) != 0 && event.getAction() == 1) {
                        ((TextAnswerViewHolder2) this.owner).binding.editText.clearFocus();
                    } else {
                        return actionId$iv;
                    }
                }
                return true;
        }
    }
}
