/*
 * Builds a TitleBinding over a ConstraintLayout root, reading the title TextView from slot 1, the
 * index viewIdIndex gives R.id.itemTitle. Nothing is observed, so the dirty flags only track one
 * pending refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

import com.branelor.arviola.R;

public final class TitleBindingImpl extends TitleBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Every bit is set at the start, so o reports true until the first g.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.itemTitle, 1);
    }

    public TitleBindingImpl(View root) {
        this(root, r_2.z(root, 2, null, viewIdIndex));
    }

    private TitleBindingImpl(View root, Object[] os) {
        super(null, root, (TextView) os[1]);
        ((ConstraintLayout) os[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets flag 1 and calls G, so a refresh is pending from construction on.
        s();
    }

    @Override
    public final void g() {
        synchronized (this) {
            // Clearing the flags is the whole refresh, since no values are bound.
            this.dirtyFlags = 0;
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
            this.dirtyFlags = 1;
        }
        G();
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object object) {
        // Always false, since no observable field exists here.
        return false;
    }
}
