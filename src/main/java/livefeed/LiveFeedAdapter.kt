/*
 * Shows the live feed's paged posts in a list. Each row inflates live_feed_item into an
 * image-slider binding and gets its post plus a click function that asks the view model to select
 * that post by id. The diff callback matches rows by id and redraws a row when its post changed.
 */
package livefeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ImageSliderBinding
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import com.branelor.arviola.R
import feed.FeedItem

/** The live feed's posts (live_feed_item); tapping a post's image selects the post. */
@Suppress("DEPRECATION")
class LiveFeedAdapter(private val viewModel: LiveFeedViewModel) : PagedListAdapter<FeedItem, LiveFeedAdapter.PostHolder>(DIFF) {
    class PostHolder(val binding: ImageSliderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostHolder(ImageSliderBinding(LayoutInflater.from(parent.context).inflate(R.layout.live_feed_item, parent, false)))

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        /**
         * getItem is null for a position whose page is not loaded yet, and that row is left
         * unbound.
         */
        val post = getItem(position) ?: return
        holder.binding.setSlider(post)
        holder.binding.setClickFunction { viewModel.selectItemById(post.id) }
        /**
         * Applies the binding now, so a recycled row does not briefly show its previous post.
         */
        holder.binding.executePendingBindings()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FeedItem>() {
            // Matching by id means an edited post is rebound in place rather than removed and
            // reinserted.
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem == newItem
        }
    }
}
