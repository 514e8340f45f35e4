package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.events.ui.EventsViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

/** Holds the events screen's views: its toolbar, the days with events, and the pull-to-refresh list. */
public abstract class EventsFragmentBinding extends r_2 {
    public EventsViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final ChipGroup calendarDays;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public EventsFragmentBinding(Object bindingComponent, View root, MaterialToolbar toolbar, ChipGroup calendarDays,
        SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        // One observed slot: the school's name shown in the toolbar.
        super(1, root, bindingComponent);
        this.toolbar = toolbar;
        this.calendarDays = calendarDays;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
