/*
 * Carries a NewsUI to the news details screen as a navigation action. actionId is fixed, and each
 * read of arguments builds a new Bundle holding the article under the key "newsArticle".
 */
package app.media.ui

import android.os.Bundle
import android.os.Parcelable
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI
import navigation.NavigationAction
import java.io.Serializable

class ActionNewsFragmentToNewsDetails(
    val newsArticle: NewsUI
) : NavigationAction {
    override val actionId: Int = R.id.action_newsFragment_to_newsDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Because the test is on NewsUI's declared type, the branch never varies between
            // articles. When the class implements both interfaces, putParcelable is the one used.
            if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putParcelable("newsArticle", this.newsArticle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putSerializable("newsArticle", this.newsArticle as Serializable)
            } else {
                throw UnsupportedOperationException(NewsUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // equals and hashCode both rest on newsArticle alone, which keeps them consistent when
        // actions are put in sets or used as map keys.
        if (other == null || other !is ActionNewsFragmentToNewsDetails) return false

        if (newsArticle != other.newsArticle) return false

        return true
    }

    override fun hashCode(): Int {
        return newsArticle.hashCode()
    }

    override fun toString(): String {
        return "ActionNewsFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
    }
}
