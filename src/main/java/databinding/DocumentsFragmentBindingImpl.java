/*
 * The constructor casts array slots 1 to 7 into the views, tags the root with this binding and
 * calls s(). setViewModel stores the model and calls s() too, and s() sets the dirty flags to 1
 * before calling G(). g() clears the flags and hands the title, subtitle and view-state LiveData
 * to K under slots 0, 1 and 2. It then writes the current title and subtitle to the toolbar, and
 * sets the status text and the list's visibility from the view state. E() marks the binding dirty
 * when a watched value reports field 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.result.ChatResultState;
import breadcrumb.BreadCrumbView;
import com.branelor.arviola.R;
import com.branelor.core_ui.ViewState;
import com.branelor.materials.documents.ui.DocumentsListViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import documents.FilterSheetView;

/**
 * Writes the documents list's view model into its screen: the toolbar's title and subtitle, and
 * the view state's message in place of the list while the list is hidden (loading, or nothing to
 * show).
 */
public class DocumentsFragmentBindingImpl extends DocumentsFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bread_crumb_view, 2);
        sViewsWithIds.put(R.id.filter_sheet, 3);
        sViewsWithIds.put(R.id.status_text, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.documents_list, 6);
        sViewsWithIds.put(R.id.primary_download, 7);
    }

    public long mDirtyFlags;

    public DocumentsFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 8, null, sViewsWithIds));
    }

    private DocumentsFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[1], (BreadCrumbView) bindings[2],
                (FilterSheetView) bindings[3], (TextView) bindings[4], (SwipeRefreshLayout) bindings[5],
                (RecyclerView) bindings[6], (Button) bindings[7]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        G();
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(DocumentsListViewModel viewModel) {
        this.mViewModel = viewModel;
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // Only fieldId is checked, so a report from any of the three slots with field 0 sets bit
        // 1, and any other field id is declined.
        if (fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        DocumentsListViewModel viewModel = mViewModel;
        LiveData<String> title = viewModel != null ? viewModel.getTitle() : null;
        LiveData<String> subTitle = viewModel != null ? viewModel.getSubTitle() : null;
        LiveData<ChatResultState.ChatLoaded<ViewState>> viewState = viewModel != null ? viewModel.getViewStateLive() : null;
        K(0, title);
        K(1, subTitle);
        K(2, viewState);
        // Without a view model the toolbar keeps its current title and subtitle; with one whose
        // value is null, the title is cleared.
        if (title != null) toolbar.setTitle(title.getValue());
        if (subTitle != null) toolbar.setSubtitle(subTitle.getValue());
        ChatResultState.ChatLoaded<ViewState> loaded = viewState != null ? viewState.getValue() : null;
        ViewState state = loaded != null ? loaded.getData() : null;
        // With no loaded state yet, the status text and the list keep their visibility from the
        // last pass.
        if (state == null) return;
        // Example: list hidden, no error and a nonzero label give a visible status; an error or a
        // zero label keeps it gone even while the list is hidden.
        boolean showStatus = !state.getShouldDisplayList() && !state.isError() && state.getLabel() != 0;
        statusText.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        // The label is an int, so setText treats it as a string resource id.
        if (showStatus) statusText.setText(state.getLabel());
        // The list's visibility follows only getShouldDisplayList, so with an error and the list
        // hidden, both views are gone.
        documentsList.setVisibility(state.getShouldDisplayList() ? View.VISIBLE : View.GONE);
    }
}
