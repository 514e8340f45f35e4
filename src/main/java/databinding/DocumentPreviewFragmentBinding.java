package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.r_2;

import com.branelor.materials.documents.ui.DocumentPreviewViewModel;
import com.branelor.materials.documents.ui.models.DocumentOptions;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of document_preview_fragment: the document shown in the web view (or played in the video
 * view), its download button, the download tooltip, the loading bar and the broken-link message.
 */
public abstract class DocumentPreviewFragmentBinding extends r_2 {
    public DocumentOptions mDocument;
    /** The web view's client; anything else leaves the web view without a page. */
    public Object mClient;
    public DocumentPreviewViewModel mViewModel;
    public final MaterialToolbar toolbar;
    public final WebView webView;
    public final VideoView videoView;
    public final View downloadButton;
    public final TextView toolTip;
    public final ProgressBar progressBar;
    public final TextView errorView;

    public DocumentPreviewFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar, WebView webView,
            VideoView videoView, View downloadButton, TextView toolTip, ProgressBar progressBar, TextView errorView) {
        super(0, _root, _bindingComponent);
        this.toolbar = toolbar;
        this.webView = webView;
        this.videoView = videoView;
        this.downloadButton = downloadButton;
        this.toolTip = toolTip;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    public DocumentOptions getDocument() {
        return mDocument;
    }

    public Object getClient() {
        return mClient;
    }

    public DocumentPreviewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setDocument(DocumentOptions document);

    public abstract void setClient(Object client);

    public abstract void setViewModel(DocumentPreviewViewModel viewModel);
}
