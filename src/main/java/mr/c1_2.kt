package mr

import kotlinx.coroutines.flow.FlowCollector

/** The flow collector a `flow { }` body emits into, under the name the shrunk code uses. */
typealias c1_2 = FlowCollector<Any?>

/** FlowCollector.emit under the name the shrunk code calls it by. */
suspend fun c1_2.Q(value: Any?) = emit(value)
