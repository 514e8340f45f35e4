package a7

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's view models, repositories and data sources run their work
 * on: [io] for network and disk, [main] for the UI, [background] for other work kept off the main
 * thread. One instance is injected into each user; [DEFAULT] is the set used where none is.
 */
class AppDispatchers {
    val io: CoroutineDispatcher get() = Dispatchers.IO

    val main: CoroutineDispatcher get() = Dispatchers.Main

    val background: CoroutineDispatcher get() = Dispatchers.IO

    /** [io], for callers that ask for it as a call. */
    fun io(): CoroutineDispatcher = io

    companion object {
        @JvmField
        val DEFAULT = AppDispatchers()
    }
}
