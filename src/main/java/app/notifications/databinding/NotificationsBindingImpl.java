/*
 * Wires the notifications screen's views from its root. Slots 1 to 3 of the view array become the
 * avatar, refresh layout and list. The root and those views lose their tags, and the binding
 * stores itself on the root under the dataBinding id. mDirtyFlags tracks pending work: s() sets it
 * to 1 and then calls G(), g() clears it, o() reports whether it is nonzero, and E() reports no
 * change for any field.
 */
package app.notifications.databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binds the notifications screen; its views are filled by the fragment, so a pass has nothing to set. */
public final class NotificationsBindingImpl extends NotificationsBinding {
    public long mDirtyFlags;

    public NotificationsBindingImpl(View view) {
        // Asks for four views; slot 0 is the root, whose tag is cleared.
        this(view, r_2.z(view, 4, null, null));
    }

    private NotificationsBindingImpl(View view, Object[] objArr) {
        super(null, view, (AvatarImageView) objArr[1], (SwipeRefreshLayout) objArr[2], (RecyclerView) objArr[3]);
        this.mDirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        this.notificationsAvatar.setTag(null);
        this.swipeRefresh.setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean o() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.r_2
    public final void s() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        G();
    }
}
