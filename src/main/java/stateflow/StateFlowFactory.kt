package stateflow

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes the state flows the view models hold. */
object StateFlowFactory {
    /** A new MutableStateFlow whose current value is [value]. */
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
