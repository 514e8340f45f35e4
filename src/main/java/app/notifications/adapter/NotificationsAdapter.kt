/*
 * Shows paged notifications in a RecyclerView. Each row inflates notification_item, and its holder
 * looks up the day, month and message views once. Binding copies the item's fields into those
 * views. The untyped submitList casts its argument and forwards it to the typed one, and DIFF
 * decides which rows changed between lists.
 */
package app.notifications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.media.notifications.provider.repository.models.NotificationResponse

/** The received notifications, each row its day and month beside the message. */
@Suppress("DEPRECATION")
class NotificationsAdapter : PagedListAdapter<NotificationResponse, NotificationsAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val day: TextView = view.findViewById(R.id.notificationDay)
        val month: TextView = view.findViewById(R.id.notificationMonth)
        val message: TextView = view.findViewById(R.id.notificationMessage)
    }

    /** Takes the view model's list, whose items are notifications. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("submitAny")
    fun submitList(list: PagedList<*>?) = submitList(list as PagedList<NotificationResponse>?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // getItem gives null for a placeholder row that has not loaded yet, and the row then shows
        // empty text.
        holder.day.text = item?.day
        holder.month.text = item?.month
        holder.message.text = item?.message
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NotificationResponse>() {
            // Equality also serves as identity, so an item whose fields change counts as removed
            // and re-added rather than changed in place.
            override fun areItemsTheSame(old: NotificationResponse, new: NotificationResponse) = old == new
            override fun areContentsTheSame(old: NotificationResponse, new: NotificationResponse) = old == new
        }
    }
}
