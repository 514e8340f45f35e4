package mr

/** kotlinx.coroutines' CoroutineScope under the name the shrunk code uses. */
typealias y_2 = kotlinx.coroutines.CoroutineScope
