/*
 * Holds a feature row's bound views and its adapter, taking the binding's root ConstraintLayout as
 * the item view.
 */
package app.velvorio

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.flow.FeatureBinding

class FeatureViewHolder(
    val adapter: FeatureAdapter,
    val binding: FeatureBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
