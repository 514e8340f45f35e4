package p7

/** A thread member as the thread screen shows it, under the shrunk build's name. */
typealias ParticipantUI = com.branelor.chat.ui.models.ParticipantUI
