package participants

/** A thread member, under the name the members list's diff callback (kind 12) uses. */
typealias ChatParticipant = com.branelor.chat.ui.models.ParticipantUI
