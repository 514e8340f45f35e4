package events

/**
 * A value sent once through live data or a flow, such as a navigation or a message to show.
 * [getContentIfNotHandled] gives it to the first taker only, so a value delivered again (after a
 * rotation, to a second observer) doesn't act twice; [peekContent] reads it without taking it.
 */
class Event<out T>(val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun peekContent(): T = content
}
