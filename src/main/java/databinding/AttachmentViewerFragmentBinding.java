/*
 * Declares the attachment viewer's views as final fields that the constructor sets once. It also
 * holds a listener and a view model, which start null and are assigned afterwards. Only the
 * setters are abstract, so a subclass decides what assigning each one triggers, while the getters
 * return whatever was last assigned.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;

import com.branelor.attachments.AttachmentViewViewModel;
import com.branelor.attachments.ViewerListener;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of attachment_viewer_fragment; the listener and view model are set after it is built. */
public abstract class AttachmentViewerFragmentBinding extends r_2 {
    /**
     * Null until setListener runs; it is read when a button is clicked, so it can be set or
     * replaced after the views exist.
     */
    public ViewerListener mListener;
    public AttachmentViewViewModel mViewModel;
    public final MaterialToolbar toolbar;
    public final WebView webView;
    public final View previousButton;
    public final View nextButton;

    public AttachmentViewerFragmentBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar,
            WebView webView, View previousButton, View nextButton) {
        // Observed slots: 0 selected attachment, 1 hasPrevious, 2 hasNext.
        super(3, _root, _bindingComponent);
        this.toolbar = toolbar;
        this.webView = webView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    public ViewerListener getListener() {
        return mListener;
    }

    public AttachmentViewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(ViewerListener listener);

    public abstract void setViewModel(AttachmentViewViewModel viewModel);
}
