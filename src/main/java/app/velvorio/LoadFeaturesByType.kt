package app.velvorio

import models.FeatureType
import classes.updateSelectedClass
import com.branelor.classsectionmenu.VelvoRioViewModel
import kotlinx.coroutines.launch

suspend fun VelvoRioViewModel.loadFeaturesByType(selectedType: FeatureType) {
    val safeClassRepository = classesRepository
    safeClassRepository.apply {
        // Runs in appScope rather than the caller's scope, so this returns before the update
        // completes.
        appScope.launch {
            updateSelectedClass(selectedType)
        }
    }
}
