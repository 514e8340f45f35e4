/*
 * Returns a state flow of the holder: index 0 is built by the factory from its state source, any
 * other index is its mutable state as a read-only flow.
 */
package app.common.base

import kotlinx.coroutines.flow.asStateFlow
import stateflow.StateFlowFactory

class FlowProviderLambda(
    private val model: StateHolder<*>,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> StateFlowFactory.create(model.stateSource())
        else -> model.mutableState().asStateFlow()
    }
}
