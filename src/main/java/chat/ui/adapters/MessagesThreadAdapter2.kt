/*
 * Binds chat messages to RecyclerView rows, choosing among received, sent, hidden-after-flag and
 * unread-separator layouts. c picks a view type from the message type, from whether the sender's
 * userId differs from the room's userId, and from isVisible. i inflates the matching binding into
 * a holder, and g fills that holder from the MessageUI that r yields for the position. Received
 * and sent rows read shared state from viewModel (roomInfo, flagManager, selectedThread) and give
 * attachments to a new MessageAttachmentsAdapter on each bind. Recycled holders keep whatever an
 * earlier message set, so many branches write both outcomes of a view's visibility or look.
 */
package chat.ui.adapters

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.MessageUI
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.l3_2

import app.attachments.ui.AttachmentActionListener
import app.attachments.ui.AttachmentAlignment
import app.attachments.ui.AttachmentItemDecoration
import app.attachments.ui.MessageAttachmentsAdapter

import app.chat.messages.ClickHandler
import models.MessageType

import app.classes.ui.MultiTypeDiffCallback
import extensions.isTrue
import app.dates.toDisplayDate
import app.dates.toDisplayTime
import extensions.getThemeColor as getAttributeColorFromTheme

import app.chat.databinding.ReceivedMessageListItemBinding
import app.chat.databinding.SentMessageListItemBinding
import app.chat.databinding.ReceivedFlaggedHiddenItemBinding
import app.chat.databinding.SentFlaggedHiddenItemBinding
import app.chat.databinding.UnreadSeparatorListItemBinding

import c0.c_2
import app.flow.b5_2
import x.m_2

/**
 * viewModel supplies the viewer's userId, the feature flags and the selected thread, and is passed
 * on to attachment adapters. listener only reaches those attachment adapters.
 * onMessageOptionsClicked is called from the content card of received rows and from the container
 * of received hidden rows.
 */
