/*
 * Switches the selected student in the rooms-info repository, then replaces the classes
 * repository's live class list with the cached entry for selectedRoomName.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

internal suspend fun VelvoRioViewModel.selectStudent(studentId: String) {
    roomsInfoRepository.selectStudent(studentId)
    // A missing cache entry yields an empty list, so the live list is cleared instead of keeping
    // the earlier student's classes.
    val selectedStudentCache = classesRepository.classCache[selectedRoomName] ?: emptyList()
    classesRepository.mutableClasses.value = selectedStudentCache
}

/** [selectStudent] as the shared click switch (`ClickDispatcher` 9) launches it. */
class SelectStudent(
    private val viewModel: VelvoRioViewModel,
    private val studentId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.selectStudent(studentId)
}
