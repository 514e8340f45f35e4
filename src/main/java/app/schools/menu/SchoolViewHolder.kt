/*
 * Holds a school row's binding so the adapter and the checkbox handler can reach its views and
 * view model.
 */
package app.schools.menu

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.SchoolItemBinding

class SchoolViewHolder(val binding: SchoolItemBinding) : RecyclerView.ViewHolder(binding.E) {
}
