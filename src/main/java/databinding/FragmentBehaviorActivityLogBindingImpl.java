package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;

/** Finds the activity log tab's views; the tab fills them from the behavior view model. */
public class FragmentBehaviorActivityLogBindingImpl extends FragmentBehaviorActivityLogBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the reads in FragmentBehaviorActivityLogBinding's constructor.
        sViewsWithIds.put(R.id.activity_log_recycler, 1);
        sViewsWithIds.put(R.id.progress_loomer, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
        sViewsWithIds.put(R.id.rv_empty_state, 4);
        sViewsWithIds.put(R.id.scroll_view_inner, 5);
        sViewsWithIds.put(R.id.shimmer_student_overview, 6);
    }

    public FragmentBehaviorActivityLogBindingImpl(View view) {
        super(null, view, r_2.z(view, 7, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
