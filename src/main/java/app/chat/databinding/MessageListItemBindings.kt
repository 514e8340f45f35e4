package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R
import com.google.android.material.card.MaterialCardView

/** A received message's views (received_message_list_item). */
class ReceivedMessageListItemBinding(private val rootView: View) : ViewBinding {
    val ivAvatar: ImageView = rootView.findViewById(R.id.ivAvatar)
    val tvName: TextView = rootView.findViewById(R.id.tvName)
    val googleAttribution: ImageView = rootView.findViewById(R.id.googleAttribution)
    val rvAttachments: RecyclerView = rootView.findViewById(R.id.rvAttachments)
    val tvContent: TextView = rootView.findViewById(R.id.tvContent)
    val broadcastIndicator: TextView = rootView.findViewById(R.id.broadcastIndicator)
    val broadcastIndicatorImage: ImageView = rootView.findViewById(R.id.broadcastIndicatorImage)
    val tvTime: TextView = rootView.findViewById(R.id.tvTime)
    val broadcastDivider: View = rootView.findViewById(R.id.broadcastDivider)
    val bInfo: ImageButton = rootView.findViewById(R.id.bInfo)
    val cardContent: MaterialCardView = rootView.findViewById(R.id.cardContent)
    val cardNote: MaterialCardView = rootView.findViewById(R.id.cardNote)
    val tvNote: TextView = rootView.findViewById(R.id.tvNote)
    val ivFlaggedIcon: ImageView = rootView.findViewById(R.id.ivFlaggedIcon)
    val tvFlagResolved: TextView = rootView.findViewById(R.id.tvFlagResolved)

    /** The row, its time and its button beside the time under the names the row's tap shows them by. */
    val E: View get() = rootView
    val timestamp: TextView get() = tvTime
    val bOptions: ImageButton get() = bInfo

    /** A view binding has no pending bindings; the row's tap asks for them as a data binding would. */
    fun j() = Unit

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ReceivedMessageListItemBinding(inflater.inflate(R.layout.received_message_list_item, parent, attachToParent))
    }
}

/** A sent message's views (sent_message_list_item); [layout] is its root, re-constrained for a failed message. */
class SentMessageListItemBinding(val layout: ConstraintLayout) : ViewBinding {
    val tvContent: TextView = layout.findViewById(R.id.tvContent)
    val ivSeen: ImageView = layout.findViewById(R.id.ivSeen)
    val ivMessageFailed: ImageView = layout.findViewById(R.id.ivMessageFailed)
    val tvTime: TextView = layout.findViewById(R.id.tvTime)
    val bAssignment: Button = layout.findViewById(R.id.bAssignment)
    val tvStatus: TextView = layout.findViewById(R.id.tvStatus)
    val cardContent: MaterialCardView = layout.findViewById(R.id.cardContent)
    val cardNote: MaterialCardView = layout.findViewById(R.id.cardNote)
    val tvNote: TextView = layout.findViewById(R.id.tvNote)
    val rvAttachments: RecyclerView = layout.findViewById(R.id.rvAttachments)
    val bInfo: ImageButton = layout.findViewById(R.id.bInfo)

    /** The time and seen mark under the names the row's tap shows them by. */
    val timestamp: TextView get() = tvTime
    val messageMarker: ImageView get() = ivSeen

    /** A view binding has no pending bindings; the row's tap asks for them as a data binding would. */
    fun j() = Unit

    override fun getRoot(): View = layout

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SentMessageListItemBinding(inflater.inflate(R.layout.sent_message_list_item, parent, attachToParent) as ConstraintLayout)
    }
}

/** A hidden (reported) received message's views (received_message_flagged_hidden_item). */
class ReceivedFlaggedHiddenItemBinding(val container: View) : ViewBinding {
    val tvHidden: TextView = container.findViewById(R.id.tvHidden)

    override fun getRoot(): View = container

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ReceivedFlaggedHiddenItemBinding(inflater.inflate(R.layout.received_message_flagged_hidden_item, parent, attachToParent))
    }
}

/** A hidden (reported) sent message's views (sent_message_flagged_hidden_item). */
class SentFlaggedHiddenItemBinding(val container: View) : ViewBinding {
    val tvHidden: TextView = container.findViewById(R.id.tvHidden)

    override fun getRoot(): View = container

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SentFlaggedHiddenItemBinding(inflater.inflate(R.layout.sent_message_flagged_hidden_item, parent, attachToParent))
    }
}

/** The unread-messages line (unread_separator_list_item). */
class UnreadSeparatorListItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            UnreadSeparatorListItemBinding(inflater.inflate(R.layout.unread_separator_list_item, parent, attachToParent))
    }
}
