/*
 * Emits a new one-shot event with the empty-save warning's title and message resources into the
 * view model's warning flow.
 */
package app.selection.dialog

import com.branelor.arviola.R
import events.Event as Resource

class EmptySaveWarningCoroutine(private val viewModel: SelectionViewModel) {
    suspend fun invoke() {
        viewModel.saveWarningFlow.emit(
            Resource(
                Pair(
                    R.string.save_with_nothing, R.string.you_wont_receive_notifications
                )
            )
        )
    }
}
