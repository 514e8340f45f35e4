package events

/**
 * The outcome of a screen that another one waits for, such as the terms of use: whether it was
 * [accepted], with an optional [message] and [code]. Taken once, like [Event].
 */
class ResultEvent(
    val accepted: Boolean,
    val message: String? = null,
    val code: Int = 0,
    val data: Any? = null,
) {
    /** The shrunk code's form: [defaults] marks the arguments left at their defaults (bit 1 message, bit 2 code, bit 3 data). */
    constructor(accepted: Boolean, message: String?, code: Int, defaults: Int, marker: Int) :
        this(accepted, message.takeIf { defaults and 2 == 0 }, if (defaults and 4 == 0) code else 0, null)

    private var handled = false

    fun getContentIfNotHandled(): Boolean? {
        if (handled) return null
        handled = true
        return accepted
    }
}
