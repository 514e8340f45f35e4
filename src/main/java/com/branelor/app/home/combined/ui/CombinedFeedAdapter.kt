/*
 * Turns paged combined-feed entries into list rows. getItemViewType picks one of three types,
 * onCreateViewHolder inflates one shared layout and wraps it in the matching holder, and
 * onBindViewHolder fills the row, folds it and sets its tap. DIFF lets the paging list tell moved
 * entries from changed ones.
 */
package com.branelor.app.home.combined.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.ClickDispatcher
import app.combinedfeed.api.CombinedFeedItemDTO
import attachmentmodels.AttachmentType
import attachments.Attachment
import com.branelor.arviola.R
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import feed.DetailedFeedViewHolder
import feed.ExtendedFeedViewHolder
import feed.FeedEntryItemBinding
import feed.SimpleFeedItemBinding
import feed.SimpleFeedViewHolder
import feeditems.DetailedFeedItem
import feeditems.ExtendedFeedItem
import feeditems.SimpleFeedItem

/**
 * The combined feed's entries, a page at a time: the section each comes from, its title and text,
 * folded, and its attachments by name. Each row is the feed row holder for what its entry carries
 * (its text alone, a title and text, or those with attachments); a tap expands or folds it through
 * [ClickDispatcher] 16, 18 or 20.
 */
@Suppress("DEPRECATION")
class CombinedFeedAdapter : PagedListAdapter<CombinedFeedItemDTO, RecyclerView.ViewHolder>(DIFF) {

    /**
     * A null or blank title gives SIMPLE, whatever the attachments. Otherwise, no attachments
     * gives DETAILED, and any attachments give EXTENDED. For example, title "Trip" with
     * ["a/form.pdf"] gives EXTENDED. A placeholder (null) item counts as DETAILED.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return DETAILED
        return when {
            item.title.isNullOrBlank() -> SIMPLE
            item.attachments.isNullOrEmpty() -> DETAILED
            else -> EXTENDED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All three types share this layout; they differ only in the hidden title and the holder
        // class.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.combined_feed_item, parent, false)
        val title = view.findViewById<ExpandableTextView>(R.id.feedTitle)
        val body = view.findViewById<ExpandableTextView>(R.id.feedBody)
        val attachments = view.findViewById<ExpandableAttachmentList>(R.id.feedAttachments)
        // The row's tap folds its parts together, so the texts don't take it for themselves.
        title.isClickable = false
        body.isClickable = false
        // The title is hidden only here, at creation. Holders are reused only within their view
        // type, so a SIMPLE row's title stays hidden.
        if (viewType == SIMPLE) {
            title.visibility = View.GONE
            return SimpleFeedViewHolder(SimpleFeedItemBinding(view, body, attachments))
        }
        val binding = FeedEntryItemBinding(view, title, body, attachments)
        return if (viewType == DETAILED) DetailedFeedViewHolder(binding) else ExtendedFeedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.feedSection).setText(when (item.type) {
            "news" -> R.string.feed_section_news
            "event" -> R.string.feed_section_event
            else -> R.string.feed_section_live_feed
        })
        val title = view.findViewById<ExpandableTextView>(R.id.feedTitle)
        val body = view.findViewById<ExpandableTextView>(R.id.feedBody)
        val attachmentList = view.findViewById<ExpandableAttachmentList>(R.id.feedAttachments)
        title.text = item.title
        body.text = item.body
        // The body is made visible again when a reused row gets an entry with text.
        body.visibility = if (item.body.isNullOrBlank()) View.GONE else View.VISIBLE
        // Each address is listed by its file's name.
        val attachments = item.attachments.orEmpty().map { Attachment(it, it.substringAfterLast('/'), it, AttachmentType.LINK.name) }
        // Folding on every bind makes a reused row start folded, even if its last entry was
        // expanded.
        title.collapse()
        body.collapse()
        attachmentList.collapse()
        // Names are cut after the last slash, so "docs/report.pdf" lists as "report.pdf", while an
        // address with no slash keeps its whole text.
        attachmentList.setAttachments(attachments)
        // The listener is replaced on each bind, so a tap carries this entry's attachments.
        view.setOnClickListener(when (holder) {
            is SimpleFeedViewHolder -> ClickDispatcher(16, holder, SimpleFeedItem(attachments))
            is DetailedFeedViewHolder -> ClickDispatcher(18, holder, DetailedFeedItem(attachments))
            else -> ClickDispatcher(20, holder, ExtendedFeedItem(attachments))
        })
    }

    private companion object {
        const val SIMPLE = 0
        const val DETAILED = 1
        const val EXTENDED = 2

        val DIFF = object : DiffUtil.ItemCallback<CombinedFeedItemDTO>() {
            // Equal ids from different sections stay separate rows, because the type must match
            // too.
            override fun areItemsTheSame(old: CombinedFeedItemDTO, new: CombinedFeedItemDTO) = old.type == new.type && old.id == new.id
            override fun areContentsTheSame(old: CombinedFeedItemDTO, new: CombinedFeedItemDTO) = old == new
        }
    }
}
