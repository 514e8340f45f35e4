/*
 * Emits one Unit signal on the view model's badgeChannel, either from run or when invoked as a
 * coroutine block; the second constructor drops its continuation.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

class RefreshTrigger(
    private val viewModel: VelvoRioViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form the shared click switch (`ClickDispatcher` 8) launches. */
    constructor(viewModel: VelvoRioViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        val channel = viewModel.badgeChannel
        channel.emit(Unit)
    }
}
