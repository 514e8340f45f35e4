/*
 * Keeps the class sheet's views in step with three observed sources. E routes a change for local
 * field 0, 1 or 2 to dirty bit 1, 2 or 4. g takes and clears the pending bits under the lock, then
 * updates only the views whose mask overlaps them. s sets bit 16, which every mask includes,
 * before calling G.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.gms.internal.measurement.l3_2;


public final class ClassesBindingImpl extends ClassesBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts as -1, so every mask in g matches on the first pass.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.tv_classes_title, 4);
    }

    public ClassesBindingImpl(View root) {
        this(root, r_2.z(root, 5, null, viewIdIndex));
    }

    private ClassesBindingImpl(View root, Object[] os) {
        super(null, root, (ConstraintLayout) os[0], (WaitProgress) os[3], (RecyclerView) os[2], (TextView) os[1]);
        this.layout.setTag(null);
        this.progress.setTag(null);
        this.list.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        s();
    }

    public final boolean E(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                LiveData questionContext = (LiveData) object;
                // Only field id 0 counts as a change; any other id leaves the flags alone and
                // returns false.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            case 1:
                LiveData adapterSource = (LiveData) object;
                // A change to the second source sets bit 2, which masks 26 and 31 test in g.
                return onChangeAdapter(fieldId);
            case 2:
                kotlinx.coroutines.flow.Flow flow = (kotlinx.coroutines.flow.Flow) object;
                // A change to the third source sets bit 4, which masks 28 and 31 test in g.
                return onChangeStatus(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeStatus(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeAdapter(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void g() {
        long flags;
        // Copying and clearing in one locked step means a change flagged during the view updates
        // below stays set for the next pass and is not lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Stays false unless a bit in mask 25 (16, 8 or 1) is pending, then goes to the list as
        // true.
        boolean z10 = false;
        String str = null;
        if ((31 & flags) != 0) {
            if ((flags & 25) != 0) {
                K(0, null);
                z10 = true;
            }
            // Mask 26 is bits 16, 8 and 2; after onChangeAdapter alone, flags is 2, so only this
            // branch runs and the 25 and 28 branches are skipped.
            if ((flags & 26) != 0) {
                K(1, null);
                if ((flags & 26) != 0) {
                    flags |= 32;
                }
                // The text comes from the title view's own resources, so it follows that view's
                // configuration.
                str = this.title.getResources().getString(R.string.no_active_classes);
            }
            if ((flags & 28) != 0) {
                l3_2.F(this, 2, null);
            }
        }
        if ((28 & flags) != 0) {
            l3_2.r(this.progress, null);
        }
        // Runs exactly when the 25 branch above set z10, so the list always receives true here.
        if ((25 & flags) != 0) {
            l3_2.r(this.list, z10);
            l3_2.r(this.title, Boolean.FALSE);
        }
        if ((26 & flags) != 0) {
            com.bumptech.glide.c_2.T0(this.title, str);
        }
    }

    @Override
    public final boolean o() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void s() {
        synchronized (this) {
            // Bit 16 lies in masks 25, 26, 28 and 31, so the next g updates every view.
            this.dirtyFlags = 16;
        }
        G();
    }
}
