package androidx.lifecycle

import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import wardlist.SelectWardAdapter

/**
 * An R8 lambda group of producers, picked by [kind]: 13 the ward sheet's list adapter; 15 the
 * schools' subscribe dialog's "got it" on its first-visit hint, which marks the hint seen.
 */
@Suppress("UNCHECKED_CAST")
class j_2<T>(private val kind: Int, private val owner: Any) : () -> T {
    override fun invoke(): T = when (kind) {
        13 -> SelectWardAdapter(owner as SelectWardBottomSheet)
        15 -> (owner as SelectSchoolsDialogFragment).viewModel.sharedPreferencesManager.putBoolean("select_your_schools_seen", true)
        else -> throw IllegalArgumentException("j_2 kind $kind")
    } as T
}
