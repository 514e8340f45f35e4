package kotlinx.coroutines.flow

/** The flow that `flow { block }` builds, under the name the shrunk code constructs it by. */
class k_2<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> by flow(block)
