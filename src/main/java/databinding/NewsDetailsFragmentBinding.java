/*
 * Holds the article screen's views and the article bound to them; the implementation's setArticle
 * stores it and g() writes it into the text views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.media.news.ui.model.NewsUI;
import com.google.android.material.appbar.MaterialToolbar;

/** Holds the article screen's views (news_details_fragment). */
public abstract class NewsDetailsFragmentBinding extends r_2 {
    public final MaterialToolbar toolbar;
    public final ImageView coverImage;
    public final TextView newsTitle;
    public final TextView newsAuthor;
    public final TextView newsBody;

    protected NewsUI mArticle;

    /**
     * Index 0 of views is not read here; indices 1 to 5 must hold the toolbar, cover, title,
     * author and body in that order.
     */
    public NewsDetailsFragmentBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.toolbar = (MaterialToolbar) views[1];
        this.coverImage = (ImageView) views[2];
        this.newsTitle = (TextView) views[3];
        this.newsAuthor = (TextView) views[4];
        this.newsBody = (TextView) views[5];
    }

    public NewsUI getArticle() {
        return mArticle;
    }

    public abstract void setArticle(NewsUI article);
}
