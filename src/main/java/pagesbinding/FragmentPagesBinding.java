package pagesbinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;

import com.branelor.media.pages.ui.PagesViewModel;

/** Holds the page screen's views: the web view showing the section's page, inside its pull-to-refresh layout. */
public abstract class FragmentPagesBinding extends r_2 {
    public PagesViewModel viewModel;
    public final PageRefreshLayout refreshLayout;
    public final WebView webView;

    public FragmentPagesBinding(Object bindingComponent, View root, PageRefreshLayout refreshLayout, WebView webView) {
        // One observed slot: the view model's page.
        super(1, root, bindingComponent);
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }
}
