/*
 * Builds the classwork list binding from an inflated root. sViewsWithIds gives each named view an
 * index, the array that r_2.z returns is read at those indices, and each slot is cast to the
 * matching view field of the base class. The root is then tagged with this binding, and the view
 * model is kept without any rebind.
 */
package classworkbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.arviola.R;
import com.branelor.classwork.ui.ClassworkListViewModel;
import com.google.android.material.tabs.TabLayout;

/** Finds the classwork list's views; the screen itself fills them from its view model. */
public class FragmentClassworkListBindingImpl extends FragmentClassworkListBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indices 1 to 4 must match the objArr casts in the private constructor, or a slot is cast
        // to the wrong view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.rv_classwork, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.swipe_refresh, 4);
    }

    public FragmentClassworkListBindingImpl(View view) {
        this(view, r_2.z(view, 5, null, sViewsWithIds));
    }

    private FragmentClassworkListBindingImpl(View view, Object[] objArr) {
        super(null, view, (ProgressBar) objArr[1], (RecyclerView) objArr[2], (TabLayout) objArr[3],
                (SwipeRefreshLayout) objArr[4]);
        // Clears the root's plain tag, then stores this binding under the R.id.dataBinding key so
        // it can be read back from the view.
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setViewModel(ClassworkListViewModel viewModel) {
        // Only stores the field; it neither notifies observers nor asks for a rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
