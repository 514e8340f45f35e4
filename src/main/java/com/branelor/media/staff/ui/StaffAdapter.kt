/*
 * Turns pages of StaffMemberUI into rows inflated from staff_item. Holder looks up the two text
 * views once per row, onBindViewHolder fills them and sets the tap listener, and DIFF lets the
 * paged adapter work out which rows moved or changed whenever a new list is submitted.
 */
package com.branelor.media.staff.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.media.staff.ui.model.StaffMemberUI

/** The staff, each row their name and title; a tap hands the member and its position to [onOpen]. */
@Suppress("DEPRECATION")
class StaffAdapter(private val onOpen: (StaffMemberUI, Int) -> Unit) : PagedListAdapter<StaffMemberUI, StaffAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.staffMemberName)
        val title: TextView = view.findViewById(R.id.staffMemberTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.staff_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem can return null for a position whose item is not loaded yet; the row then keeps
        // whatever it showed before.
        val member = getItem(position) ?: return
        holder.name.text = member.name
        holder.title.text = member.title
        // The position is read at tap time, not at bind time, so a row that has moved since
        // binding reports where it is now.
        holder.itemView.setOnClickListener { onOpen(member, holder.bindingAdapterPosition) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StaffMemberUI>() {
            // A matching id counts as the same member, and data-class equality over all seven
            // fields decides whether the row is rebound.
            override fun areItemsTheSame(old: StaffMemberUI, new: StaffMemberUI) = old.id == new.id
            override fun areContentsTheSame(old: StaffMemberUI, new: StaffMemberUI) = old == new
        }
    }
}
