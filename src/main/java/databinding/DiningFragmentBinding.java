package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.dining.ui.DiningViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Holds the dining screen's views: its toolbar, the list of the days' meals and the action button. */
public abstract class DiningFragmentBinding extends r_2 {
    public DiningViewModel viewModel;
    public final MaterialToolbar searchInput;
    public final RecyclerView mealsOfTheDayList;
    public final FloatingActionButton actionButton;

    public DiningFragmentBinding(Object bindingComponent, View root, MaterialToolbar searchInput,
        RecyclerView mealsOfTheDayList, FloatingActionButton actionButton) {
        // One observed slot: the school's title shown in the toolbar.
        super(1, root, bindingComponent);
        this.searchInput = searchInput;
        this.mealsOfTheDayList = mealsOfTheDayList;
        this.actionButton = actionButton;
    }
}
