/*
 * Builds the binding of the graded-assessment layout from its root view. sViewsWithIds puts the
 * recycler view in slot 1 and the toolbar in slot 2 of the three-slot array from r_2.z, and the
 * private constructor casts those slots into the base binding.
 */
package assessments;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.google.android.material.appbar.MaterialToolbar;

/** Finds the graded-assessment screen's views; the screen fills them from its view model. */
public class GradedAssessmentBindingImpl extends GradedAssessmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public GradedAssessmentBindingImpl(View view) {
        this(view, r_2.z(view, 3, null, sViewsWithIds));
    }

    private GradedAssessmentBindingImpl(View view, Object[] views) {
        super(null, view, (RecyclerView) views[1], (MaterialToolbar) views[2]);
        // The root's plain tag is cleared, then this binding is stored under R.id.dataBinding.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
