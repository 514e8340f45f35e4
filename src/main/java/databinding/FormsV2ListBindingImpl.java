/*
 * Shows or hides the forms list's empty-state text according to the view model's form count. The
 * constructor casts slot 1 to the empty text and slots 2 and 3 to the toolbar and list, clears
 * tags, tags the root with this binding and calls s(). setViewModel stores the model and ORs in
 * its bit before calling G(), so bits already pending are kept. g() clears the flags, passes the
 * count LiveData to K as slot 0 and sets the text's visibility from its current value. E() accepts
 * only slot 0 with field 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Shows the forms list's "no forms" line while the view model's last load found none. */
public class FormsV2ListBindingImpl extends FormsV2ListBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // There is no entry for slot 1: the empty-state text is read from bindings[1] without an
        // id listed here.
        sViewsWithIds.put(R.id.forms_toolbar, 2);
        sViewsWithIds.put(R.id.forms_recycler, 3);
    }

    private final TextView empty;
    // Dirty bits: 0x1 forms count, 0x2 view model, 0x4 set by s()
    public long mDirtyFlags;

    public FormsV2ListBindingImpl(View view) {
        this(view, r_2.z(view, 4, null, sViewsWithIds));
    }

    private FormsV2ListBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        empty = (TextView) bindings[1];
        empty.setTag(null);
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
    public void setViewModel(FormsV2ListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        G();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        FormsV2ListViewModel viewModel = mViewModel;
        LiveData<Integer> count = viewModel != null ? viewModel.getFormsState().getFormsCountLiveData() : null;
        K(0, count);
        Integer value = count != null ? count.getValue() : null;
        // Example: a count of 0 shows the text and 3 hides it; a null value, or no view model,
        // hides it too. The null check comes first, so the Integer is never unboxed while null.
        empty.setVisibility(value != null && value == 0 ? View.VISIBLE : View.GONE);
    }
}
