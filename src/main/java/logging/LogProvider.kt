package logging

import timber.log.Timber

/** The app's log, written through Timber's planted trees. */
object LogProvider {
    /** The log's levels, as callers name them. */
    object Logger {
        fun d(message: String?) = Timber.d(message)

        fun debug(message: String?) = Timber.d(message)

        fun error(message: String?) = Timber.e(message)
    }

    val logger: Logger get() = Logger

    /** [logger], for callers that ask for it as a call. */
    @JvmName("loggerOf")
    fun getLogger(): Logger = Logger

    /** This log, for callers that reach it through an instance. */
    val instance: LogProvider get() = this

    /** Logs [message] at debug level. */
    @JvmStatic
    fun d(message: String?) = Timber.d(message)

    /** Logs [message] at debug level. */
    @JvmStatic
    fun log(message: String?) = Timber.d(message)

    /** Logs [message], formatted with [args], and [t] at debug level. */
    @JvmStatic
    fun log(message: String?, t: Throwable?, args: Array<out Any?>) = Timber.d(t, message, *args)
}
