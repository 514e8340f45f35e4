package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.home.ui.HomeViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds the home page's views (home_fragment): the school's toolbar, pull-to-refresh, the cards and the error line. */
public abstract class HomeFragmentBinding extends r_2 {
    public HomeViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView homeCards;
    public final TextView errorText;

    public HomeFragmentBinding(Object bindingComponent, View root, Object[] views) {
        // Observed slots: 0 the school's name, 1 loading, 2 the error.
        super(3, root, bindingComponent);
        this.toolbar = (MaterialToolbar) views[1];
        this.swipeRefresh = (SwipeRefreshLayout) views[2];
        this.homeCards = (RecyclerView) views[3];
        this.errorText = (TextView) views[4];
    }
}
