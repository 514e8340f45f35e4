/*
 * Holds one ward row's binding together with its owning WardListAdapter. onBindViewHolder uses
 * that adapter to update selectedPosition and to route clicks, and f gives the row's
 * bindingAdapterPosition.
 */
package app.velvorio

import androidx.recyclerview.widget.RecyclerView
import app.support.core.ItemVelvoRioWardBinding

public class WardViewHolder(adapter: WardListAdapter, binding: ItemVelvoRioWardBinding) : RecyclerView.ViewHolder(binding.root) {
    public val adapter: WardListAdapter = adapter
    public val binding: ItemVelvoRioWardBinding = binding

    /** The row's position in the adapter. */
    fun f(): Int = bindingAdapterPosition

    public companion object {
        public const val VIEW_TYPE_WARD: Int = 0
    }
}
