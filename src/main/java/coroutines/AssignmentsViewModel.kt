package coroutines

/** The context a paged list's legacy sources load on (`androidx.lifecycle.t_2` case 2). */
typealias AssignmentsViewModel = kotlin.coroutines.CoroutineContext
