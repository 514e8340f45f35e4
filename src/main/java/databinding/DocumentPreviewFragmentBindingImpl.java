/*
 * Pushes the document and the web client set on the binding into the preview screen. Each setter
 * stores its value, sets its own dirty bit and calls G(). g() takes and clears the bits, then
 * updates only what those bits call for. Nothing is observed, so only the setters and s() change
 * the flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.materials.documents.ui.DocumentPreviewViewModel;
import com.branelor.materials.documents.ui.models.DocumentOptions;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Writes the previewed document into its screen: its name on the toolbar and, once the web view
 * has its client, its address loaded in the web view (a document played as video or audio has no
 * web client, and the web view is hidden).
 */
public class DocumentPreviewFragmentBindingImpl extends DocumentPreviewFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.download_button, 4);
        sViewsWithIds.put(R.id.tool_tip, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.error_view, 7);
    }

    // Dirty bits: 0x1 document, 0x2 client, 0x4 view model
    public long mDirtyFlags;

    public DocumentPreviewFragmentBindingImpl(View view) {
        this(view, r_2.z(view, 8, null, sViewsWithIds));
    }

    private DocumentPreviewFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (MaterialToolbar) bindings[1], (WebView) bindings[2], (VideoView) bindings[3],
                (View) bindings[4], (TextView) bindings[5], (ProgressBar) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        s();
    }

    @Override
    public void s() {
        synchronized (this) {
            // 7 sets all three setter bits, so the first g() handles the title and the web view
            // together.
            mDirtyFlags = 7L;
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
    public void setDocument(DocumentOptions document) {
        this.mDocument = document;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        G();
    }

    @Override
    public void setClient(Object client) {
        this.mClient = client;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        G();
    }

    @Override
    public void setViewModel(DocumentPreviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        G();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public void g() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentOptions document = mDocument;
        // With no document, g() returns after clearing the flags; a later setDocument sets bit 1,
        // which reaches both blocks below, so no update is lost.
        if (document == null) return;
        if ((dirty & 1L) != 0) {
            toolbar.setTitle(document.getName());
        }
        // Mask 3 runs this block when the document or the client changed: dirty 2 alone reloads
        // the address, while dirty 4 alone (view model only) touches neither block.
        if ((dirty & 3L) != 0) {
            // A WebViewClient is installed before loadUrl so that it sees the load. Any other
            // non-null client hides the web view and the progress bar, and a null client leaves
            // both as they are.
            if (mClient instanceof WebViewClient) {
                webView.setWebViewClient((WebViewClient) mClient);
                webView.loadUrl(document.getUrl());
            } else if (mClient != null) {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
