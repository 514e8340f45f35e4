/*
 * Declares the main shell's binding: twelve views fixed at construction and five state variables.
 * The subclass writes the variables through the abstract setters, and the getters here read them
 * back. The views come in once through the constructor and never change. The variables stay null
 * until their setter is first called, and ActivityMainBindingImpl turns each setter call into a
 * dirty bit and redraws from these fields.
 */
package databinding;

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

import java.util.List;

import rooms.RoomNotice;

/** The binding of the main shell's layout (main_activity): its views and the shell's state. */
public abstract class ActivityMainBinding extends r_2 {
    public final LinearLayout bottomBar;
    public final DrawerLayout drawerLayout;
    public final LinearLayout drawerMenu;
    public final BadgeFloatingActionButton fabMain;
    public final FrameLayout loadingOverlay;
    public final ClassesMenuView menuClasses;
    public final RoomsSwitchView menuRooms;
    public final TextView menuLabel;
    public final TextView tvMenuAndRoomsClasses;
    public final ConstraintLayout drawerContainer;
    public final TextView titleText;
    public final OrganizationSwitcherView organizationSwitcher;

    protected MainActivityViewModel mViewModel;
    /**
     * Boxed Booleans, so each can be null as well as true or false; the implementation's pass
     * hands them to r_2.I rather than unboxing them itself.
     */
    protected Boolean mIsLoading;
    protected Boolean mIsLoggedIn;
    protected Boolean mIsMenuVisible;
    /**
     * The sections the bottom bar is rebuilt from; null leaves the bar empty and hidden.
     */
    protected List<RoomNotice> mSectionsState;

    public ActivityMainBinding(Object bindingComponent, View root, LinearLayout bottomBar, DrawerLayout drawerLayout,
            LinearLayout drawerMenu, BadgeFloatingActionButton fabMain, FrameLayout loadingOverlay,
            ClassesMenuView menuClasses, RoomsSwitchView menuRooms, TextView menuLabel, TextView tvMenuAndRoomsClasses,
            ConstraintLayout drawerContainer, TextView titleText, OrganizationSwitcherView organizationSwitcher) {
        // The first argument is 0 here, where the attachment dialog's binding passes 2, and the
        // implementation's E returns false for every field, so state enters only through the typed
        // setters.
        super(0, root, bindingComponent);
        this.bottomBar = bottomBar;
        this.drawerLayout = drawerLayout;
        this.drawerMenu = drawerMenu;
        this.fabMain = fabMain;
        this.loadingOverlay = loadingOverlay;
        this.menuClasses = menuClasses;
        this.menuRooms = menuRooms;
        this.menuLabel = menuLabel;
        this.tvMenuAndRoomsClasses = tvMenuAndRoomsClasses;
        this.drawerContainer = drawerContainer;
        this.titleText = titleText;
        this.organizationSwitcher = organizationSwitcher;
    }

    /** The drawer, under the name the shell's callbacks hide it by. */
    public LinearLayout getNavDrawer() {
        // Returns the same view as the drawerMenu field, not the DrawerLayout.
        return drawerMenu;
    }

    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }

    public Boolean getIsLoading() {
        return mIsLoading;
    }

    public Boolean getIsLoggedIn() {
        return mIsLoggedIn;
    }

    public Boolean getIsMenuVisible() {
        return mIsMenuVisible;
    }

    public List<RoomNotice> getSectionsState() {
        return mSectionsState;
    }

    /**
     * Each setter stores its value and marks one dirty bit in the implementation: 1, 2, 4, 8 and
     * 16, in the order declared here.
     */
    public abstract void setViewModel(MainActivityViewModel viewModel);

    public abstract void setIsLoading(Boolean isLoading);

    public abstract void setIsLoggedIn(Boolean isLoggedIn);

    public abstract void setIsMenuVisible(Boolean isMenuVisible);

    public abstract void setSectionsState(List<RoomNotice> sectionsState);
}
