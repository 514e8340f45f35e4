package app.common.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.flow.BaseListAdapter

/**
 * A list row built on a (data) binding: the row view is the binding's root, and the row is a
 * LifecycleOwner so LiveData observed for the bound item stops with the row. Subclasses keep their
 * typed binding; the adapter moves [lifecycleRegistry] as the row is attached, detached and
 * recycled.
 */
open class BindingViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)

    /** Whether the row is on screen. */
    var isAttached = false

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** The row is shown: its observers become active. */
    fun markAttached() {
        isAttached = true
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /** The row left the screen: its observers pause. */
    fun markDetached() {
        isAttached = false
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * The row is recycled: observers of the previous item are removed, and the row is created
     * again, ready to observe for its next item.
     */
    open fun release() {
        isAttached = false
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}

/** The base list adapter whose rows are all binding rows. */
typealias BindingListAdapter<T> = BaseListAdapter<T, BindingViewHolder>
