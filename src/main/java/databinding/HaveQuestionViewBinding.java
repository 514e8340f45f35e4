/*
 * Declares the question card's views and the two values its implementation reads, the expanded
 * flag and the character count; the implementation decides what the views show.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

/** Views of have_question_view: the header and its expand icon, the question box and the send button. */
public abstract class HaveQuestionViewBinding extends r_2 {
    public boolean mExpanded;
    public int mCharacterCount;
    public final TextView tvHeader;
    public final ImageView ivExpand;
    public final EditText etQuestionText;
    public final Button btnSend;

    /**
     * The four views arrive already cast by the implementation, in header, icon, question box,
     * send button order.
     */
    public HaveQuestionViewBinding(Object _bindingComponent, View _root, TextView tvHeader, ImageView ivExpand,
            EditText etQuestionText, Button btnSend) {
        super(0, _root, _bindingComponent);
        this.tvHeader = tvHeader;
        this.ivExpand = ivExpand;
        this.etQuestionText = etQuestionText;
        this.btnSend = btnSend;
    }

    /**
     * The implementation stores the flag and then calls s().
     */
    public abstract void setExpanded(boolean expanded);

    public abstract void setCharacterCount(int characterCount);
}
