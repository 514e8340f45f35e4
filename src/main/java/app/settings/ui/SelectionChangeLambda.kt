/*
 * Callback for the groups bottom sheet. On each selection change it starts a coroutine that calls
 * saveSelection with the full course list, the new selection and the dialog.
 */
package app.settings.ui

import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch
import model.Course
import coroutines.CoroutineUtils.lifecycleScope as lifecycleScopeOf

class SelectionChangeLambda(
    private val fragment: NotificationsSettingsFragment,
    private val collectionId: ArrayList<Course>,
    private val local: SelectionBottomSheetDialog
) : (List<Course>, List<Course>) -> Unit {

    override fun invoke(previous: List<Course>, new: List<Course>) {
        // invoke is not suspending, so the suspending save runs in a coroutine launched from
        // lifecycleScopeOf(fragment).
        lifecycleScopeOf(fragment).launch {
            saveSelection(
                fragment,
                this@SelectionChangeLambda.collectionId,
                new,
                local
            )
        }
    }
}
