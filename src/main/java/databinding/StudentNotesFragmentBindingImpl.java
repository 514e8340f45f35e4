package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;

/** Finds the notes tab's views; the tab fills them from the behavior view model. */
public class StudentNotesFragmentBindingImpl extends StudentNotesFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the reads in StudentNotesFragmentBinding's constructor.
        sViewsWithIds.put(R.id.mt_un_read_messages, 1);
        sViewsWithIds.put(R.id.notes_list, 2);
        sViewsWithIds.put(R.id.rv_empty_state, 3);
        sViewsWithIds.put(R.id.scrollview_inner, 4);
        sViewsWithIds.put(R.id.shimmer_student_overview, 5);
    }

    public StudentNotesFragmentBindingImpl(View view) {
        super(null, view, r_2.z(view, 6, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
