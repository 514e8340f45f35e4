package hi

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** kotlinx.coroutines' `SupervisorJob()` under the name the shrunk code calls it by. */
object d1_2 {
    fun c(): CompletableJob = SupervisorJob()
}
