/*
 * A paging adapter turns each loaded FormV2 of a PagedList into a row inflated from
 * forms_v2_list_item. DIFF compares forms by id and then by equality, so when a new list arrives
 * only rows whose form changed are bound again.
 */
package formslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media.ui.ActionFormsV2ListToFormV2Details
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel

/**
 * Rows of the forms (v2) list: each form's name and closing date beside a strip in the form's
 * colour; a tap opens the form's details through [viewModel]'s navigation.
 */
@Suppress("DEPRECATION")
class FormsAdapter(private val viewModel: FormsV2ListViewModel) :
    PagedListAdapter<FormV2, FormsAdapter.FormHolder>(DIFF) {

    /**
     * The three row views are looked up once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    class FormHolder(view: View) : RecyclerView.ViewHolder(view) {
        val strip: View = view.findViewById(R.id.form_strip)
        val name: TextView = view.findViewById(R.id.form_name)
        val closeDate: TextView = view.findViewById(R.id.form_close_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormHolder(LayoutInflater.from(parent.context).inflate(R.layout.forms_v2_list_item, parent, false))

    override fun onBindViewHolder(holder: FormHolder, position: Int) {
        // getItem gives null for a placeholder whose page has not loaded yet; such a row is left
        // showing whatever it held before.
        val form = getItem(position) ?: return
        holder.name.text = form.name
        holder.closeDate.text = form.closeDate?.let { holder.itemView.context.getString(R.string.forms_v2_closes, it) }
        // A form without a close date gets null text and a hidden label, so no "closes" line with
        // an empty date appears.
        holder.closeDate.visibility = if (form.closeDate == null) View.GONE else View.VISIBLE
        holder.strip.setBackgroundColor(viewModel.formsState.getColorForStrip(form.id))
        // The listener captures the form of this bind, so a recycled row navigates to the form it
        // now shows.
        holder.itemView.setOnClickListener { viewModel.navigate(ActionFormsV2ListToFormV2Details(form)) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FormV2>() {
            // The same id counts as the same form even when edited; areContentsTheSame then uses
            // FormV2's equals to decide whether to rebind.
            override fun areItemsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem == newItem
        }
    }
}
