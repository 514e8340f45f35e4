/*
 * Abstract holder for the behavior screen's header, tabs and pager, which the subclass passes in
 * and which are kept final. The view model sits in mViewModel; the subclass's setViewModel stores
 * it, and g() reads the selected class's name from it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.pbis.behavior.BehaviorViewModel;
import com.google.android.material.tabs.TabLayout;

/** The binding of the behavior screen (behavior_fragment): the class's name over the tabs and their pages. */
public abstract class FragmentBehaviorBinding extends r_2 {
    public final TextView header;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected BehaviorViewModel mViewModel;

    public FragmentBehaviorBinding(Object bindingComponent, View root, TextView header, TabLayout tabLayout,
            ViewPager2 viewPager) {
        // One observed slot: the selected class's name.
        super(1, root, bindingComponent);
        this.header = header;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public BehaviorViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(BehaviorViewModel viewModel);
}
