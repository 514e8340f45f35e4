/*
 * Holds the take-an-assessment screen's toolbar, question list, message and submit button as final
 * fields. sViewsWithIds gives each view's id a slot from 1 to 4 in the five-slot array from r_2.z.
 * The private constructor casts each slot to its widget type, so callers need only the root view.
 */
package assessments;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.google.android.material.appbar.MaterialToolbar;

/** The binding of the take-an-assessment screen (submit_assessment_fragment): its views, which the screen fills. */
public class SubmitAssessmentFragmentBinding extends r_2 {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.questions, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
    }

    public final MaterialToolbar toolbar;
    public final LinearLayout questions;
    public final TextView tvMessage;
    public final Button btnSubmit;

    public SubmitAssessmentFragmentBinding(View view) {
        this(view, r_2.z(view, 5, null, sViewsWithIds));
    }

    private SubmitAssessmentFragmentBinding(View view, Object[] views) {
        super(0, view, null);
        // If the layout holds a different widget under one of these ids, the cast throws
        // ClassCastException while the binding is built.
        this.toolbar = (MaterialToolbar) views[1];
        this.questions = (LinearLayout) views[2];
        this.tvMessage = (TextView) views[3];
        this.btnSubmit = (Button) views[4];
        // The root's plain tag is cleared, and the binding is kept under R.id.dataBinding.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    /**
     * Answers false for every field id.
     */
    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
