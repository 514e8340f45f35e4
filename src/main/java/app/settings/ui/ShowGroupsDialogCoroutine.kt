/*
 * Opens the groups selection bottom sheet. The course list from getNotifications is laid out under
 * school headers, the checked courses are preselected, and changes are saved through
 * SelectionChangeLambda.
 */
package app.settings.ui

import com.branelor.arviola.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import model.Course

suspend fun showGroupsDialog(fragment: NotificationsSettingsFragment) {
    // This copy is also handed to SelectionChangeLambda, which passes it to saveSelection along
    // with the new selection.
    val collectionId = ArrayList<Course>(fragment.viewModel.getNotifications())
    SelectionBottomSheetDialog.newInstance(
        fm = fragment.parentFragmentManager,
        tag = fragment.resources.getString(R.string.groups),
        // Each school group that has courses is followed by its courses
        groupData = ArrayList<Course>().apply {
            for (group in fragment.viewModel.schoolsRepository.schools.value) {
                val coursesInGroup =
                    collectionId.filter { it.groupId == group.id }.takeIf { it.isNotEmpty() }
                // A school with no matching course is skipped, so no header appears without
                // courses under it.
                if (coursesInGroup != null) {
                    add(Course(group.name, group.id))
                    addAll(coursesInGroup)
                }
            }
        }.toTypedArray(),
        checkedData = collectionId.filter { it.isChecked }.toTypedArray(),
    ).apply {
        // Here this is the dialog itself, so saveSelection can update its button and show messages
        // on its view.
        onSelectionChanged = SelectionChangeLambda(fragment, collectionId, this)
    }
}
