/*
 * Keeps a bit mask of which shell variables changed, and in g redraws only the views that depend
 * on them. Each typed setter stores its value and ORs in one bit, s sets bit 32 to force a full
 * pass, and g takes and clears the mask under the object's lock before reading the fields. The
 * pass has three groups: the loading overlay, the button and drawer lock, and the bottom bar. It
 * rebuilds the bar as one tappable label per section.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.r_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.app.main.views.BadgeFloatingActionButton;
import com.branelor.app.main.views.ClassesMenuView;
import com.branelor.app.main.views.OrganizationSwitcherView;
import com.branelor.app.main.views.RoomsSwitchView;
import com.branelor.arviola.R;

import java.util.List;

import rooms.RoomNotice;

/**
 * Writes the shell's state into main_activity: the loading overlay while loading, the class-side
 * button and the drawer only when signed in (the drawer opens only while the menu is allowed), and
 * the bottom bar with one entry per section of the school.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * Maps each view id to the index the constructor casts from objArr; index 0 is not listed and
     * is read as the DrawerLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 view model, 2 loading, 4 logged in, 8 menu visible, 16 sections, 32 full refresh;
     * read and written only under synchronized(this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Indexes must match the objArr reads in the constructor.
        sparseIntArray.put(R.id.bottom_bar, 1);
        sparseIntArray.put(R.id.drawer_menu, 2);
        sparseIntArray.put(R.id.fab_main, 3);
        sparseIntArray.put(R.id.loading_overlay, 4);
        sparseIntArray.put(R.id.menu_classes, 5);
        sparseIntArray.put(R.id.menu_rooms, 6);
        sparseIntArray.put(R.id.menu_label, 7);
        sparseIntArray.put(R.id.tv_menu_and_rooms_classes, 8);
        sparseIntArray.put(R.id.drawer_container, 9);
        sparseIntArray.put(R.id.title_text, 10);
        sparseIntArray.put(R.id.organization_switcher, 11);
    }

    public ActivityMainBindingImpl(View view) {
        this(view, r_2.z(view, 12, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(View view, Object[] objArr) {
        // objArr's order differs from the parameters': drawerLayout comes from index 0, while
        // bottomBar, first in the list, comes from index 1.
        super(null, view, (LinearLayout) objArr[1], (DrawerLayout) objArr[0], (LinearLayout) objArr[2],
                (BadgeFloatingActionButton) objArr[3], (FrameLayout) objArr[4], (ClassesMenuView) objArr[5],
                (RoomsSwitchView) objArr[6], (TextView) objArr[7], (TextView) objArr[8],
                (ConstraintLayout) objArr[9], (TextView) objArr[10], (OrganizationSwitcherView) objArr[11]);
        this.drawerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            // Bit 32 is in all three of g's checks, so a reset redraws every group; bit 1 is in
            // none of them.
            mDirtyFlags = 32L;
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
    public boolean setVariable(int variableId, Object value) {
        // The shell sets its variables through the typed setters; no BR ids are generated here.
        return false;
    }

    /**
     * ORing lets several setters before one pass add up, so a pass after setIsLoading and
     * setSectionsState sees 2|16 = 18 and redraws the overlay and the bar.
     */
    private void dirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        G();
    }

    @Override
    public void setViewModel(MainActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 1 alone triggers no redraw in g; the labels still reach a new view model because
        // their listeners read mViewModel when tapped.
        dirty(1L);
    }

    @Override
    public void setIsLoading(Boolean isLoading) {
        this.mIsLoading = isLoading;
        dirty(2L);
    }

    @Override
    public void setIsLoggedIn(Boolean isLoggedIn) {
        this.mIsLoggedIn = isLoggedIn;
        dirty(4L);
    }

    @Override
    public void setIsMenuVisible(Boolean isMenuVisible) {
        this.mIsMenuVisible = isMenuVisible;
        dirty(8L);
    }

    @Override
    public void setSectionsState(List<RoomNotice> sectionsState) {
        this.mSectionsState = sectionsState;
        dirty(16L);
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override
    public final void g() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            // Clearing under the lock means a setter that runs during the pass sets a fresh bit
            // for the next pass instead of being lost.
            mDirtyFlags = 0L;
        }
        boolean loggedIn = r_2.I(mIsLoggedIn);
        // With only bit 2 set, this is the only group that runs; the button, drawer and bar keep
        // their state.
        if ((flags & (2L | 32L)) != 0) {
            loadingOverlay.setVisibility(r_2.I(mIsLoading) ? View.VISIBLE : View.GONE);
        }
        if ((flags & (4L | 8L | 32L)) != 0) {
            fabMain.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            // Signed out, the drawer stays shut; signed in, it follows the menu's visibility.
            drawerLayout.setDrawerLockMode(loggedIn && r_2.I(mIsMenuVisible)
                    ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if ((flags & (4L | 16L | 32L)) != 0) {
            // Old labels go first, so each rebuild leaves exactly one label per section.
            bottomBar.removeAllViews();
            List<RoomNotice> sections = mSectionsState;
            if (sections != null) {
                for (RoomNotice section : sections) {
                    TextView label = new TextView(bottomBar.getContext());
                    label.setText(section.title);
                    // setPadding takes pixels, so the 24 is not scaled by screen density.
                    label.setPadding(24, 0, 24, 0);
                    // A tapped section opens, as one picked in the sections menu does.
                    label.setOnClickListener(v -> mViewModel.getSectionsMenu().selectSection(section.id));
                    bottomBar.addView(label);
                }
            }
            // Signed in with an empty list hides the bar; signed out with sections builds the
            // labels but keeps the bar hidden.
            bottomBar.setVisibility(loggedIn && sections != null && !sections.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
