/*
 * Emits the given section list unchanged on the view model's sectionsState flow.
 */
package app.velvorio

import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel

public suspend fun PublishClassesContinuation(viewModel: VelvoRioViewModel, sections: List<ClassSelection>) {
    viewModel.sectionsState.emit(sections)
}
