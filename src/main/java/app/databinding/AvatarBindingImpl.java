/*
 * Builds an AvatarBinding from its root view, taking slot 0 of the object array as the
 * ConstraintLayout and slots 1 and 2 as the avatar and name views, the indices viewIdIndex gives
 * their ids. No field is observed, so the dirty flags only track one pending refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

import com.branelor.arviola.R;

public final class AvatarBindingImpl extends AvatarBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts with every bit set, so o reports pending work until g first runs.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.ivStudentAvatar, 1);
        viewIdIndex.put(R.id.tvStudentName, 2);
    }

    public AvatarBindingImpl(View root) {
        this(root, r_2.z(root, 3, null, viewIdIndex));
    }

    private AvatarBindingImpl(View root, Object[] os) {
        super(null, root, (ImageView) os[1], (TextView) os[2]);
        ((ConstraintLayout) os[0]).setTag(null);
        // Keeps this binding on the root under the R.id.dataBinding key, where getTag with that
        // key returns it.
        root.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public final void g() {
        synchronized (this) {
            // No bound values exist, so clearing the flags is all a refresh pass has to do.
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
        // Returns false for every field and id, since this layout observes nothing.
        return false;
    }
}
