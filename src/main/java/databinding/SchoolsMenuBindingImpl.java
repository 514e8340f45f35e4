package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.main.menu.schools.SchoolsMenuViewModel;

/**
 * Binds the schools menu: the title, and the switch button's text, which offers the user's own
 * schools while all are shown and all schools while the user's are shown.
 */
public final class SchoolsMenuBindingImpl extends FragmentSchoolsMenuBinding {
    /** Bit 1 means the selection changed, bit 0x20 the view model, bit 2 a full rebind. */
    public long mDirtyFlags;

    public SchoolsMenuBindingImpl(View view) {
        this(view, r_2.z(view, 6, null, null));
    }

    private SchoolsMenuBindingImpl(View view, Object[] objArr) {
        super(null, view, (TextView) objArr[1], (RecyclerView) objArr[2], (Button) objArr[3], (Button) objArr[4], (View) objArr[5]);
        this.mDirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        this.schoolsMenuTitle.setTag(null);
        this.selectButton.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        SchoolsMenuViewModel model = this.mSchoolsMenuViewModel;
        if (model == null) {
            return;
        }
        LiveData<Boolean> selection = model.getSelection();
        K(0, selection);
        this.schoolsMenuTitle.setText(model.getTitle().getValue());
        boolean all = !Boolean.FALSE.equals(selection.getValue());
        this.selectButton.setText(all ? model.getMySchoolsButtonText().getValue() : model.getSeeAllText().getValue());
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
            this.mDirtyFlags = 2L;
        }
        G();
    }
}
