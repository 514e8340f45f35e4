package databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.media.news.ui.NewsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds the news screen's views (news_fragment): the school's toolbar and the list of articles. */
public abstract class NewsFragmentBinding extends r_2 {
    public NewsViewModel viewModel;
    public final MaterialToolbar toolbar;
    public final RecyclerView newsList;

    public NewsFragmentBinding(Object bindingComponent, View root, Object[] views) {
        // One observed slot: the school's name shown in the toolbar.
        super(1, root, bindingComponent);
        this.toolbar = (MaterialToolbar) views[1];
        this.newsList = (RecyclerView) views[2];
    }
}
