/*
 * Shows the home page's cards in a list, diffing each submitted list against the last so only
 * changed rows rebind. A card of type "news" gets a data-binding row with its cover loaded by
 * Glide and the view model set on it; every other card gets a plain row of title and HTML text.
 */
package com.branelor.app.home.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeCard
import app.ui.binding2.NewsFeedItem
import app.ui.binding2.NewsItemBinding
import com.branelor.arviola.R
import com.bumptech.glide.Glide

/**
 * The home page's cards: a news card is a [NewsItemBinding] row, its cover and title, whose tap opens the
 * article through [viewModel]; any other card its title and text.
 */
class HomeCardsAdapter(private val viewModel: HomeViewModel) : ListAdapter<HomeCard, RecyclerView.ViewHolder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.homeCardTitle)
        val text: TextView = view.findViewById(R.id.homeCardText)
    }

    class NewsHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type 1 is a news row and 0 a plain row; onCreateViewHolder and onBindViewHolder rely on
     * these same two values, so a new card type must change all three together.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).type == "news") 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) NewsHolder(NewsItemBinding(inflater.inflate(R.layout.home_news_item, parent, false)))
        else Holder(inflater.inflate(R.layout.home_card_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = getItem(position)
        if (holder is NewsHolder) {
            val binding = holder.binding
            binding.mFeed = NewsFeedItem(card.id, 0L, card.title, card.text, imageUrl = card.image)
            binding.setViewModel(viewModel)
            binding.invalidateAll()
            binding.titleText.text = card.title
            // Recycled rows keep the last Glide load, so a blank image clears it and hides the
            // view; otherwise a card without a cover would show the previous card's.
            if (card.image.isBlank()) {
                Glide.with(binding.root.context).clear(binding.imageView)
                binding.imageView.visibility = View.GONE
            } else {
                binding.imageView.visibility = View.VISIBLE
                Glide.with(binding.root.context).load(card.image).into(binding.imageView)
            }
            // Runs the pending bindings now, so the row shows this card before it is drawn.
            binding.executePendingBindings()
            return
        }
        holder as Holder
        holder.title.text = card.title
        // The text is parsed as HTML and then trimmed, so whitespace left at either end by the
        // markup does not pad the card.
        holder.text.text = Html.fromHtml(card.text, Html.FROM_HTML_MODE_COMPACT).trim()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<HomeCard>() {
            // Type and id must both match, so a news card and another card with the same id stay
            // separate items; contents are compared with HomeCard's equals.
            override fun areItemsTheSame(old: HomeCard, new: HomeCard) = old.type == new.type && old.id == new.id
            override fun areContentsTheSame(old: HomeCard, new: HomeCard) = old == new
        }
    }
}
