package databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.staff.ui.StaffViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds the staff directory's views: its toolbar, the name search and the pull-to-refresh list. */
public abstract class StaffFragmentBinding extends r_2 {
    public StaffViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final SearchView searchView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public StaffFragmentBinding(Object bindingComponent, View root, MaterialToolbar toolbar, SearchView searchView,
        SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        // One observed slot: the school's name shown in the toolbar.
        super(1, root, bindingComponent);
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }
}
