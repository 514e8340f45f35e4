/*
 * Fills the athletics views from the view model through a bitmask of pending changes. The
 * constructor takes the inflated views out of a 12-slot array, wires the base class title and
 * subtitle views, and calls s() to mark a full update. E() and onListChanged() set one bit when an
 * observed LiveData reports a change. g() takes and clears the mask, then recomputes and pushes
 * only the parts whose bits are set. dirtyFlags is touched only under the object's lock, and the
 * view updates run outside it.
 */
package app.athletics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.arviola.R;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.media.athletics.ui.AthleticsViewModel;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import listener.AthleticsBinding;

import refresh.RefreshListener;

import rooms.RoomGroup;
import room.RoomNotice;

public final class AthleticsFragmentBindingImpl extends AthleticsFragmentBinding implements AthleticsBinding {

    /**
     * Maps layout ids that have no bound expression to their slots in the bindings array; slots 6
     * to 11 here match the casts in the private constructor, and slots 0 to 5 are not listed.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 6);
        sViewsWithIds.put(R.id.athletics_toolbar_container, 7);
        sViewsWithIds.put(R.id.athletics_toolbar, 8);
        sViewsWithIds.put(R.id.cl_athletics_container, 9);
        sViewsWithIds.put(R.id.txt_empty_results, 10);
        sViewsWithIds.put(R.id.rv_athletics, 11);
    }
    public final RefreshListener refreshCallback;
    public final TextView nameText;
    public final TextView summaryText;
    // Dirty bits: 0x1 organizationTwo, 0x2 organizationOne, 0x8 set by s()
    public long dirtyFlags = -1;

    public AthleticsFragmentBindingImpl(View root) {
        this(root, r_2.z(root, 12, null, sViewsWithIds));
    }
    private AthleticsFragmentBindingImpl(View _root, Object[] bindings) {
        // Slot order is fixed by sViewsWithIds and the layout, for example slot 8 is the toolbar
        // and slot 4 the swipe layout; a wrong index gives a ClassCastException or the wrong view.
        super(null, _root, (AppBarLayout) bindings[6], (CoordinatorLayout) bindings[0], (MaterialToolbar) bindings[8],
                (CalendarView) bindings[3], (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[11],
                (SwipeRefreshLayout) bindings[4], (MaterialTextView) bindings[10]);
        ConstraintLayout cl_athleticsContainer = (ConstraintLayout) bindings[9];
        ConstraintLayout toolbarContainer = (ConstraintLayout) bindings[7];
        this.coordinatorLayout.setTag(null);
        this.calendarView.setTag(null);
        this.addButton.setTag(null);
        this.summaryText = (TextView) bindings[1];
        this.summaryText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        // nameText (slot 2) becomes the base class title, so setOrganizationName and g() both
        // write to the same view, and the later write wins.
        this.toolbarLayoutTitle = nameText;
        this.toolbarLayoutSubtitle = summaryText;
        this.swipeRefresh.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        this.refreshCallback = new RefreshListener(2, this);
        s();
    }

    @Override
    public final boolean o() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void s() {
        synchronized(this) {
            // 0x8 alone is enough for a full pass, because it lies inside every mask that g()
            // tests (0xd, 0xe, 0xc and 0x8).
            dirtyFlags = 8;
        }
        G();
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object object) {
        // Local id 0 is organizationTwo and 1 is organizationOne, the same ids g() passes to K().
        // Only fieldId 0 marks a change, and returning true reports that the binding is now dirty.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onListChanged(fieldId);
        }
        return false;
    }
    public final boolean onListChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void g() {
        long dirtyFlagsSnapshot = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change reported during this
            // update sets a bit for the next pass instead of being lost.
            dirtyFlagsSnapshot = dirtyFlags;
            dirtyFlags = 0;
        }
        String organizationTwoGet = null;
        List organizationOneItems = null;
        RoomGroup organizationTwoData = null;
        LiveData organizationOne = null;
        RoomNotice organizationOneData = null;
        AthleticsViewModel viewModel = this.viewModel;
        LiveData organizationTwo = null;
        String organizationOneGet = null;
        boolean organizationOneItemsIsEmpty = false;

        // 0xd is 0x1 | 0x4 | 0x8, meaning a change of organizationTwo or a full update. For
        // example, a snapshot of 0x1 gives 0x1 & 0xd = 0x1, so the name is recomputed, while 0x2 &
        // 0xd = 0 skips it.
        if ((dirtyFlagsSnapshot & 0xdL) != 0) {


                if (viewModel != null) {
                    organizationTwo = viewModel.organizationTwo;
                }
                K(0, organizationTwo);


                if (organizationTwo != null) {
                    organizationTwoData = (RoomGroup) organizationTwo.getValue();
                }


                if (organizationTwoData != null) {
                    organizationTwoGet = organizationTwoData.name;
                }
        }
        if ((dirtyFlagsSnapshot & 0xeL) != 0) {


                if (viewModel != null) {
                    organizationOne = viewModel.organizationOne;
                }
                K(1, organizationOne);


                if (organizationOne != null) {
                    organizationOneData = (RoomNotice) organizationOne.getValue();
                }


                if (organizationOneData != null) {
                    organizationOneItems = organizationOneData.items;
                    organizationOneGet = organizationOneData.message;
                }


                if (organizationOneItems != null) {
                    // A list [a] gives isEmpty false, which is flipped to true below; an empty
                    // list ends as false.
                    organizationOneItemsIsEmpty = organizationOneItems.isEmpty();
                }
                // From here on the flag means the list has items
                organizationOneItemsIsEmpty = !organizationOneItemsIsEmpty;
        }
        // The calendar gets the view model only on bits 0x4 or 0x8, never on a LiveData change.
        if ((dirtyFlagsSnapshot & 0xcL) != 0) {
            this.calendarView.setViewModel(viewModel);
        }
        if ((dirtyFlagsSnapshot & 0xeL) != 0) {
            l3_2.r(this.addButton, organizationOneItemsIsEmpty);
            com.bumptech.glide.c_2.T0(this.summaryText, organizationOneGet);
        }
        if ((dirtyFlagsSnapshot & 0xdL) != 0) {
            com.bumptech.glide.c_2.T0(this.nameText, organizationTwoGet);
        }
        // The refresh listener is attached only on a full update, since refreshCallback never
        // changes.
        if ((dirtyFlagsSnapshot & 0x8L) != 0) {
            l3_2.w(this.swipeRefresh, this.refreshCallback);
        }
    }
}
