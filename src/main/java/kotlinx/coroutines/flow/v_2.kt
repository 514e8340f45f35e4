package kotlinx.coroutines.flow

/** `flow.catch(action)` under the name the shrunk code calls it by: [action] handles upstream errors. */
fun <T> v_2(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch(action)
