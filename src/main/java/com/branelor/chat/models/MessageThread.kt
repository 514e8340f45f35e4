package com.branelor.chat.models

import com.branelor.chat.ui.models.ParticipantUI

/**
 * A row of the messages list: a thread of the selected class with its last message, members,
 * unread and flag state. Opening it gives the thread screen its id, title and members.
 */
data class MessageThread(
    val id: String,
    val title: String,
    /** The attachment count, as text. */
    val attachmentCount: String,
    val lastMessageSendAt: String,
    val unreadMessages: Boolean,
    val unreadMessagesCount: Int,
    val participants: List<ParticipantUI>,
    val lastMessageContent: String,
    val totalParticipants: Int,
    val flaggedMessage: Int,
    val flagged: Boolean,
    /** The names of the members' wards. */
    val threadParticipants: List<String>,
    val sentBy: String,
    val threadType: String,
    /** When the user last read the thread, in epoch milliseconds. */
    val lastMessageReadAt: Long,
) {
    /** [unreadMessagesCount], under the name the shared diff callback (kind 16) reads. */
    val unread: Int get() = unreadMessagesCount
}