internal class MessagesThreadAdapter2(
    val viewModel: MessagesThreadViewModel,
    val listener: AttachmentActionListener,
    val onMessageOptionsClicked: (MessageUI) -> Unit
) : b5_2<MessageUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single callback instance lives in the companion and is handed to the base constructor,
         * so every adapter instance shares it.
         */
        private val DIFF_CALLBACK = MultiTypeDiffCallback(13)
    }

    // 0 = received, 1 = sent, 3 = received and hidden, 4 = sent and hidden, 5 = unread separator
    override fun c(position: Int): Int {
        // When r yields null for the position, the row is treated as a sent message (type 1).
        val messageUI = r(position) ?: return 1
        return when (messageUI.messageType) {
            MessageType.MESSAGE_TYPE_SEPARATOR -> 5
            else -> {
                // Sender is compared by createdBy.userId against roomInfo.userId. Example: the
                // room's userId is "u1" and the message's creator is "u2" with isVisible false, so
                // the result is 3. The same message from "u1" would give 4.
                if (messageUI.createdBy.userId != viewModel.roomInfo.userId) {
                    if (messageUI.isVisible) 0 else 3
                } else {
                    if (messageUI.isVisible) 1 else 4
                }
            }
        }
    }

    /**
     * Dispatch is by holder class, so the branch follows the holder i built for the view type. An
     * UnreadSeparatorViewHolder matches no branch and is left as inflated.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ReceivedMessageViewHolder -> {
                // A null item leaves the holder's views as they were from its previous bind.
                val messageUI = r(position)
                messageUI?.apply {
                    with(viewHolder.binding) {
                        with(viewHolder.adapter) {
                            ivAvatar.contentDescription = messageUI.createdBy.fullName
                            // The avatar call takes the creator's avatarUrl together with the name
                            // and both placeholder colours.
                            l3_2.u(
                                ivAvatar,
                                messageUI.createdBy.avatarUrl,
                                messageUI.createdBy.fullName,
                                messageUI.createdBy.placeHolderBackgroundColor,
                                messageUI.createdBy.placeHolderFontColor,
                            )

                            with(tvName) {
                                text = messageUI.createdBy.fullName
                                contentDescription = messageUI.createdBy.fullName
                            }

                            // The attribution shows only when the message is translated and
                            // flagManager.isEnabled() with no argument returns false.
                            googleAttribution.isVisible =
                                messageUI.isTranslated && !viewModel.flagManager.isEnabled()

                            with(rvAttachments) {
                                isVisible = messageUI.messageAttachments.isNotEmpty()
                            }

                            // The text shown is the translation when isTranslated is true and the
                            // original content otherwise, both trimmed. Example: content " Hi "
                            // with isTranslated false gives "Hi". With isTranslated true,
                            // contentTranslation is shown even if content is non-empty.
                            val contentIntTranslation = if (messageUI.isTranslated) {
                                null
                            } else {
                                messageUI.content.trim()
                            }

                            val messageContent = contentIntTranslation
                                ?: messageUI.contentTranslation.trim()

                            with(tvContent) {
                                text = messageContent
                                contentDescription = text
                            }

                            // Broadcasts are marked by both the text indicator and its image.
                            broadcastIndicator.isVisible = messageUI.messageType == MessageType.MESSAGE_TYPE_BROADCAST
                            broadcastIndicatorImage.isVisible = messageUI.messageType == MessageType.MESSAGE_TYPE_BROADCAST
                            with(tvTime) {
                                // Time, divider and info button are hidden until a tap on the
                                // row shows them (ClickDispatcher case 3).
                                visibility = View.GONE
                                text = messageUI.createdAt.toDisplayTime()
                                contentDescription = text
                            }

                            broadcastDivider.visibility = View.GONE

                            with(bInfo) {
                                visibility = View.GONE
                                // Code 0 tells MessageClickListener that the info button of a
                                // received message was tapped.
                                setOnClickListener(
                                    MessageClickListener(
                                        viewHolder.adapter,
                                        messageUI,
                                        0
                                    )
                                )
                            }

                            // The avatar is decided from the next item when one follows. On the
                            // last position it shows in group chats and is hidden otherwise.
                            val currentPosition = viewHolder.f()
                            // currentPosition comes from the holder rather than from the position
                            // argument, and the size check is made against the list that s
                            // returns.
                            val itemCount = s().size

                            // Example: with five items, a holder at 3 looks at the item at 4. A
                            // holder at 4 fails the check and takes the else branch.
                            if (currentPosition + 1 < itemCount) {
                                val room = viewModel.selectedThread.value

                                // in group chats the avatar is shown once per run of messages from one sender
                                ivAvatar.visibility = when {
                                    !room?.isGroupChat.isTrue() -> {
                                        View.GONE
                                    }
                                    // Creators are compared by createdBy.id here, not by the
                                    // userId that c uses. When the ids match, INVISIBLE keeps the
                                    // avatar's space, so consecutive bubbles from one sender stay
                                    // aligned under the one avatar that is shown.
                                    r(viewHolder.f() + 1)?.createdBy?.id != messageUI.createdBy.id -> {
                                        View.VISIBLE
                                    }
                                    else -> {
                                        View.INVISIBLE
                                    }
                                }
                            } else {
                                // The last row has no following item to compare with, so its
                                // avatar depends only on whether the selected thread is a group
                                // chat.
                                ivAvatar.visibility =
                                    if (viewModel.selectedThread.value?.isGroupChat.isTrue()) View.VISIBLE else View.GONE
                            }

                            // A new attachments adapter is built on every bind and replaces the
                            // one set on rvAttachments. START aligns received attachments to the
                            // leading side.
                            if (messageUI.messageAttachments.isNotEmpty()) {
                                val decoration = AttachmentItemDecoration()
                                val attachmentsAdapter = MessageAttachmentsAdapter(
                                    viewModel,
                                    messageUI,
                                    AttachmentAlignment.START,
                                    listener
                                )
                                // The holder's rvAttachments survives recycling, so without this
                                // check each rebind would stack another decoration and widen the
                                // spacing.
                                if (rvAttachments.itemDecorationCount == 0) rvAttachments.addItemDecoration(decoration)
                                rvAttachments.setAdapter(attachmentsAdapter)
                                attachmentsAdapter.s(messageUI.messageAttachments)
                            }

                            val typedValue = TypedValue()
                            // resolveRefs is true, so typedValue.data holds the final
                            // colorSecondary value and can be used directly as a colour for
                            // default messages.
                            root.context.theme.resolveAttribute(
                                R.attr.colorSecondary,
                                typedValue,
                                true
                            )
                            with(cardContent) {
                                // The card's visibility follows the untranslated content, while
                                // tvContent may hold the translation.
                                isVisible = messageUI.content.trim().isNotEmpty()
                                // A tap on a received message opens its options (translate, report).
                                setOnClickListener { onMessageOptionsClicked(messageUI) }

                                // The text reads on its card: light on the theme's secondary colour, dark on white.
                                if (messageUI.messageType == MessageType.MESSAGE_TYPE_DEFAULT) {
                                    // The holder's stored cardBackground is put back first,
                                    // because a recycled holder may still carry the broadcast
                                    // drawable from an earlier bind.
                                    background = viewHolder.cardBackground
                                    setCardBackgroundColor(typedValue.data)
                                    tvContent.setTextColor(context.getAttributeColorFromTheme(R.attr.colorOnSecondary))
                                } else if (messageUI.messageType == MessageType.MESSAGE_TYPE_BROADCAST || messageUI.associationUI is AssociationUI.PbisNoteUI) {
                                    setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                    background = e_2.E(context, R.drawable.card_broadcast)
                                    tvContent.setTextColor(context.getColor(R.color.primaryBlack))
                                }
                            }
                            // The note card is explicitly set to GONE in the else branch, because
                            // a recycled holder may still show a note from another message.
                            if (messageUI.associationUI is AssociationUI.PbisNoteUI) {
                                with(cardNote) {
                                    visibility = View.VISIBLE
                                    setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                    val note =
                                        (messageUI.associationUI as AssociationUI.PbisNoteUI).note
                                    tvNote.text = note
                                }
                            } else {
                                cardNote.visibility = View.GONE
                            }

                            // The flag icon needs both the flagged state and
                            // flagDetails.isFlagVisible for the viewer's userId, so a flagged
                            // message can still show no icon to some viewers.
                            with(ivFlaggedIcon) {
                                isVisible = messageUI.isFlagged
                                        && messageUI.flagDetails.isFlagVisible(viewModel.roomInfo.userId)
                            }

                            // Whether the resolution line shows is decided by flagDetails for the
                            // viewer's userId alone, independent of isFlagged.
                            val isResolutionVisible = messageUI.run {
                                flagDetails.isResolutionVisible(
                                    viewModel.roomInfo.userId
                                )
                            }
                            with(tvFlagResolved) {
                                if (isResolutionVisible) {
                                    visibility = View.VISIBLE
                                    // The format string receives the resolvedAt date first and its
                                    // time second.
                                    text =
                                        root.context.getString(R.string.flagged_message_visible_resolved_at)
                                            .format(
                                                messageUI.flagDetails.resolvedAt.toDisplayDate(),
                                                messageUI.flagDetails.resolvedAt.toDisplayTime()
                                            )
                                } else {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            is SentMessageViewHolder -> {
                val messageUI = r(position)
                messageUI?.apply {
                    with(viewHolder.binding) {
                        with(tvContent) {
                            text = messageUI.content.trim()
                        }

                        with(viewHolder.adapter) {
                            // Seen and sent checkmarks are only touched when the
                            // "rooms-messages-seen-receipts" flag is on. With the flag off, ivSeen
                            // keeps its layout or recycled state.
                            if (viewModel.flagManager.isEnabled("rooms-messages-seen-receipts")) {
                                with(ivSeen) {
                                    if (messageUI.markAsRead) {
                                        setBackgroundResource(R.drawable.ic_seen_checkmark)
                                    } else {
                                        setBackgroundResource(R.drawable.ic_sent_checkmark)
                                    }
                                    // The checkmark, like tvTime below, is visible only for the
                                    // holder whose f() is 0.
                                    isVisible = viewHolder.f() == 0
                                }
                            }
                        }

                        // status 1 = sending, 2 = failed
                        with(ivMessageFailed) {
                            // The delayed transition has to start before the visibility change, so
                            // ChangeBounds can capture the old layout and animate the parent as
                            // the failed icon appears or disappears.
                            TransitionManager.beginDelayedTransition(
                                this.parent as ViewGroup,
                                ChangeBounds()
                            )
                            if (messageUI.status == 2) {
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                            }
                        }

                        with(tvTime) {
                            isVisible = viewHolder.f() == 0
                            text = messageUI.createdAt.toDisplayTime()
                            contentDescription = text
                        }

                        // The assignment button shows only for an AssignmentUI with a non-empty
                        // id. It uses MessageClickListener code 1.
                        with(bAssignment) {
                            if (messageUI.associationUI is AssociationUI.AssignmentUI) {
                                visibility =
                                    if ((messageUI.associationUI as AssociationUI.AssignmentUI).id.isNotEmpty()) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                setOnClickListener(
                                    MessageClickListener(
                                        viewHolder.adapter,
                                        messageUI,
                                        1
                                    )
                                )
                            } else {
                                visibility = View.GONE
                            }
                        }

                        with(tvStatus) {
                            // For sending and failed messages, colour, text and leading icon are
                            // chosen together. Example: status 2 gives the error colour, "tap to
                            // send again" and a warning icon. Status 1 gives colorOnSurface,
                            // "sending" and no icon.
                            if (messageUI.status == 2 || messageUI.status == 1) {
                                visibility = View.VISIBLE
                                setTextColor(
                                    if (messageUI.status == 2) context.getAttributeColorFromTheme(
                                        R.attr.colorError
                                    )
                                    else context.getAttributeColorFromTheme(R.attr.colorOnSurface)
                                )
                                text =
                                    if (messageUI.status == 2) context.getString(
                                        R.string.tap_to_send_again_label
                                    ) else context.getString(R.string.sending)
                                // Passing null for the sending case clears a warning icon left on
                                // a recycled holder.
                                setCompoundDrawablesWithIntrinsicBounds(
                                    if (messageUI.status == 2) c_2.b(
                                        context,
                                        R.drawable.ic_warning_16
                                    ) else null,
                                    null,
                                    null,
                                    null
                                )
                            } else {
                                visibility = View.GONE
                            }
                            // The listener with code 2 is attached whatever the status, including
                            // when tvStatus is GONE.
                            setOnClickListener(
                                MessageClickListener(
                                    viewHolder.adapter,
                                    messageUI,
                                    2,
                                )
                            )
                        }
                        with(cardContent) {
                            isVisible = messageUI.content.trim().isNotEmpty()

                            // Sent cards use ClickHandler with case 1 rather than
                            // onMessageOptionsClicked.
                            setOnClickListener(
                                ClickHandler(
                                    1,
                                    messageUI,
                                    viewHolder,
                                    viewHolder.adapter
                                )
                            )

                            // Only sent broadcasts change the card's look. Other sent messages
                            // get the layout's background back.
                            if (messageUI.messageType == MessageType.MESSAGE_TYPE_BROADCAST) {
                                setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                background = e_2.E(context, R.drawable.card_broadcast)
                            } else {
                                // Non-broadcast messages get the holder's stored cardColor and
                                // cardBackground back, undoing a broadcast style from an earlier
                                // bind of the same holder.
                                setCardBackgroundColor(viewHolder.cardColor)
                                background = viewHolder.cardBackground
                            }
                        }

                        // The note card is handled as in the received branch, including explicitly
                        // hiding it when there is no PBIS note.
                        if (messageUI.associationUI is AssociationUI.PbisNoteUI) {
                            with(cardNote) {
                                visibility = View.VISIBLE
                                setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                val note =
                                    (messageUI.associationUI as AssociationUI.PbisNoteUI).note
                                tvNote.text = note
                            }
                        } else {
                            cardNote.visibility = View.GONE
                        }

                        with(rvAttachments) {
                            isVisible = messageUI.messageAttachments.isNotEmpty()
                        }

                        // END aligns sent attachments to the trailing side. As in the received
                        // branch, the decoration is only added while none is attached.
                        if (messageUI.messageAttachments.isNotEmpty()) {
                            val decoration = AttachmentItemDecoration()
                            val attachmentsAdapter = MessageAttachmentsAdapter(
                                viewHolder.adapter.viewModel,
                                messageUI,
                                AttachmentAlignment.END,
                                viewHolder.adapter.listener
                            )
                            if (rvAttachments.itemDecorationCount == 0) rvAttachments.addItemDecoration(decoration)
                            rvAttachments.setAdapter(attachmentsAdapter)
                            attachmentsAdapter.s(messageUI.messageAttachments)
                        }
                        val constraintSet = m_2()
                        // The constraint changes are built and applied only for failed messages.
                        if (messageUI.status == 2) {
                            constraintSet.apply {
                                f(layout)
                                // sides: 3 = top, 4 = bottom, 6 = start, 7 = end; id 0 is the parent
                                if (messageUI.content.isEmpty()) {
                                    // With empty content the card is hidden, so the failed icon
                                    // and the status text are tied to rvAttachments. Only this
                                    // branch also links rvAttachments to ivMessageFailed, with the
                                    // value 14.
                                    h(
                                        ivMessageFailed.id,
                                        4,
                                        rvAttachments.id,
                                        4,
                                        0
                                    )
                                    h(
                                        ivMessageFailed.id,
                                        7,
                                        0,
                                        7,
                                        0
                                    )
                                    h(
                                        ivMessageFailed.id,
                                        3,
                                        rvAttachments.id,
                                        3,
                                        0
                                    )
                                    h(
                                        rvAttachments.id,
                                        7,
                                        ivMessageFailed.id,
                                        6,
                                        14
                                    )
                                    h(
                                        tvStatus.id,
                                        6,
                                        rvAttachments.id,
                                        6,
                                        0
                                    )
                                    h(
                                        tvStatus.id,
                                        3,
                                        rvAttachments.id,
                                        4,
                                        0
                                    )
                                } else {
                                    // With content present, the same links use cardContent in
                                    // place of rvAttachments.
                                    h(
                                        ivMessageFailed.id,
                                        4,
                                        cardContent.id,
                                        4,
                                        0
                                    )
                                    h(
                                        ivMessageFailed.id,
                                        7,
                                        0,
                                        7,
                                        0
                                    )
                                    h(
                                        ivMessageFailed.id,
                                        3,
                                        cardContent.id,
                                        3,
                                        0
                                    )
                                    h(
                                        tvStatus.id,
                                        6,
                                        cardContent.id,
                                        6,
                                        0
                                    )
                                    h(
                                        tvStatus.id,
                                        3,
                                        cardContent.id,
                                        4,
                                        0
                                    )
                                }
                            }
                            // The built set is applied back to the same layout it was taken from.
                            constraintSet.b(layout)
                        }

                        // The info button is hidden until a tap on the message shows it (ClickHandler
                        // case 1).
                        bInfo.visibility = View.GONE
                        // Code 3 tells MessageClickListener that the info button of a sent message
                        // was tapped. The listener is set on each bind with the current messageUI.
                        bInfo.setOnClickListener(
                            MessageClickListener(
                                viewHolder.adapter,
                                messageUI,
                                3
                            )
                        )
                    }
                }
            }
            is ReceivedFlaggedViewHolder -> {
                val messageUI = r(position)
                messageUI?.apply {
                    with(viewHolder.binding) {
                        // The description names the hidden message's creator through the
                        // flagged_string format.
                        with(container) {
                            contentDescription = root.context.getString(R.string.flagged_string)
                                .format(messageUI.createdBy.fullName)
                            // A tap opens the message's options, where its reporter can take the report back.
                            setOnClickListener { onMessageOptionsClicked(messageUI) }
                        }

                        // An open, unresolved flag gives the "hidden by content moderator" text.
                        // Every other flag state gives the "resolved" text. Both texts take the
                        // date and time of resolvedAt.
                        if (messageUI.flagDetails.isOpen && messageUI.flagDetails.isUnresolved) {
                            with(tvHidden) {
                                text =
                                    root.context.getString(R.string.flagged_message_hidden_by_content_moderator_at)
                                        .format(
                                            messageUI.flagDetails.resolvedAt.toDisplayDate(),
                                            messageUI.flagDetails.resolvedAt.toDisplayTime()
                                        )
                            }
                        } else {
                            with(tvHidden) {
                                text =
                                    root.context.getString(R.string.flagged_message_hidden_resolved_at)
                                        .format(
                                            messageUI.flagDetails.resolvedAt.toDisplayDate(),
                                            messageUI.flagDetails.resolvedAt.toDisplayTime()
                                        )
                            }
                        }
                    }
                }
            }
            is SentFlaggedViewHolder -> {
                val messageUI = r(position)
                messageUI?.apply {
                    with(viewHolder.binding) {
                        // Unlike the received hidden row, the sent hidden container gets no click
                        // listener.
                        with(container) {
                            contentDescription = root.context.getString(R.string.flagged_string)
                                .format(messageUI.createdBy.fullName)
                        }

                        if (messageUI.flagDetails.isOpen && messageUI.flagDetails.isUnresolved) {
                            with(tvHidden) {
                                text =
                                    root.context.getString(R.string.flagged_message_hidden_by_content_moderator_at)
                                        .format(
                                            messageUI.flagDetails.resolvedAt.toDisplayDate(),
                                            messageUI.flagDetails.resolvedAt.toDisplayTime()
                                        )
                            }
                        } else {
                            with(tvHidden) {
                                text =
                                    root.context.getString(R.string.flagged_message_hidden_resolved_at)
                                        .format(
                                            messageUI.flagDetails.resolvedAt.toDisplayDate(),
                                            messageUI.flagDetails.resolvedAt.toDisplayTime()
                                        )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each view type from c maps to one binding and holder. Any other value, including 2, throws
     * IllegalStateException.
     */
    override fun i(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // A tap on the row shows its time and info button (ClickDispatcher case 3).
            0 -> ReceivedMessageViewHolder(
                binding = ReceivedMessageListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                adapter = this,
            ).also { it.binding.root.setOnClickListener(app.classes.ui.ClickDispatcher(3, this, it)) }
            // Sent holders get no listener on their root here. Their taps come from the card and
            // button listeners that g attaches on each bind.
            1 -> SentMessageViewHolder(
                binding = SentMessageListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                adapter = this
            )
            // The hidden and separator holders are built without a reference to the adapter, since
            // their binding uses only the binding itself and onMessageOptionsClicked.
            3 -> ReceivedFlaggedViewHolder(
                binding = ReceivedFlaggedHiddenItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            4 -> SentFlaggedViewHolder(
                binding = SentFlaggedHiddenItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            5 -> UnreadSeparatorViewHolder(
                binding = UnreadSeparatorListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException()
        }
    }
}
