package settings

import androidx.lifecycle.ViewModel
import selection.SelectionModel

/** A settings screen's model; its [state] is replaced by a changed copy, never changed in place. */
class SettingsFragmentViewModel : ViewModel() {
    var state = SettingsState()
}

/** A settings screen's state: the [selection] picked on it (`androidx.lifecycle.t_2`'s last case). */
data class SettingsState(val selection: SelectionModel? = null) {
    companion object {
        /** [state] with [selection] in it; the other arguments are the copy's defaults, which keep the rest. */
        @Suppress("UNUSED_PARAMETER")
        fun copyDefault(state: SettingsState, unused: Any?, unusedFloat: Float, selection: SelectionModel, mask: Int) =
            state.copy(selection = selection)
    }
}
