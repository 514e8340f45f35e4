/*
 * Shows the question box and send button only while expanded. setExpanded stores the flag and
 * calls s(), which sets mDirtyFlags to 1 and calls G(); g() clears the flags and sets both views'
 * visibility from mExpanded. Nothing here changes the header or expand icon, and E() accepts no
 * field change.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;

/** Shows the question box and its send button only while the card is expanded. */
public class HaveQuestionViewBindingImpl extends HaveQuestionViewBinding {
    /**
     * Maps each view id to the array index the private constructor casts, so changing an index
     * means changing the matching cast.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_header, 1);
        sViewsWithIds.put(R.id.iv_expand, 2);
        sViewsWithIds.put(R.id.et_question_text, 3);
        sViewsWithIds.put(R.id.btn_send, 4);
    }

    public long mDirtyFlags;

    public HaveQuestionViewBindingImpl(View view) {
        this(view, r_2.z(view, 5, null, sViewsWithIds));
    }

    private HaveQuestionViewBindingImpl(View view, Object[] bindings) {
        super(null, view, (TextView) bindings[1], (ImageView) bindings[2], (EditText) bindings[3], (Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // The binding is kept under the keyed tag R.id.dataBinding, which is separate from the
        // plain tag cleared just above.
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        G();
    }

    @Override
    public boolean o() {
        synchronized (this) {
            // True while any bit set by s() remains, until g() clears it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        s();
    }

    @Override
    public void setCharacterCount(int characterCount) {
        this.mCharacterCount = characterCount;
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With mExpanded at its default false, both views become GONE and take no layout space.
        int visibility = mExpanded ? View.VISIBLE : View.GONE;
        etQuestionText.setVisibility(visibility);
        btnSend.setVisibility(visibility);
    }
}
