package app.velvorio

import classes.model.ClassSelection
import classes.model.ClassState
import com.branelor.classsectionmenu.VelvoRioViewModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun VelvoRioViewModel.emitSelectedClass(
    selectedClass: ClassSelection
) {
    // Suspends the caller until collectors of roomsState are handed selectedClass.
    roomsState.emit(selectedClass)
}

/**
 * The classes repository's selection as [ClassesFlowCollector] hands it on: each class selected there
 * becomes the menu's selected class ([emitSelectedClass]).
 */
class ClassesCollector(private val viewModel: VelvoRioViewModel) : FlowCollector<ClassState<ClassSelection>> {
    override suspend fun emit(value: ClassState<ClassSelection>) = viewModel.emitSelectedClass(value.data)
}
