/*
 * Binds the time zone list layout by casting slot 1 to the toolbar and slot 2 to the list, then
 * storing itself on the root view. It holds no view model and no dirty flags.
 */
package settingsbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of timezone_list_fragment: the toolbar and the list of zones; it binds no values. */
public final class TimezoneListFragmentBinding extends r_2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final MaterialToolbar toolbar;
    public final RecyclerView timezoneList;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.timezone_list, 2);
    }

    public TimezoneListFragmentBinding(View view) {
        // Three slots hold index 0 and the two mapped ids, and the mapped numbers must match the
        // casts in the private constructor.
        this(view, r_2.z(view, 3, null, sViewsWithIds));
    }

    private TimezoneListFragmentBinding(View view, Object[] objArr) {
        super(0, view, null);
        this.toolbar = (MaterialToolbar) objArr[1];
        this.timezoneList = (RecyclerView) objArr[2];
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
