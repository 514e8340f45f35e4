/*
 * Shows paged events in rows of the event_item layout. onCreateViewHolder inflates a row and keeps
 * its three text views in Holder, onBindViewHolder fills them from the item at that position, and
 * DIFF lets the paging adapter tell changed rows from unchanged ones.
 */
package com.branelor.media.events.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import events.EventItem

/** The events, each row its title, its date (marked when it lasts all day) and its venue. */
@Suppress("DEPRECATION")
class EventsAdapter : PagedListAdapter<EventItem, EventsAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.eventTitle)
        val date: TextView = view.findViewById(R.id.eventDate)
        val venue: TextView = view.findViewById(R.id.eventVenue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.event_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a position that has not loaded yet, and such a row is left as it
        // is.
        val event = getItem(position) ?: return
        holder.title.text = event.title
        // An all-day event shows startDate through the event_all_day string; any other event shows
        // startDate as it is.
        holder.date.text = if (event.allDay) holder.itemView.context.getString(R.string.event_all_day, event.startDate) else event.startDate
        holder.venue.text = event.venue
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<EventItem>() {
            // The same id marks the same row, and equality of the whole item then decides whether
            // that row is redrawn.
            override fun areItemsTheSame(old: EventItem, new: EventItem) = old.id == new.id
            override fun areContentsTheSame(old: EventItem, new: EventItem) = old == new
        }
    }
}
