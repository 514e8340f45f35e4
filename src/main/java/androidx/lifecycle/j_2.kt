package androidx.lifecycle

import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import wardlist.SelectWardAdapter

import app.documents.flows.invoke
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.models.DownloadAction

/**
 * An R8 lambda group of producers, picked by [kind]: 13 the ward sheet's list adapter; 15 the
 * schools' subscribe dialog's "got it" on its first-visit hint, which marks the hint seen.
 *
 * 29: the notification settings' "got it" on the configure-settings hint, which marks it seen.
 * 24 the documents options sheet's download once the storage permission is granted, which closes
 * the sheet and hands the download on.
 */
@Suppress("UNCHECKED_CAST")
class j_2<T>(private val kind: Int, private val owner: Any) : () -> T {
    override fun invoke(): T = when (kind) {
        13 -> SelectWardAdapter(owner as SelectWardBottomSheet)
        15 -> (owner as SelectSchoolsDialogFragment).viewModel.sharedPreferencesManager.putBoolean("select_your_schools_seen", true)
        29 -> (owner as NotificationsSettingsFragment).viewModel.sharedPreferencesManager.putBoolean("configure_settings_seen", true)
        24 -> (owner as DocumentsBottomSheetDialog).let {
            it.dialog?.dismiss()
            it.documentClickListener(DownloadAction(it.documentOptions))
        }
        else -> throw IllegalArgumentException("j_2 kind $kind")
    } as T
}
