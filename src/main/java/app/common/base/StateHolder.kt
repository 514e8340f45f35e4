package app.common.base

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A navigating view model that holds one screen state of type [S] in a StateFlow, starting at the
 * subclass's initial state (built on first use), and a stream of one-off events for the screen
 * (effects such as a language change, or a thread to open).
 */
abstract class StateHolder<S> : NavigationViewModel() {
    /** The screen state; subclasses and their helpers update it. */
    @Suppress("UNCHECKED_CAST")
    val state: MutableStateFlow<S> by lazy(FlowProviderLambda(this, 0) as () -> MutableStateFlow<S>)

    /** The same state flow, under the name the loaders use. */
    val uiState: MutableStateFlow<S>
        get() = state

    @Suppress("UNCHECKED_CAST")
    private val readOnlyState: StateFlow<S> by lazy(FlowProviderLambda(this, 1) as () -> StateFlow<S>)

    /** One-off events for the screen. */
    val actionFlow = MutableSharedFlow<Any>()

    /** The events as the screen collects them. */
    val events: SharedFlow<Any> = actionFlow.asSharedFlow()

    /** The state the screen starts in; subclasses override this or [createInitialState]. */
    open fun initialState(): S = createInitialState()

    open fun createInitialState(): S =
        throw IllegalStateException("${javaClass.name} gives no initial state")

    /** The starting value of [state]. */
    fun stateSource(): S = initialState()

    fun mutableState(): MutableStateFlow<S> = state

    /** The state, read-only, for the screen to collect. */
    fun uiState(): StateFlow<S> = readOnlyState

    suspend fun sendEvent(event: Any) {
        actionFlow.emit(event)
    }
}

/** A [StateHolder] whose screen also hands it typed actions of type [A]. */
abstract class ActionStateHolder<S, A> : StateHolder<S>() {
    abstract fun handleAction(action: A)
}
