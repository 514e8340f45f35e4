package pagesbinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;
import androidx.lifecycle.LiveData;

import com.branelor.media.pages.provider.repository.remote.models.Page;
import com.branelor.media.pages.ui.PagesViewModel;

/** Binds the page screen: the loaded page's HTML goes into the web view. */
public final class FragmentPagesBindingImpl extends FragmentPagesBinding {
    /** Bit 1 means the page changed, bit 2 a full rebind. */
    public long mDirtyFlags;
    /** The HTML last loaded, so a rebind with the same page does not reload it. */
    public String loadedContent;

    public FragmentPagesBindingImpl(View view) {
        this(view, r_2.z(view, 2, null, null));
    }

    private FragmentPagesBindingImpl(View view, Object[] objArr) {
        super(null, view, (PageRefreshLayout) objArr[0], (WebView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.refreshLayout.setTag(null);
        this.webView.setTag(null);
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override // androidx.databinding.r_2
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.r_2
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        PagesViewModel model = this.viewModel;
        LiveData<Page> pageData = model != null ? model.getPage() : null;
        K(0, pageData);
        Page page = pageData != null ? pageData.getValue() : null;
        String content = page != null ? page.getContent() : null;
        if (content != null && !content.equals(loadedContent)) {
            loadedContent = content;
            this.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean o() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.r_2
    public final void s() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        G();
    }
}
