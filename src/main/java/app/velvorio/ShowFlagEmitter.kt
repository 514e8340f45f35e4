/*
 * Sets the view model's flagState by emitting true.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

class ShowFlagEmitter(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run() {
        viewModel.flagState.emit(true)
    }
}
