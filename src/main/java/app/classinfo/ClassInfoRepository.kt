package app.classinfo

import classes.ClassesViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Which class the class information screen is about: the class selected in the rooms menu. */
class ClassInfoRepository(private val classesViewModel: ClassesViewModel) {
    /** The selected class's id, each time another class is selected; empty while none is. */
    val selectedClassId: Flow<String> = classesViewModel.selectedClass.map { it.data.id }.distinctUntilChanged()
}
