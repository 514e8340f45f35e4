package app.flow

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BindingViewHolder

/**
 * The app's base list adapter: a RecyclerView ListAdapter that diffs each submitted list with the
 * given callback. Subclasses create their rows by overriding whichever create member they use
 * (the framework onCreateViewHolder, onCreateViewHolder with the RecyclerView as parent, or
 * createHolder). Rows that are [BindingViewHolder]s get a lifecycle: started while attached,
 * back to created when detached, destroyed when recycled, so observers tied to a row stop with it.
 * [kind] is 1 for this list form, as every caller passes.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<in T>,
    val kind: Int = 1,
) : ListAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {
    /** The item shown at [position]; open to the row's listeners and helpers too. */
    public override fun getItem(position: Int): T = super.getItem(position)

    /** Shows [items] (submitList under the name some lists call). */
    fun submitItems(items: List<T>?) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent as RecyclerView, viewType)

    open fun onCreateViewHolder(parent: RecyclerView, viewType: Int): VH = createHolder(parent, viewType)

    open fun createHolder(parent: RecyclerView, viewType: Int): VH =
        throw IllegalStateException("${javaClass.name} creates no holder for view type $viewType")

    override fun onViewAttachedToWindow(holder: VH) {
        (holder as? BindingViewHolder)?.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        (holder as? BindingViewHolder)?.markDetached()
    }

    override fun onViewRecycled(holder: VH) {
        (holder as? BindingViewHolder)?.release()
    }

    /** Shows [list] (submitList under its shrunk name). */
    fun s(list: List<T>?) = submitList(list)

    /** The item at [position], and a redraw of its row (getItem and notifyItemChanged under their shrunk names). */
    fun r(position: Int): T = getItem(position)
    fun e(position: Int) = notifyItemChanged(position)
}

/** The base list adapter for lists whose rows are of several holder types. */
typealias MultiTypeListAdapter<T> = BaseListAdapter<T, RecyclerView.ViewHolder>
