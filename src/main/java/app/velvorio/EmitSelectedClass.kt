package app.velvorio

import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel

suspend fun VelvoRioViewModel.emitSelectedClass(
    selectedClass: ClassSelection
) {
    // Suspends the caller until collectors of roomsState are handed selectedClass.
    roomsState.emit(selectedClass)
}
