package messages

import app.chat.messages.MessageAction
import app.chat.messages.ResetAction
import app.chat.messages.ThreadDismissAction

// The thread screen's events under the names its event switch uses; each is the thread view
// model's action of the same meaning.
typealias MessagesThreadEvent = MessageAction
typealias RemoveFlagEvent = app.chat.messages.MessageDeleteAction
typealias MessageItemEvent = app.chat.messages.MessageDetailAction
typealias MessageDetailsEvent = app.chat.messages.MessageSelectedEvent
typealias ShowOriginalEvent = app.chat.messages.MessageIdAction
typealias MessageTranslatedEvent = app.chat.messages.MessageDraft
typealias MessageFailedEvent = app.chat.messages.MessageForwardAction
typealias MaxParticipantsEvent = app.chat.messages.MaxParticipantsEvent
/** The report screen's directions for a message of a thread. */
typealias MessageItemAction = app.chat.messages.ReportMessageAction
/** The read-receipts screen's directions for a message of a thread. */
typealias MessageDetailsAction = app.chat.messages.ActionMessageThreadFragmentToMessageDetailsFragment

/** The stateless thread events. */
object MessagesThreadEvents {
    val ERROR: MessageAction = ThreadDismissAction.dismissEvent
    val REFRESH: MessageAction = ResetAction
}
