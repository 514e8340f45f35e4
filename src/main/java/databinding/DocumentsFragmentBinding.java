/*
 * Abstract holder for the documents screen, whose views the subclass passes in ready-made and
 * which are kept final. The view model lives in mViewModel. The subclass's setViewModel stores it
 * and calls s(), and g() then reads the title, subtitle and view state from it. Until a view model
 * is set, g() finds nothing to write.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import breadcrumb.BreadCrumbView;
import com.branelor.materials.documents.ui.DocumentsListViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import documents.FilterSheetView;

/** Views of documents_fragment; the view model is assigned after the binding is built. */
public abstract class DocumentsFragmentBinding extends r_2 {
    /**
     * Null until setViewModel runs; g() checks for null before each read.
     */
    public DocumentsListViewModel mViewModel;
    public final MaterialToolbar toolbar;
    public final BreadCrumbView breadCrumbView;
    public final FilterSheetView filterSheet;
    public final TextView statusText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView documentsList;
    public final Button primaryDownload;

    public DocumentsFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar,
            BreadCrumbView breadCrumbView, FilterSheetView filterSheet, TextView statusText,
            SwipeRefreshLayout swipeRefresh, RecyclerView documentsList, Button primaryDownload) {
        // Three observed slots: the view model's title, subtitle and view state.
        super(3, _root, _bindingComponent);
        this.toolbar = toolbar;
        this.breadCrumbView = breadCrumbView;
        this.filterSheet = filterSheet;
        this.statusText = statusText;
        this.swipeRefresh = swipeRefresh;
        this.documentsList = documentsList;
        this.primaryDownload = primaryDownload;
    }

    public DocumentsListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation stores the model and then marks the whole binding dirty, not one field.
     */
    public abstract void setViewModel(DocumentsListViewModel viewModel);
}
