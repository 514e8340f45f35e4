package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** kotlinx.coroutines' GlobalScope; [INSTANCE] is the scope. */
object GlobalScopeObject {
    @OptIn(DelicateCoroutinesApi::class)
    val INSTANCE: CoroutineScope = GlobalScope
}
