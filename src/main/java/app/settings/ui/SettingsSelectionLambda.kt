/*
 * Handles one of three mappings, chosen by the applications code. Code 0 passes the DeviceInfo id,
 * or null, to i on actionsLive and returns Unit. Code 1 passes teachersState and a
 * SchoolNameLambda for the school id to e2_2.b. Any other code builds a course list grouped under
 * group headers.
 */
package app.settings.ui

import androidx.lifecycle.e2_2
import com.branelor.media.settings.ui.SettingsViewModel
import device.DeviceInfo
import model.Course
import sorting.GroupComparator

class SettingsSelectionLambda(private val actions: SettingsViewModel, private val applications: Int) :
    (Any?) -> Any? {
    override fun invoke(t1: Any?): Any? {
        when (applications) {
            0 -> {
                val actionsResult = t1 as DeviceInfo?
                actions.actionsLive.i(actionsResult?.id)
                return Unit
            }
            1 -> {
                val schoolId = t1 as Long
                return e2_2.b(actions.teachersState, SchoolNameLambda(actions, schoolId))
            }
            else -> {
                val courses = t1 as List<Course>

                // Each school group that has courses is followed by its courses
                val notifications = ArrayList<Course>()
                // Groups are sorted with GroupComparator(14). A null teachersState value gives an
                // empty list.
                actions.teachersState.value?.sortedWith(GroupComparator(14))?.forEach { group ->
                    // Filter courses that belong to the school group
                    val coursesInGroup =
                        courses.filter { course -> course.groupId == group.id }.takeIf { it.isNotEmpty() }

                    // Example: courses a1 and a2 in group A and none in group B give [A header,
                    // a1, a2]. Group B gets no header.
                    coursesInGroup?.let {
                        // The header is a Course built from the group's name and id.
                        notifications.add(Course(group.name, group.id))
                        it.forEach { course ->
                            notifications.add(course)
                        }
                    }
                }

                return notifications
            }
        }
    }
}
