package app.main

/**
 * Route key that opens the messages of classId, at the thread chatThreadId when one is given.
 */
class MessageSelection(override val classId: String, val chatThreadId: String? = null) : ScreenRouteKey()
