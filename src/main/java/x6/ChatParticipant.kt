package x6

/** The thread member as the shrunk build names it: the app's domain [ChatParticipant]. */
typealias ChatParticipant = com.branelor.chat.provider.domain.models.ChatParticipant
