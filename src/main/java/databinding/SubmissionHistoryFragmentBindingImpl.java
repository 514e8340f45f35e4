/*
 * Keeps a bit set of pending work. s() and setViewModel set bits and then call G(), and E sets a
 * bit when field 0 changes. o() tells whether any bit is set, and g() clears them all and rewrites
 * the due date text from the view model.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.submit_assignment.SubmissionHistoryViewModel;
import com.branelor.arviola.R;

/** Shows the view model's due date (observed, so a later value shows too); the screen fills the list. */
public class SubmissionHistoryFragmentBindingImpl extends SubmissionHistoryFragmentBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is a due-date change, bit 2 a new view model and bit 4 the initial state; it is only
     * touched under this binding's lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_submission_history, 1);
        sViewsWithIds.put(R.id.tv_due_date, 2);
    }

    public SubmissionHistoryFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 3, null, sViewsWithIds));
    }

    private SubmissionHistoryFragmentBindingImpl(View view, Object[] objArr) {
        super(null, view, (RecyclerView) objArr[1], (TextView) objArr[2]);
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
    public void setViewModel(SubmissionHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        G();
    }

    /** Field 0 is the due date: a new value marks it for rebinding. */
    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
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
            // Flags are cleared before the read, so a change that arrives during the bind sets a
            // bit again instead of being lost.
            mDirtyFlags = 0L;
        }
        LiveData<String> dueDate = mViewModel == null ? null : mViewModel.getDueDate();
        K(0, dueDate);
        String value = dueDate == null ? null : dueDate.getValue();
        // For a due date value such as "Mar 3", the text is the classwork_due_date string with it
        // filled in; with no model or no value, the text is cleared.
        tvDueDate.setText(value == null ? null : tvDueDate.getResources().getString(R.string.classwork_due_date, value));
    }
}
