/*
 * Builds the class information binding from a root view by asking r_2.z for an 11-slot array laid
 * out by sViewsWithIds, and ties the binding to the root through its dataBinding tag. It observes
 * nothing, since E returns false for every call.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;

/** Finds the class information screen's views; the screen fills them from its view model. */
public class ClassInfoFragmentBindingImpl extends ClassInfoFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the reads in ClassInfoFragmentBinding's constructor.
        sViewsWithIds.put(R.id.btn_retry, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.error_group, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.tv_error, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_room, 8);
        sViewsWithIds.put(R.id.tv_schedule, 9);
        sViewsWithIds.put(R.id.tv_teachers, 10);
    }

    public ClassInfoFragmentBindingImpl(View view) {
        super(null, view, r_2.z(view, 11, null, sViewsWithIds));
        // Clears the root's plain tag before storing this binding under the keyed R.id.dataBinding
        // tag; the two tags are separate.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
