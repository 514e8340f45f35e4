/*
 * Decides how a touch on a form view shares scrolling with its parents, with the behavior picked
 * by the screen value given at construction. Cases 0 to 4 return false, leaving the touch to the
 * view's own handling, and only change whether a parent may intercept. Any other value returns
 * true and consumes the touch.
 */
package app.forms.details;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.google.android.material.textfield.TextInputEditText;

import focus.FocusFlags;

import utils.ChatUtils;

public final class TouchInterceptListener implements View.OnTouchListener {
    public final int screen;

    public TouchInterceptListener(int screen)  {
        this.screen = screen;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        boolean onTouch;
        switch (this.screen) {
            case 0:
                int initialState = FormV2DetailsFragment.INITIAL_STATE;
                onTouch = false;
                // Lets the answer field's parent intercept again so the list can scroll; nothing
                // happens if v holds no such field or the field has no parent.
                View focusedEditText = (TextInputEditText) v.findViewById(R.id.et_answer_response);
                if (focusedEditText != null) {
                    ViewParent scrollView = focusedEditText.getParent();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case 1:
                int defaultIndex = TextAnswerViewHolder.DEFAULT_INDEX;
                // Cases 1 to 3 keep the parent from taking the gesture so the field itself can
                // scroll; v must be attached, since getParent() is not null-checked.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                onTouch = false;
                break;
            case 2:
                int numberViewType = NumberAnswerViewHolder.VIEW_TYPE;
                v.getParent().requestDisallowInterceptTouchEvent(true);
                onTouch = false;
                break;
            case 3:
                int viewType = TextAnswerViewHolder2.VIEW_TYPE;
                v.getParent().requestDisallowInterceptTouchEvent(true);
                onTouch = false;
                break;
            case 4:
                int focusRequest = FocusFlags.DEFAULT;
                onTouch = false;
                if (ChatUtils.shouldIntercept(v.hasFocus())) {
                    // Walk up to the enclosing RecyclerView
                    ViewParent nestedScrollView = v.getParent();
                    ViewParent scrollView = nestedScrollView;
                    // Requires a RecyclerView above v; without one, getParent() eventually returns
                    // null and the loop throws a NullPointerException.
                    while (!(nestedScrollView instanceof RecyclerView)) {
                        scrollView = scrollView.getParent();
                        nestedScrollView = scrollView;
                    }

                    scrollView.requestDisallowInterceptTouchEvent(true);
                    // 0xff masks off the pointer index, and action 1 is ACTION_UP, so on release
                    // the RecyclerView may intercept again.
                    if ((event.getAction() & 0xff) == 1) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                onTouch = true;
                break;
        }
        return onTouch;
    }
}
