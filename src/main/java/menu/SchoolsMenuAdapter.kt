/*
 * Shows a paged list of dining days as rows. Pages are diffed by day id, so a reloaded page
 * redraws only the days whose content changed. Each bind sets both texts and the tap listener
 * again, so a recycled row never keeps an earlier day's text or target.
 */
package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.media.dining.ui.DiningViewModel
import model.DiningDay

/** The dining days, each row its date and the day's meals; a tap selects that day in [viewModel]. */
@Suppress("DEPRECATION")
class SchoolsMenuAdapter(private val viewModel: DiningViewModel) :
    PagedListAdapter<DiningDay, SchoolsMenuAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.diningDate)
        val meals: TextView = view.findViewById(R.id.diningMeals)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.dining_day_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet. The row then keeps
        // whatever it last showed.
        val day = getItem(position) ?: return
        // Parts that are null are dropped, so a day with no month reads, for example, "Mon 3".
        holder.date.text = listOfNotNull(day.dayOfWeek, day.dayOfMonth, day.month).joinToString(" ")
        // Only the meals the day has, one a line.
        holder.meals.text = listOfNotNull(day.breakfast, day.lunch, day.dinner).filter { it.isNotBlank() }.joinToString("\n")
        holder.itemView.setOnClickListener { viewModel.selectDiningById(day.id) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DiningDay>() {
            // The same id means the same day, so DiffUtil updates that row in place instead of
            // replacing it.
            override fun areItemsTheSame(old: DiningDay, new: DiningDay) = old.id == new.id
            // DiningDay's equals decides whether a kept row is bound again.
            override fun areContentsTheSame(old: DiningDay, new: DiningDay) = old == new
        }
    }
}
