/*
 * Passes a chosen class to the classes repository's selectClass. The SaveClassSelection class
 * wraps that call as a suspend lambda over a CoroutineScope and holds the view model and selection
 * it is built with.
 */
package app.velvorio

import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel

suspend fun VelvoRioViewModel.saveClassSelection(selectedClass: ClassSelection) {
    classesRepository.selectClass(selectedClass)
}

/** [saveClassSelection] as the shared click switch (`ClickDispatcher` 9) launches it. */
class SaveClassSelection(
    private val viewModel: VelvoRioViewModel,
    private val selection: ClassSelection,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the save runs in whichever coroutine invokes this lambda.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.saveClassSelection(selection)
}
