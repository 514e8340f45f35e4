package messageattachments

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of a message's attachment row that a tap on it shows for a few seconds (the shared
 * click switch, `ClickDispatcher` 5 and 6): [E] is the row, [bOptions] its options button,
 * [timestamp] its time.
 */
open class AttachmentRowBinding(val E: View, val bOptions: View, val timestamp: View) {
    /** These views bind nothing; the tap asks for pending bindings as a data binding would. */
    fun j() = Unit
}

/** A sent attachment's row (`ClickDispatcher` 7): it has a second options button, [bOptionsSent]. */
class SentAttachmentRowBinding(E: View, bOptions: View, val bOptionsSent: View, timestamp: View) :
    AttachmentRowBinding(E, bOptions, timestamp)

/** A row of a received message's attachments; [f] is its position in the adapter. */
class AttachmentViewHolder(val binding: AttachmentRowBinding) : RecyclerView.ViewHolder(binding.E) {
    fun f(): Int = bindingAdapterPosition
}

/** A row of an attachment item of a message; [f] is its position in the adapter. */
class ItemAttachmentViewHolder(val binding: AttachmentRowBinding) : RecyclerView.ViewHolder(binding.E) {
    fun f(): Int = bindingAdapterPosition
}

/** A row of a sent message's attachments; [f] is its position in the adapter. */
class SentAttachmentViewHolder(val binding: SentAttachmentRowBinding) : RecyclerView.ViewHolder(binding.E) {
    fun f(): Int = bindingAdapterPosition
}

/** Hides [views] again with the same bounds animation that showed them. */
private fun hideAgain(row: View, vararg views: View) {
    TransitionManager.beginDelayedTransition(row as ViewGroup, ChangeBounds())
    views.forEach { it.visibility = View.GONE }
}

/**
 * Posted 3 s after a tap showed part of an [AttachmentViewHolder]'s row: [kind] 1 hides the
 * options button again, 0 the time.
 */
class HideRunnable(private val holder: AttachmentViewHolder, private val kind: Int) : Runnable {
    override fun run() = with(holder.binding) { hideAgain(E, if (kind == 1) bOptions else timestamp) }
}

/** [HideRunnable] for an [ItemAttachmentViewHolder]: [kind] 1 the options button, 0 the time. */
class ItemRunnable(private val holder: ItemAttachmentViewHolder, private val kind: Int) : Runnable {
    override fun run() = with(holder.binding) { hideAgain(E, if (kind == 1) bOptions else timestamp) }
}

/**
 * Posted 3 s after a tap showed part of a [SentAttachmentViewHolder]'s row: [kind] 0 hides both
 * options buttons again, 1 the time.
 */
class MessageRunnable(private val holder: SentAttachmentViewHolder, private val kind: Int) : Runnable {
    override fun run() = with(holder.binding) {
        if (kind == 0) hideAgain(E, bOptions, bOptionsSent) else hideAgain(E, timestamp)
    }
}
