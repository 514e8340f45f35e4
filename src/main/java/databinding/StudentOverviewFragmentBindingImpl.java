/*
 * Gives the student overview layout's eight named views fixed slots, 1 to 8, in the array the base
 * binding is built from. It binds no data itself: it answers false for every field change.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;

/** Finds the overview tab's views; the tab fills them from the behavior view model. */
public class StudentOverviewFragmentBindingImpl extends StudentOverviewFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the reads in StudentOverviewFragmentBinding's constructor.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
        sViewsWithIds.put(R.id.rv_empty_state, 3);
        sViewsWithIds.put(R.id.scroll_view_inner, 4);
        sViewsWithIds.put(R.id.shimmer_student_overview, 5);
        sViewsWithIds.put(R.id.student_overview_list, 6);
        sViewsWithIds.put(R.id.txt_gpa, 7);
        sViewsWithIds.put(R.id.txt_student_name, 8);
    }

    public StudentOverviewFragmentBindingImpl(View view) {
        // The array has 9 slots so that index 8, the highest in sViewsWithIds, fits.
        super(null, view, r_2.z(view, 9, null, sViewsWithIds));
        view.setTag(null);
        // Tagging the root with this binding under R.id.dataBinding is what lets the view be
        // traced back to it.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
