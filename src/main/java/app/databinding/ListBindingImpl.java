/*
 * Builds a ListBinding over a NestedScrollView root whose header, title and list ids are indexed 1
 * to 3 in viewIdIndex, keeping only the RecyclerView in slot 3. Nothing is observed, so the dirty
 * flags only track whether a refresh is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;

public final class ListBindingImpl extends ListBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * All bits set at the start, so o reports true until g clears them.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.header_layout, 1);
        viewIdIndex.put(R.id.tv_title, 2);
        viewIdIndex.put(R.id.rv_list, 3);
    }

    public ListBindingImpl(View root) {
        this(root, r_2.z(root, 4, null, viewIdIndex));
    }

    private ListBindingImpl(View root, Object[] os) {
        super(null, root, (RecyclerView) os[3]);
        ((NestedScrollView) os[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where getTag with that key
        // returns it.
        root.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public final void g() {
        synchronized (this) {
            // With no bound values, resetting the flags completes the refresh.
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
        // Every field change is ignored because this layout binds no data.
        return false;
    }
}
