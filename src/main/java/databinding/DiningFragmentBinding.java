package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.dining.ui.DiningViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the dining screen's views: its toolbar, the selected day, the list of the days' meals,
 * the menus' disclaimer and the action button.
 */
public abstract class DiningFragmentBinding extends r_2 {
    public DiningViewModel viewModel;
    public final MaterialToolbar searchInput;
    public final TextView selectedDay;
    public final RecyclerView mealsOfTheDayList;
    public final TextView disclaimer;
    public final FloatingActionButton actionButton;

    public DiningFragmentBinding(Object bindingComponent, View root, MaterialToolbar searchInput, TextView selectedDay,
        RecyclerView mealsOfTheDayList, TextView disclaimer, FloatingActionButton actionButton) {
        // Observed slots: 0 the school's title in the toolbar, 1 the selected day, 2 the latest page's meta (its disclaimer).
        super(3, root, bindingComponent);
        this.searchInput = searchInput;
        this.selectedDay = selectedDay;
        this.mealsOfTheDayList = mealsOfTheDayList;
        this.disclaimer = disclaimer;
        this.actionButton = actionButton;
    }
}
