package flows

import kotlinx.coroutines.flow.MutableStateFlow

/** Builds the state flows the shrunk code creates through a static call. */
object FlowFactory {
    /** A state flow that starts with [initial]. */
    @JvmStatic
    fun <T> mutableStateFlow(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
