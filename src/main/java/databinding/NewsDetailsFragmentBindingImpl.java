/*
 * Writes an article's title, author line and body into the detail views. setArticle stores the
 * article, sets bit 1 and calls G(); s() sets 2; g() clears the flags and rewrites all three texts
 * from mArticle.
 */
package databinding;

import android.text.Html;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.media.news.ui.model.NewsUI;

/** Binds the article screen: its title, author with age, and its HTML body as styled text. */
public final class NewsDetailsFragmentBindingImpl extends NewsDetailsFragmentBinding {
    /** Bit 1 means the article changed, bit 2 a full rebind. */
    public long mDirtyFlags = -1L;

    public NewsDetailsFragmentBindingImpl(View view) {
        // The base constructor reads indices 1 to 5 of this array.
        super(null, view, r_2.z(view, 6, null, null));
        for (View bound : new View[] {view, toolbar, coverImage, newsTitle, newsAuthor, newsBody}) {
            bound.setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override
    public void setArticle(NewsUI article) {
        mArticle = article;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        G();
    }

    @Override
    public boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override
    public void g() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        NewsUI news = mArticle;
        newsTitle.setText(news != null ? news.getTitle() : null);
        // Author and age are joined with a middle dot: "Staff" and "2h" give "Staff · 2h".
        newsAuthor.setText(news != null ? news.getAuthor() + " · " + news.getTime_ago() : null);
        String content = news != null ? news.getContent() : null;
        // The two-argument Html.fromHtml needs API level 24; a null article or content clears the
        // body.
        newsBody.setText(content != null ? Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT) : null);
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        G();
    }
}
