/*
 * Holds the classwork list's view handles and its view model slot. The generated subclass finds
 * the views and passes them through the constructor, and it also implements setViewModel. The four
 * views are final and fixed once the object is built. The view model stays mutable and is shared
 * with subclasses through the protected field.
 */
package classworkbinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.classwork.ui.ClassworkListViewModel;
import com.google.android.material.tabs.TabLayout;

/** The binding of the classwork list (classwork_list_fragment): its tabs, list (pulled to refresh) and progress bar. */
public abstract class FragmentClassworkListBinding extends r_2 {
    public final ProgressBar progressBar;
    public final RecyclerView rvClasswork;
    public final TabLayout tabLayout;
    public final SwipeRefreshLayout swipeRefresh;

    protected ClassworkListViewModel mViewModel;

    public FragmentClassworkListBinding(Object bindingComponent, View root, ProgressBar progressBar,
            RecyclerView rvClasswork, TabLayout tabLayout, SwipeRefreshLayout swipeRefresh) {
        super(0, root, bindingComponent);
        this.progressBar = progressBar;
        this.rvClasswork = rvClasswork;
        this.tabLayout = tabLayout;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Returns null until setViewModel has stored a model.
     */
    public ClassworkListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ClassworkListViewModel viewModel);
}
