package app.main

/**
 * Route key that opens the messages of classId at the thread chatThreadId.
 */
class MessageSelection(override val classId: String, val chatThreadId: String) : ScreenRouteKey()
