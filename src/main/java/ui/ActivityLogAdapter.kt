/*
 * Binds each reward entry into an activity log row. The base adapter, given the shared item diff
 * callback, supplies the list and getItem. Each holder looks up its three text views once, when it
 * is created.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flow.BaseListAdapter
import com.branelor.arviola.R
import diff.ItemDiffCallback
import uimodel.RewardUI

/** The activity log: each incentive the student was given, with its reason and points. */
class ActivityLogAdapter : BaseListAdapter<RewardUI, ActivityLogAdapter.Holder>(ItemDiffCallback<RewardUI>()) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_activity_name)
        val description: TextView = view.findViewById(R.id.tv_activity_description)
        val points: TextView = view.findViewById(R.id.tv_activity_points)
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.activity_log_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = getItem(position)
        holder.name.text = entry.name
        holder.description.text = entry.description
        // The points number is formatted through the activity_points_format resource, so the text
        // around it comes from resources.
        holder.points.text = holder.points.context.getString(R.string.activity_points_format, entry.points)
    }
}
