/*
 * Waits for the first ward list, then launches a coroutine in viewModelScope that passes the
 * selected class's student id, the classes and the wards to d_2.z and emits the result. The
 * student id is read when that coroutine runs.
 */
package app.velvorio

import androidx.lifecycle.viewModelScope
import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun VelvoRioViewModel.refreshClassList(
    classes: List<ClassSelection>
) {
    val wards = badgesNotifier.wards.first()
    viewModelScope.launch {
        val studentIdForSelectedRoom = (roomsState.value).studentId
        val newClasses = d_2.z(studentIdForSelectedRoom, classes, wards)
        classesState.emit(newClasses)
    }
}
