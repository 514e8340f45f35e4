/*
 * Clears the view model's flagState by emitting false; EmitHideFlag wraps this as a coroutine
 * block and ignores its continuation argument.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

class HideFlagEmitter(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run() {
        viewModel.flagState.emit(false)
    }
}

/** [HideFlagEmitter] as the shared click switch (`ClickDispatcher` 9) launches it. */
class EmitHideFlag(
    private val viewModel: VelvoRioViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = HideFlagEmitter(viewModel).run()
}
