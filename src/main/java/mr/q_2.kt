package mr

/** kotlinx.coroutines' FlowCollector under the name the shrunk code uses. */
typealias q_2 = kotlinx.coroutines.flow.FlowCollector<Any?>
