package dp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** AndroidX lifecycle's coroutine helpers, as the screens' collectors call them. */
object LifecycleUtils {
    /**
     * Runs [block] each time [owner] reaches [state] and cancels it when the owner falls below it,
     * until the owner is destroyed (lifecycle-runtime's `repeatOnLifecycle`).
     */
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(state, block)
}
