/*
 * Updates the classes repository's selected class for a feature type by starting
 * updateSelectedClass on the view model's appScope. The LoadFeaturesByType class wraps this call
 * as a suspend lambda that takes a CoroutineScope.
 */
package app.velvorio

import models.FeatureType
import classes.updateSelectedClass
import com.branelor.classsectionmenu.VelvoRioViewModel
import kotlinx.coroutines.launch

suspend fun VelvoRioViewModel.loadFeaturesByType(selectedType: FeatureType) {
    val safeClassRepository = classesRepository
    safeClassRepository.apply {
        // The launch does not wait for the update, and the scope passed to invoke goes unused.
        appScope.launch {
            updateSelectedClass(selectedType)
        }
    }
}

/** [loadFeaturesByType] as the shared click switch (`ClickDispatcher` 8) launches it. */
class LoadFeaturesByType(
    private val viewModel: VelvoRioViewModel,
    private val type: FeatureType,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.loadFeaturesByType(type)
}
