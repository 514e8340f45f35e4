/*
 * Holds a class row's bound views together with its adapter, using the binding's root
 * ConstraintLayout as the item view.
 */
package app.velvorio

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.support.core.TaggedHolder

class ClassViewHolder(
    val adapter: ClassAdapter,
    val binding: TaggedHolder,
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
