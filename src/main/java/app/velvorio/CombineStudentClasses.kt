/*
 * Waits for the first ward list, then emits d_2.z's result for the selected class's student id,
 * the given classes and those wards into classesState.
 */
package app.velvorio

import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.first

suspend fun VelvoRioViewModel.combineStudentClasses(
    classes: List<ClassSelection>
) {
    val wards = badgesNotifier.wards.first()
    val selectedClass = roomsState.value
    classesState.emit(
        d_2.z(selectedClass.studentId, classes, wards)
    )
}
