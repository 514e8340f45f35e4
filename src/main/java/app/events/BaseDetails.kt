package app.events

/**
 * An action on the chat thread screen (send, translate, flag, open options, ...). Each action is
 * a subclass; the thread view model tells them apart by type.
 */
abstract class BaseDetails
