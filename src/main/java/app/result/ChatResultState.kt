package app.result

/**
 * The state of a load or a request, as flows and live data hand it to the screens: [Loading]
 * while it runs, [ChatLoaded] with its data when it succeeded, [ChatError] with a message and a
 * code (and the data that came with the failure, often a message resource id) when it failed.
 */
sealed class ChatResultState<out T>(
    val data: T?,
    @JvmField val message: String? = null,
    @JvmField val code: Int? = null,
) {
    fun data(): T? = data

    fun message(): String? = message

    fun code(): Int? = code

    /** The data, under the name some callers read it by. */
    val value: T? get() = data

    fun getOrNull(): T? = data

    fun dataOrNull(): T? = data

    /** Takes the state as handled, giving its data. */
    fun consume(): T? = data

    open class ChatLoaded<out T>(data: T?) : ChatResultState<T>(data)

    class ChatError<out T>(
        data: T? = null,
        message: String? = null,
        code: Int? = null,
    ) : ChatResultState<T>(data, message, code) {
        /** The shrunk code's form: [defaults] marks the arguments left at their defaults (bit 1 message, bit 2 code). */
        constructor(data: T?, message: String?, code: Int?, defaults: Int, marker: Int) :
            this(data, message.takeIf { defaults and 2 == 0 }, code.takeIf { defaults and 4 == 0 })
    }

    class Loading<out T>(data: T? = null) : ChatResultState<T>(data)
}

/** A result state whatever type its data has, for code that doesn't name that type. */
typealias AnyResultState = ChatResultState<*>
