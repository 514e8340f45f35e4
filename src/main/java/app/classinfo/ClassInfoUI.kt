package app.classinfo

import com.branelor.app.submit_assignment.TeacherUI

/** A class's information page as the screen shows it; missing texts are empty. */
data class ClassInfoUI(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val room: String = "",
    val schedule: String = "",
    val teachers: List<TeacherUI> = emptyList(),
)
