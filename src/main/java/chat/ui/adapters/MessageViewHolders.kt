package chat.ui.adapters

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.delay
import androidx.recyclerview.widget.RecyclerView
import app.chat.databinding.ReceivedFlaggedHiddenItemBinding
import app.chat.databinding.ReceivedMessageListItemBinding
import app.chat.databinding.SentFlaggedHiddenItemBinding
import app.chat.databinding.SentMessageListItemBinding
import app.chat.databinding.UnreadSeparatorListItemBinding
import app.chat.messages.MessageDetails
import app.chat.messages.OpenFailedMessageOptions
import app.chat.messages.SubmitAssignmentAction
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.MessageUI

/** A row of a thread's messages; [f] is its position in the adapter. */
internal abstract class MessageRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun f(): Int = bindingAdapterPosition

    /** Its position in the list (the same as [f] in a list of one adapter). */
    fun e(): Int = absoluteAdapterPosition
}

internal class ReceivedMessageViewHolder(val binding: ReceivedMessageListItemBinding, val adapter: MessagesThreadAdapter2) :
    MessageRowHolder(binding.root) {
    /** The card's own background, which a received broadcast replaces and the next default message gets back. */
    val cardBackground: Drawable = binding.cardContent.background
}

internal class SentMessageViewHolder(val binding: SentMessageListItemBinding, val adapter: MessagesThreadAdapter2) :
    MessageRowHolder(binding.root) {
    /** The card's own background and colour, which a sent broadcast replaces and the next message gets back. */
    val cardBackground: Drawable = binding.cardContent.background
    val cardColor: ColorStateList = binding.cardContent.cardBackgroundColor

    /** Hides again, after a few seconds, the time, seen mark and info button that a tap on the message showed. */
    suspend fun hideDetails(adapter: MessagesThreadAdapter2) {
        delay(3000)
        TransitionManager.beginDelayedTransition(binding.root as ViewGroup, ChangeBounds())
        binding.timestamp.visibility = View.GONE
        binding.messageMarker.visibility = View.GONE
        binding.bInfo.visibility = View.GONE
    }
}

internal class ReceivedFlaggedViewHolder(val binding: ReceivedFlaggedHiddenItemBinding) : MessageRowHolder(binding.root)

internal class SentFlaggedViewHolder(val binding: SentFlaggedHiddenItemBinding) : MessageRowHolder(binding.root)

internal class UnreadSeparatorViewHolder(val binding: UnreadSeparatorListItemBinding) : MessageRowHolder(binding.root)

/**
 * A tap on a part of a message row: [kind] 0 and 3 (the info button of a received or sent message)
 * open who has read it; 2 (the sending state or the text of a sent message) opens the options of a
 * message that failed to send; 1 (the assignment button) opens the message's assignment.
 */
internal class MessageClickListener(
    private val adapter: MessagesThreadAdapter2,
    private val message: MessageUI,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 3 -> adapter.viewModel.onActionIntent(MessageDetails(message))
            2 -> if (message.status == 2) adapter.viewModel.onActionIntent(OpenFailedMessageOptions(message))
            1 -> (message.associationUI as? AssociationUI.AssignmentUI)?.let {
                adapter.viewModel.sendAction(SubmitAssignmentAction(it.id))
            }
        }
    }
}
