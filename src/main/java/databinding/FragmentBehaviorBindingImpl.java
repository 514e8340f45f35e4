/*
 * The constructor casts array slots 1 to 3 into the header, tabs and pager, clears the root's
 * plain tag, tags it with this binding and calls s(), which sets bit 4 and calls G(). setViewModel
 * stores the model and ORs in bit 2, keeping pending bits, before calling G(). g() clears the
 * flags, passes the class-name LiveData to K as slot 0 and writes its current value to the header.
 * E() sets bit 1 for a change reported on slot 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.arviola.R;
import com.branelor.pbis.behavior.BehaviorViewModel;
import com.google.android.material.tabs.TabLayout;

/** Shows the selected class's name in the header (observed, so a later value shows too); the screen sets up the tabs. */
public class FragmentBehaviorBindingImpl extends FragmentBehaviorBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public FragmentBehaviorBindingImpl(View view) {
        this(view, r_2.z(view, 4, null, sViewsWithIds));
    }

    private FragmentBehaviorBindingImpl(View view, Object[] objArr) {
        super(null, view, (TextView) objArr[1], (TabLayout) objArr[2], (ViewPager2) objArr[3]);
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        G();
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(BehaviorViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        G();
    }

    /** Field 0 is the class's name: a new value marks it for rebinding. */
    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        // fieldId is not checked, so every field reported on slot 0 counts as a change.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void g() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        LiveData<String> className = mViewModel == null ? null : mViewModel.getSelectedClassName();
        K(0, className);
        // With no view model or no value yet, the header's text is set to null and so cleared.
        header.setText(className == null ? null : className.getValue());
    }
}
