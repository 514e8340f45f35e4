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
import app.home.navigation.NewsArticleAction
import com.branelor.arviola.R

/** The home page's cards, each its title and text; a news card opens its article through [viewModel]. */
class HomeCardsAdapter(private val viewModel: HomeViewModel) : ListAdapter<HomeCard, HomeCardsAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.homeCardTitle)
        val text: TextView = view.findViewById(R.id.homeCardText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_card_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = getItem(position)
        holder.title.text = card.title
        // News cards carry the article's HTML.
        holder.text.text = Html.fromHtml(card.text, Html.FROM_HTML_MODE_COMPACT).trim()
        holder.itemView.setOnClickListener(card.news?.let { news -> View.OnClickListener { viewModel.navigate(NewsArticleAction(news)) } })
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<HomeCard>() {
            override fun areItemsTheSame(old: HomeCard, new: HomeCard) = old.type == new.type && old.id == new.id
            override fun areContentsTheSame(old: HomeCard, new: HomeCard) = old == new
        }
    }
}
