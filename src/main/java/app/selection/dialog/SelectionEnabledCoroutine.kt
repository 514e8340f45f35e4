/*
 * Publishes the given flag to the view model's selection-enabled state flow.
 */
package app.selection.dialog

class SelectionEnabledCoroutine(private val viewModel: SelectionViewModel, private val enabled: Boolean) {
    suspend fun invoke() {
        viewModel.selectionEnabledFlow.emit(
            enabled
        )
    }
}
