package m1

import androidx.paging.CombinedLoadStates
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/** Load-state listeners of a paged list, called on [b] with each new CombinedLoadStates. */
class n_2(@JvmField val b: CoroutineContext) {
    val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
}
