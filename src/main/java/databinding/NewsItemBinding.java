/*
 * Holds a news row's eight views and the article shown in them; the implementation's setModel
 * stores the article and its g() fills the text views from it.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.media.news.ui.model.NewsUI;
import com.google.android.material.card.MaterialCardView;

/** Holds a news row's views (news_item): the card, author, cover, title, text and share button. */
public abstract class NewsItemBinding extends r_2 {
    public final MaterialCardView newsCard;
    public final ImageView authorAvatar;
    public final TextView newsAuthor;
    public final TextView newsTime;
    public final ImageView coverImage;
    public final TextView newsTitle;
    public final TextView newsBody;
    public final ImageButton newsShare;

    protected NewsUI mModel;

    /**
     * Unlike the detail screen's binding, this reads index 0 too: views[0] must be the card and
     * views[1] to views[7] the rest in field order.
     */
    public NewsItemBinding(Object bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.newsCard = (MaterialCardView) views[0];
        this.authorAvatar = (ImageView) views[1];
        this.newsAuthor = (TextView) views[2];
        this.newsTime = (TextView) views[3];
        this.coverImage = (ImageView) views[4];
        this.newsTitle = (TextView) views[5];
        this.newsBody = (TextView) views[6];
        this.newsShare = (ImageButton) views[7];
    }

    public NewsUI getModel() {
        return mModel;
    }

    /**
     * The implementation stores the model, sets dirty bit 1 and calls G().
     */
    public abstract void setModel(NewsUI model);
}
