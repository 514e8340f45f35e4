package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel

internal suspend fun VelvoRioViewModel.selectStudent(studentId: String) {
    roomsInfoRepository.selectStudent(studentId)
    // If selectedRoomName has no cached entry, the shown classes are cleared to an empty list.
    val selectedStudentCache = classesRepository.classCache[selectedRoomName] ?: emptyList()
    classesRepository.mutableClasses.value = selectedStudentCache
}
