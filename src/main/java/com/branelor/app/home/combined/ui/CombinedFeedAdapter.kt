package com.branelor.app.home.combined.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.combinedfeed.api.CombinedFeedItemDTO
import com.branelor.arviola.R

/**
 * The combined feed's entries, a page at a time: the section each comes from, its title and text,
 * two lines each; a tap expands them and shows the attachments, a second tap folds them back.
 */
@Suppress("DEPRECATION")
class CombinedFeedAdapter : PagedListAdapter<CombinedFeedItemDTO, CombinedFeedAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val section: TextView = view.findViewById(R.id.feedSection)
        val title: TextView = view.findViewById(R.id.feedTitle)
        val body: TextView = view.findViewById(R.id.feedBody)
        val attachments: TextView = view.findViewById(R.id.feedAttachments)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.combined_feed_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.section.setText(when (item.type) {
            "news" -> R.string.feed_section_news
            "event" -> R.string.feed_section_event
            else -> R.string.feed_section_live_feed
        })
        holder.title.text = item.title
        holder.body.text = item.body
        holder.body.visibility = if (item.body.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.attachments.text = item.attachments.orEmpty().joinToString("\n")
        expand(holder, false, item)
        holder.itemView.setOnClickListener { expand(holder, holder.title.maxLines == 2, item) }
    }

    private fun expand(holder: Holder, expanded: Boolean, item: CombinedFeedItemDTO) {
        val lines = if (expanded) Int.MAX_VALUE else 2
        holder.title.maxLines = lines
        holder.body.maxLines = lines
        holder.attachments.visibility = if (expanded && !item.attachments.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CombinedFeedItemDTO>() {
            override fun areItemsTheSame(old: CombinedFeedItemDTO, new: CombinedFeedItemDTO) = old.type == new.type && old.id == new.id
            override fun areContentsTheSame(old: CombinedFeedItemDTO, new: CombinedFeedItemDTO) = old == new
        }
    }
}
