/*
 * Reacts to a checked-state change in one of three ways picked by ORIGIN_LOCAL, casting viewModel
 * to whatever that case needs. Cases 0 and 1 send the new state as an email notification
 * preference, through a flow collected in the fragment's view model scope. Any other value treats
 * viewModel as a Chip, updates its group, then passes the event on.
 */
package app.settings.ui

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import auth.PreferenceUpdateBlock
import app.result.ChatResultState
import checkable.CheckableGroupListener
import checkable.E
import checkable.F
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel
import com.branelor.media.settings.ui.MessagesNotificationsFragment
import com.branelor.media.settings.ui.MessagesNotificationsViewModel
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CheckedChangeListener(
    val ORIGIN_LOCAL: Int,
    val viewModel: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (ORIGIN_LOCAL) {
            0 -> {
                val fragment = viewModel as AnnouncementsNotificationsFragment
                val vm = fragment.viewModel
                // The flow is cold, so nothing is sent until launchIn starts collecting in
                // viewModelScope, and collection stops if that scope is cancelled; each emitted
                // result goes to PreferenceUpdateCollector.
                flow(PreferenceUpdateBlock(vm.authRepository, "rooms-announcements", "email", isChecked))
                    .onEach(PreferenceUpdateCollector(vm))
                    .launchIn(vm.viewModelScope)
            }
            1 -> {
                val fragment = viewModel as MessagesNotificationsFragment
                val vm = fragment.viewModel
                // Same as case 0, but for the rooms-chat service, with results handled by
                // MessagesPreferenceLambda.
                flow(PreferenceUpdateBlock(vm.authRepository, "rooms-chat", "email", isChecked))
                    .onEach(MessagesPreferenceLambda(vm, null) as suspend (ChatResultState<*>) -> Unit)
                    .launchIn(vm.viewModelScope)
            }
            else -> {
                val chip = viewModel as Chip
                val group = chip.F
                if (group != null) {
                    val listener = group as CheckableGroupListener
                    if (isChecked) {
                        if ((listener.group as q3_2).a(chip)) {
                            (listener.group as q3_2).j()
                        }
                    } else if ((listener.group as q3_2).l(chip, (listener.group as q3_2).b)) {
                        (listener.group as q3_2).j()
                    }
                }
                // Runs whether or not F is null, after any group update, with the original button
                // and state.
                chip.E?.onCheckedChanged(button, isChecked)
            }
        }
    }
}
