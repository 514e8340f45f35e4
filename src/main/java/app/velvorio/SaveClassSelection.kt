package app.velvorio

import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel

/**
 * Suspends until the repository's selectClass returns.
 */
suspend fun VelvoRioViewModel.saveClassSelection(selectedClass: ClassSelection) {
    classesRepository.selectClass(selectedClass)
}
