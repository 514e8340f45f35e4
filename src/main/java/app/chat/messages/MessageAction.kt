package app.chat.messages

/**
 * What the thread view model tells its screen: open a dialog or another screen for a message,
 * show a translation or the original text, report an error or refresh. The screen tells the kinds
 * apart by type, or by identity for the stateless ones.
 */
abstract class MessageAction

/** [MessageAction] under the name the failed-message sheet's choices (ThreadActionLambda) take. */
typealias ThreadMessageAction = MessageAction

/** The thread's messages are to be loaded again (a reset of the screen's intent). */
object ResetAction : MessageAction()

/** The thread already has as many participants as the school allows. */
object MaxParticipantsEvent : MessageAction()

/** What a delete or a report of a message ended in, as the thread's events carry it. */
abstract class ThreadEvent

/** The outcome of reporting a message. */
abstract class ReportResult : ThreadEvent()

/** Reporting a message failed; the report screen stays open for another try. */
object ReportFailed : ReportResult()

/** The thread screen's modes under the names the thread's helpers use. */
typealias ThreadState = ThreadOpenMode
typealias UiState = ThreadOpenMode
