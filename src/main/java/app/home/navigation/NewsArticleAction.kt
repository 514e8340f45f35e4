package app.home.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI

/** From the home page to a news card's article, given as the "newsArticle" argument the article screen reads. */
data class NewsArticleAction(val newsArticle: NewsUI) : NavDirections {
    override val actionId: Int get() = R.id.action_homeFragment_to_newsDetailsFragment
    override val arguments: Bundle get() = Bundle().apply { putParcelable("newsArticle", newsArticle) }
}
