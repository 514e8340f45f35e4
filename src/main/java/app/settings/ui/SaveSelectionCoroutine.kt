/*
 * Saves a course selection through the view model and reports the outcome. On ChatLoaded it calls
 * k0 on the dialog and shows the returned message id on the fragment's root when hasValue accepts
 * it. On ChatError it shows the error id on the dialog's view and sets the save button label back
 * to the Save string.
 */
package app.settings.ui

import com.branelor.arviola.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import extensions.showSnackbar
import model.Course
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import utils.ChatUtils.isNotNullOrZero as hasValue
import utils.ChatUtils.orZero as intOrZero

suspend fun saveSelection(fragment: NotificationsSettingsFragment, collectionId: List<Course>, source: List<Course>,
                          settingsSelectionLambda: SelectionBottomSheetDialog) {
    val result = fragment.viewModel.updateSubscriptions(collectionId, source)
    if (result is ChatLoaded<*>) {
        // The data is read as a Number and narrowed to Int, so a Long or an Int payload both work.
        val defaultEmail = (result.data as Number).toInt()
        settingsSelectionLambda.k0()
        if (hasValue(defaultEmail)) {
            fragment.binding.root.showSnackbar(defaultEmail)
        }
    }
    if (result is ChatError<*>) {
        // A null error id is passed through intOrZero before it reaches showSnackbar.
        val error = result.data as Int?
        settingsSelectionLambda.view?.showSnackbar(
            intOrZero(error),
            true
        )
        settingsSelectionLambda.setSaveButton(
            fragment.getString(
                R.string.save
            ), null
        )
    }
}
