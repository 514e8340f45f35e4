package livefeed

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.paging.NetworkState
import com.bumptech.glide.Glide
import com.branelor.app.live_feed.ui.LiveFeedFragment
import feed.FeedItem

/**
 * The live feed screen's observers; [kind] picks the body. 0: the school's logo in the toolbar.
 * 1: the posts go to the list, and to the view model, which picks a selected post among them.
 * 2: the loading bar shows while the first page loads. 3: the list scrolls to the selected post.
 */
class LiveFeedFragmentCallback(private val fragment: LiveFeedFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onChanged(value: Any?) {
        val binding = fragment.requireBinding()
        when (kind) {
            0 -> Glide.with(fragment).load(value as String?).into(binding.logo)
            1 -> {
                fragment.adapter.submitList(value as PagedList<FeedItem>?)
                fragment.viewModel.feedItems.k(value.orEmpty())
            }
            2 -> binding.progress.visibility = if ((value as NetworkState?)?.isLoading == true) View.VISIBLE else View.GONE
            3 -> (value as FeedItem?)?.let { post ->
                val position = fragment.adapter.currentList?.indexOfFirst { it?.id == post.id } ?: -1
                if (position >= 0) binding.liveFeedList.smoothScrollToPosition(position)
            }
        }
    }
}
