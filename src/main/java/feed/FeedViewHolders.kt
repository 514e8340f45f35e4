package feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView

/** The views of a [feeditems.SimpleFeedItem]'s row ([root]): its text and its attachments. */
class SimpleFeedItemBinding(
    val root: View,
    val bodyExpandable: ExpandableTextView,
    val attachments: ExpandableAttachmentList,
)

/** The views of a detailed or extended feed entry's row ([root]): its title, text and attachments. */
class FeedEntryItemBinding(
    val root: View,
    val titleExpandable: ExpandableTextView,
    val bodyExpandable: ExpandableTextView,
    val attachments: ExpandableAttachmentList,
)

/** A [feeditems.SimpleFeedItem]'s row; a tap expands or folds its text and attachments (`ClickDispatcher` 16). */
class SimpleFeedViewHolder(val binding: SimpleFeedItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A [feeditems.DetailedFeedItem]'s row; a tap expands or folds it all (`ClickDispatcher` 18). */
class DetailedFeedViewHolder(val binding: FeedEntryItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A [feeditems.ExtendedFeedItem]'s row; a tap expands or folds it all (`ClickDispatcher` 20). */
class ExtendedFeedViewHolder(val binding: FeedEntryItemBinding) : RecyclerView.ViewHolder(binding.root)
