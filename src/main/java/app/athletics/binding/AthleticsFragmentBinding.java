/*
 * Keeps the views of the athletics screen, handed in once by the constructor, along with the view
 * model and two values that feed the header and the refresh spinner. Setting the organization name
 * stores it and, once a subclass has assigned the title view, shows it there. Setting the loading
 * flag stores it and drives the SwipeRefreshLayout straight away. The title and subtitle views
 * stay null until the subclass assigns them, so the name setter must tolerate that.
 */
package app.athletics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.calendar.ui.CalendarView;
import com.branelor.media.athletics.ui.AthleticsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class AthleticsFragmentBinding extends r_2 {

    /**
     * Not final and not set here; it stays null until assigned from outside, so code reading it
     * must expect null.
     */
    public AthleticsViewModel viewModel;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final CalendarView calendarView;
    public final ExtendedFloatingActionButton addButton;
    public final MaterialToolbar toolbar;
    public final MaterialTextView emptyText;
    public final SwipeRefreshLayout swipeRefresh;
    /** The title and the line under it above the list (the implementation names its views). */
    public TextView toolbarLayoutTitle;
    public TextView toolbarLayoutSubtitle;
    private String organizationName;
    private boolean isLoading;

    public AthleticsFragmentBinding(Object _bindingComponent, View _root, AppBarLayout appBarLayout,
        CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar, CalendarView calendarView,
        ExtendedFloatingActionButton addButton, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
        MaterialTextView emptyText) {
        super(2, _root, _bindingComponent);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.calendarView = calendarView;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    /** The school's name, shown as the title. */
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
        // The guard matters when the name is set before the subclass assigns the title view; the
        // name is then only stored, and this class does not copy it over later.
        if (toolbarLayoutTitle != null) toolbarLayoutTitle.setText(organizationName);
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    /** While the list loads, the pull-to-refresh circle turns. */
    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // No null check here, so swipeRefresh must have been passed non-null at construction.
        swipeRefresh.setRefreshing(isLoading);
    }
}
