package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

class HideFlagEmitter(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run() {
        // Emitting false clears the flag; suspends until flagState accepts the value.
        viewModel.flagState.emit(false)
    }
}
