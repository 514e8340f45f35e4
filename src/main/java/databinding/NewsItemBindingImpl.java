/*
 * Fills a news row with the article's author, age, title and text. setModel stores the article,
 * sets bit 1 and calls G(); g() clears the flags and rewrites the four texts. The avatar, cover
 * image, card and share button are not set here.
 */
package databinding;

import android.view.View;

import androidx.databinding.r_2;

import com.branelor.media.news.ui.model.NewsUI;

/** Binds a news row: the article's author, age, title and plain text. */
public final class NewsItemBindingImpl extends NewsItemBinding {
    /** Bit 1 means the article changed, bit 2 a full rebind. */
    public long mDirtyFlags = -1L;

    public NewsItemBindingImpl(View view) {
        // The base reads all eight indices, 0 to 7, so the card at index 0 is among the views
        // whose plain tags are cleared.
        super(null, view, r_2.z(view, 8, null, null));
        for (View bound : new View[] {newsCard, authorAvatar, newsAuthor, newsTime, coverImage, newsTitle, newsBody, newsShare}) {
            bound.setTag(null);
        }
        view.setTag(com.branelor.arviola.R.id.dataBinding, this);
        s();
    }

    @Override
    public void setModel(NewsUI model) {
        mModel = model;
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
        NewsUI news = mModel;
        newsAuthor.setText(news != null ? news.getAuthor() : null);
        newsTime.setText(news != null ? news.getTime_ago() : null);
        newsTitle.setText(news != null ? news.getTitle() : null);
        // The row shows getContent_text(), not getContent() as the detail screen does.
        newsBody.setText(news != null ? news.getContent_text() : null);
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
