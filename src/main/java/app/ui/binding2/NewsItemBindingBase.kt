package app.ui.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.r_2
import com.branelor.app.home.ui.HomeViewModel

/**
 * Views and variables of home_news_item: the row, its image and title, the news item it shows and
 * the home page's view model its tap goes through.
 */
abstract class NewsItemBindingBase(
    bindingComponent: Any?,
    root: View,
    @JvmField val container: ConstraintLayout,
    @JvmField val imageView: ImageView,
    @JvmField val titleText: TextView,
) : r_2(0, root, bindingComponent) {
    /** The row's news item; an empty one until the adapter sets it. */
    @JvmField var mFeed: NewsFeedItem = NewsFeedItem(0L, 0L)
    @JvmField var mViewModel: HomeViewModel? = null

    abstract fun setViewModel(viewModel: HomeViewModel?)
}

/**
 * A news article as a home page feed row carries it: its section, title, body, publishing time,
 * image (with its alternative text), addresses and attached images.
 */
data class NewsFeedItem(
    val id: Long,
    val sectionId: Long,
    val title: String? = null,
    val body: String? = null,
    val publishedAt: String? = null,
    val imageAltText: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val shareUrl: String? = null,
    val attachments: List<String>? = null,
)
