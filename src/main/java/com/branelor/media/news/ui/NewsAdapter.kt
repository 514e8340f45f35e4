/*
 * Shows news articles from a paged list in a RecyclerView. Each row inflates news_item through
 * data binding, and the view holder gets the item together with the click callback. DIFF tells the
 * paged list which rows changed between submitted lists.
 */
package com.branelor.media.news.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.media.ui.NewsViewHolder
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI

/** The news articles, a page at a time; a tap on a card or its share button goes to [onNewsClick]. */
@Suppress("DEPRECATION")
class NewsAdapter(private val onNewsClick: (NewsUI?) -> Unit) : PagedListAdapter<NewsUI, NewsViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.news_item, parent, false))

    /**
     * With placeholders, getItem returns null for a row whose page has not loaded yet, so both the
     * holder and the callback take a nullable item.
     */
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(getItem(position), onNewsClick)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NewsUI>() {
            override fun areItemsTheSame(old: NewsUI, new: NewsUI) = old.id == new.id
            // Only title and content are compared, so two items with the same id that differ only
            // in other fields count as unchanged and keep their bound views.
            override fun areContentsTheSame(old: NewsUI, new: NewsUI) = old.title == new.title && old.content == new.content
        }
    }
}
