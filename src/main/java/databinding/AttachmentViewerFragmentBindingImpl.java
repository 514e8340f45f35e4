/*
 * Fills the attachment viewer from its view model and connects the two step buttons to the
 * listener. setViewModel and any observed change mark the binding dirty; g() then reads the
 * selected attachment, hasPrevious and hasNext, passes each to K under its slot and writes the
 * title, the page and the button visibility. The last loaded address is kept so that a rebind with
 * the same address doesn't reload the page. A click does nothing until both the listener and the
 * view model are set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import attachments.Attachment;

import com.branelor.arviola.R;
import com.branelor.attachments.AttachmentViewViewModel;
import com.branelor.attachments.ViewerListener;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Shows the selected attachment: its name in the toolbar and its address in the web view; the
 * previous and next buttons show only where there is an attachment to step to, and step through
 * the listener.
 */
public class AttachmentViewerFragmentBindingImpl extends AttachmentViewerFragmentBinding {
    /**
     * Maps layout ids to the indexes the private constructor casts: 1 toolbar, 2 web view, 3
     * previous, 4 next.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.previous_button, 3);
        sViewsWithIds.put(R.id.next_button, 4);
    }

    /**
     * Null at first, so the first attachment's page loads; the comparison uses equals, so setting
     * an equal address again keeps the current page.
     */
    private String shownUrl;
    public long mDirtyFlags;

    public AttachmentViewerFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 5, null, sViewsWithIds));
    }

    private AttachmentViewerFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[1], (WebView) bindings[2], (View) bindings[3],
                (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Each lambda reads mListener and mViewModel when clicked, so later setListener or
        // setViewModel calls take effect without registering the listeners again.
        previousButton.setOnClickListener(v -> {
            if (mListener != null && mViewModel != null) mListener.onPrevious(mViewModel);
        });
        nextButton.setOnClickListener(v -> {
            if (mListener != null && mViewModel != null) mListener.onNext(mViewModel);
        });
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
    public void setListener(ViewerListener listener) {
        // Only stores the listener and marks nothing dirty, since the click lambdas read it when
        // pressed.
        this.mListener = listener;
    }

    @Override
    public void setViewModel(AttachmentViewViewModel viewModel) {
        this.mViewModel = viewModel;
        s();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        // A change in any of the three slots sets the same single bit, because g() rebuilds
        // everything whichever slot fired; only fieldId 0 counts.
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
        AttachmentViewViewModel viewModel = mViewModel;
        LiveData<Attachment> selected = viewModel != null ? viewModel.getSelectedAttachment() : null;
        LiveData<Boolean> hasPrevious = viewModel != null ? viewModel.getHasPrevious() : null;
        LiveData<Boolean> hasNext = viewModel != null ? viewModel.getHasNext() : null;
        K(0, selected);
        K(1, hasPrevious);
        K(2, hasNext);
        Attachment attachment = selected != null ? selected.getValue() : null;
        if (attachment != null) {
            toolbar.setTitle(attachment.getFileName());
            // Example: when the selection moves from A to B and B has A's address, the title
            // becomes B's name but the web view is not reloaded.
            if (!attachment.getUrl().equals(shownUrl)) {
                shownUrl = attachment.getUrl();
                webView.loadUrl(shownUrl);
            }
        }
        // A null LiveData or a null value hides the button with GONE, so it shows only when the
        // value is exactly TRUE.
        previousButton.setVisibility(hasPrevious != null && Boolean.TRUE.equals(hasPrevious.getValue()) ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(hasNext != null && Boolean.TRUE.equals(hasNext.getValue()) ? View.VISIBLE : View.GONE);
    }
}
